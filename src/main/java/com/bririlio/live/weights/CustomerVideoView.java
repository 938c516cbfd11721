/*
 * Sizes a VideoView so that it fills the height it is offered and takes its width from a fixed
 * 1080:1920 portrait ratio, ignoring the width it is offered.
 */
package com.bririlio.live.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {


    //按视频1080*1920的分辨率，按这个比例进行压缩
    private static final float VIDEO_WIGHT  = 1080.0F;
    private static final float VIDEO_HEIGHT  = 1920.0F;

    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context,AttributeSet attri){
        super(context, attri);
    }

    public CustomerVideoView(Context context,AttributeSet attri,int defStyle){
        super(context, attri, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec ,int HeightMeasureSpec){
        //按高度取默认尺寸，宽度按9:16的比例计算
        int step = getDefaultSize(0, HeightMeasureSpec);


        // getDefaultSize gives the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED, so a
        // 1600 px height gives a width of (int)(1600 × 0.5625) = 900.
        float ratio = VIDEO_WIGHT/VIDEO_HEIGHT;

        //手动修改VideoView的尺寸
        setMeasuredDimension((int)(step*ratio), step);
    }
}
