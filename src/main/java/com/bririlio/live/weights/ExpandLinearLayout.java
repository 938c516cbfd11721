/*
 * Shows a vertical LinearLayout that collapses to a height limit when its content is taller, with
 * an optional bound TextView that toggles between collapsed and full height. Each measure pass
 * first measures the content at its natural height. It uses that height to show or hide the button
 * and, when collapsed, measures again at exactly the limit. Clicking the button flips the expand
 * flag, which requests a new layout and swaps the button text. The button is hidden whenever
 * expansion is unsupported.
 */
package com.bririlio.live.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开显示更多的自适应LinearLayout
 */

public class ExpandLinearLayout extends LinearLayout {

    /**
     * Collapsed height in pixels. Changing it does not request a layout, so it applies from the
     * next measure pass.
     */
    private  int mLimitHeight = 100;



    private boolean mIsExpand = false;//是否扩展

    private boolean mSupportExpand = true;//是否支持扩展

    private TextView mExpandBtn;//绑定一个用户激发控件

    public ExpandLinearLayout(Context context) {
        super(context);
        init();
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        this.setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass finds the full content height, which is then compared with the limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int height = getMeasuredHeight();
        //判断是否超过指定高度，控制展开按钮是否显示
        setExpandBtnVisiable(height > mLimitHeight ? View.VISIBLE : View.GONE );

        //如果支持展开，并未设置展开则设置最低收起高度,如果不支持扩展直接显示所有内容
        if (mSupportExpand && !mIsExpand) {
            // For example, 250 px of content with a 100 px limit is measured again with an EXACTLY
            // 100 spec, so the children past 100 px are cut off.
            if (height > mLimitHeight) {
                //宽度不变，高度固定为限制高度
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mLimitHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * 绑定展开按钮
     * @param expandBtn 展开按钮
     * @param lookMore 显示更多
     * @param packUp 收起
     */

    public void bindExpandButton(TextView expandBtn ,final String lookMore,  final String packUp){
        mExpandBtn = expandBtn;
        if (mExpandBtn == null ) {
            return;
        }

        mExpandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // setIsExpand requests layout, so onMeasure runs again and applies the new height.
                setIsExpand(!mIsExpand);
                mExpandBtn.setText( mIsExpand ? packUp : lookMore);
            }
        });

        // 默认隐藏按钮
        setExpandBtnVisiable(View.GONE);
    }


    public int getLimitHeight() {
        return mLimitHeight;
    }

    public void setLimitHeight(int limitHeight) {
        mLimitHeight = limitHeight;
    }

    public boolean isIsExpand() {
        return mIsExpand;
    }

    public void setIsExpand(boolean isExpand) {
        mIsExpand = isExpand;
        //重新计算一遍显示
        requestLayout();
    }

    public boolean isSupportExpand() {
        return mSupportExpand;
    }

    public void setSupportExpand(boolean supportExpand) {
        mSupportExpand = supportExpand;
        // Hidden immediately. When support is off, later measures also keep it hidden; otherwise
        // the next measure shows it again if the content is taller than the limit.
        setExpandBtnVisiable(View.GONE);
    }

    private void setExpandBtnVisiable(int visiable ){
        if (mExpandBtn!=null ) {
            // Lack of support overrides any visibility asked for, so callers need not check it.
            if (!mSupportExpand ) {
                mExpandBtn.setVisibility(View.GONE);
            }else{
                mExpandBtn.setVisibility(visiable);
            }
        }
    }
}
