/*
 * Collects share content through chained setters and then shows it in a bottom popup. with() makes
 * a fresh instance for an Activity, and each setter stores one value and returns this.
 * startShareLayout() then inflates the share layout, copies the stored values into its ShareView,
 * wraps it in a CustomPopWindow and shows it. view must be set with shareView() before
 * startShareLayout(), since it is the anchor passed to showAtLocation. When the ShareView reports
 * success, the popup closes first and the caller's success listener is told afterwards.
 */
package com.lorvotia.lookback.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bririlio.live.FApplication;
import com.bririlio.live.R;
import com.lorvotia.lookback.entity.ShareBundle;
import com.lorvotia.lookback.weights.CustomPopWindow;
import com.lorvotia.lookback.weights.ShareView;

/**
 * 分享工具类
 */
public class ShareManager {
    private final String TAG = ShareManager.class.getSimpleName();
    private Activity mContext;
    private View view;
    public ShareView.ShareItemClickListener shareItemClickListener;
    private ShareBundle shareBundle;
    private String shareTitle;//分享标题
    private String shareUrl;//分享url
    private String shareImage;//分享图片
    private String videoUrl;
    /**
     * Default content type passed to ShareView when shareType() is never called.
     */
    private int shareType = 1;
    private String shareDesc;//分享描述
    private CustomPopWindow popWindow;

    public ShareView.ShareSuccessListener shareSuccessListener;

    /**
     * Starts true, so the popup is focusable and outside-touchable unless setIsBack(false) is
     * called.
     */
    private boolean isBack = true;

    /**
     * 初始化
     */
    private ShareManager(Activity mContext) {
        // Private, so instances come only from with().
        this.mContext = mContext;
    }

    /**
     * 实例初始化
     */
    public static ShareManager with(Activity activity) {
        // A new manager on each call, so settings never carry over from one share to the next.
        return new ShareManager(activity);
    }

    /**
     * 分享内容
     */
    public ShareManager shareType(int type) {
        this.shareType = type;
        return this;
    }

    /**
     * 分享连接
     */
    public ShareManager shareUrl(String url) {
        this.shareUrl = url;
        return this;
    }

    /**
     * 分享标题
     */
    public ShareManager shareTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    /**
     * 分享图片
     */
    public ShareManager shareImage(String imageUrl) {
        this.shareImage = imageUrl;
        return this;
    }


    public ShareManager shareVideoUrl(String imageUrl) {
        this.videoUrl = imageUrl;
        return this;
    }

    /**
     * 分享描述
     */
    public ShareManager setDescribtion(String describtion) {
        this.shareDesc = describtion;
        return this;
    }

    /**
     * 弹窗显示时依附的view
     */
    public ShareManager shareView(View view) {
        this.view = view;
        return this;
    }

    public ShareManager setShareSuccessListener(ShareView.ShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;

        return this;
    }

    public ShareManager setShareItemClickListener(ShareView.ShareItemClickListener listener) {
        this.shareItemClickListener = listener;

        return this;
    }

    /**
     * 返回键或点击外部是否关闭弹窗
     */
    public ShareManager setIsBack(boolean back) {
        this.isBack = back;
        return this;
    }

    public ShareManager shareBundle(ShareBundle shareBundle) {
        this.shareBundle = shareBundle;
        return this;
    }

    /***
     *  分享界面
     */
    public CustomPopWindow startShareLayout() {
        // Each call inflates a new content view and replaces popWindow, so the cancel button and
        // success callback close the window returned by this call.
        return showShare();
    }

    /**
     * 展示弹窗
     */
    private CustomPopWindow showShare() {

        //设置contentView
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_share_layout, null);
        // The lambda reads the popWindow field only when clicked, so it works even though the
        // field is assigned further down.
        contentView.findViewById(R.id.share_cancel).setOnClickListener(view -> popWindow.dissmiss());

        ShareView shareView = contentView.findViewById(R.id.share_view);

        // Anything not set on the manager goes through as null, or 1 for shareType, and is left to
        // ShareView.
        shareView.shareBundle(shareBundle);
        shareView.shareType(shareType);
        shareView.shareUrl(shareUrl);
        shareView.shareTitle(shareTitle);
        shareView.shareImage(shareImage);
        shareView.shareVideoUrl(videoUrl);
        shareView.setDescribtion(shareDesc);
        shareView.setWxDrawable(R.drawable.share_wxic);

        // Passed through as given, which may be null.
        shareView.setShareItemClickListener(shareItemClickListener);
        // Wraps the caller's listener: the popup is closed before anything else, and the caller is
        // notified only if a listener was set.
        shareView.setShareSuccessListener(result -> {

            popWindow.dissmiss();
            if (shareSuccessListener != null) {
                shareSuccessListener.shareSuccess(result);
            }
        });

        // Built on the application context, while mContext is used only to inflate the layout.
        // isBack drives both focusable and outside-touchable, so back-key and outside-touch
        // dismissal are turned on or off together.
        popWindow = new CustomPopWindow.PopupWindowBuilder((FApplication.getInstance()))
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//显示大小
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .setAnimationStyle(R.style.mypopwindow_aim_style)//设置加载动画
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(1) // 控制亮度
                .setFocusable(isBack)// 是否返回键，点击其他地方是否消失
                .setOutsideTouchable(isBack)//是否PopupWindow 以外触摸dissmiss
                .setOnDissmissListener(() -> popWindow.dissmiss())
                .create();

        //显示PopupWindow
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Returning the shown window lets the caller dismiss it or check its state.
        return popWindow;
    }
}
