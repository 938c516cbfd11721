/*
 * A row of share buttons that sends the stored link or image to WeChat (friends or Moments) or QQ
 * (friends or Zone), then reports the outcome by toast and through ShareSuccessListener. Callers
 * fill the share fields through the setter methods and shareType, and onClick reads those fields
 * at tap time, so values set later apply to the next tap. Each tap builds a fresh FWXShare or
 * FQQShare, registers it, attaches an OnShareResponseListener and sends. The listener's callbacks
 * unregister that instance and notify. When the needed client app is not detected, only a toast is
 * shown.
 */
package com.lorvotia.lookback.weights;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bririlio.live.FApplication;
import com.bririlio.live.R;
import com.bririlio.live.utils.Utils;
import com.lorvotia.lookback.FQQShare;
import com.lorvotia.lookback.FWXShare;
import com.lorvotia.lookback.OnClickUtils;
import com.lorvotia.lookback.entity.ShareBundle;
import com.ixrotec.common.util.ToastUtils;

public class ShareView extends LinearLayout implements View.OnClickListener {

    public static final int SHARE_TYPE_URL = 1;//分享类型为链接
    public static final int SHARE_TYPE_IMAGE = 2;//分享类型为图片
    public ShareItemClickListener shareItemClickListener;

    public interface ShareItemClickListener {
        void shareItemChick(int type, int position);
    }

    private String shareUrl;
    private String shareTitle;
    private String shareImage;
    private String shareDesc;
    private String videoUrl;
    private ShareBundle shareBundle;
    /**
     * Defaults to link sharing, so a caller that never calls shareType gets the URL path in
     * onClick.
     */
    private int shareType = SHARE_TYPE_URL;

    /**
     * Holds the view's own context cast to Activity and is set in init, so the view must be
     * created with an Activity context or the cast throws ClassCastException.
     */
    private Activity mContext;


    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates view_share as children of this layout (attachToRoot true), which is what lets
        // the findViewById calls below find the buttons.
        LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        mContext = (Activity) getContext();

        // The same listener serves every button, and onClick dispatches on the clicked view's id.
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.qq_friends).setOnClickListener(this);
        findViewById(R.id.sina).setOnClickListener(this);
        findViewById(R.id.wechat_circle).setOnClickListener(this);
        findViewById(R.id.qq_zone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handling continues only when OnClickUtils.isFastClick() returns true; otherwise the tap
        // is dropped before any share object is built.
        if (!OnClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.wechat: {
                if (Utils.isWeixinAvilible()) {
                    // A new FWXShare is made per tap, and register is called before the share is
                    // sent. Every callback below calls unregister first, so the instance is
                    // released on success, cancel and failure alike.
                    FWXShare fwxShare = new FWXShare(mContext);
                    fwxShare.register();
                    fwxShare.setListener(new OnShareResponseListener() {
                        @Override
                        public void onSuccess() {
                            fwxShare.unregister();
                            // Success codes passed to the listener are 0 for WeChat friends, 1 for
                            // Moments, 2 for QQ friends and 3 for QQ Zone, which lets the caller
                            // tell the targets apart.
                            if (shareSuccessListener != null) shareSuccessListener.shareSuccess(0);
                            ToastUtils.showToast(FApplication.getInstance(), "微信分享成功");

                        }

                        @Override
                        public void onCancel() {
                            fwxShare.unregister();
                            ToastUtils.showToast(FApplication.getInstance(), "微信分享取消");

                        }

                        @Override
                        public void onFail(String errorMsg) {
                            fwxShare.unregister();
                            ToastUtils.showToast(FApplication.getInstance(), "微信分享失败");
                        }
                    });
                    // 0: 微信好友会话
                    if (shareType == SHARE_TYPE_URL)
                        fwxShare.share(0, shareUrl, shareTitle, shareDesc, shareImage);
                    else //SHARE_TYPE_IMAGE
                        fwxShare.shareImage(0, shareImage);
                } else {
                    ToastUtils.showToast(FApplication.getInstance(), "微信未安装");
                }
                break;
            }
            case R.id.wechat_circle: {
                // Same flow as the WeChat friends case, but scene 1 is passed to FWXShare instead
                // of 0.
                if (Utils.isWeixinAvilible()) {
                    FWXShare fwxShare = new FWXShare(mContext);
                    fwxShare.register();
                    fwxShare.setListener(new OnShareResponseListener() {
                        @Override
                        public void onSuccess() {
                            fwxShare.unregister();
                            if (shareSuccessListener != null)
                                shareSuccessListener.shareSuccess(1);
                            ToastUtils.showToast(FApplication.getInstance(), "朋友圈分享成功");

                        }

                        @Override
                        public void onCancel() {
                            fwxShare.unregister();
                            ToastUtils.showToast(FApplication.getInstance(), "朋友圈分享取消");
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            fwxShare.unregister();
                            ToastUtils.showToast(FApplication.getInstance(), "朋友圈分享失败");
                        }
                    });
                    // 1: 微信朋友圈
                    if (shareType == SHARE_TYPE_URL)
                        fwxShare.share(1, shareUrl, shareTitle, shareDesc, shareImage);
                    else //SHARE_TYPE_IMAGE
                        fwxShare.shareImage(1, shareImage);
                } else {
                    ToastUtils.showToast(FApplication.getInstance(), "微信朋友圈未安装");
                }
                break;
            }
            case R.id.qq_friends: {
                // QQ friends and QQ Zone both depend on Utils.isQQClientAvailable and differ only
                // in which FQQShare send methods they call.
                if (Utils.isQQClientAvailable()) {
                    FQQShare fqqShare = new FQQShare(mContext);
                    fqqShare.register();
                    fqqShare.setListener(new OnShareResponseListener() {
                        @Override
                        public void onSuccess() {
                            fqqShare.unregister();
                            if (shareSuccessListener != null)
                                shareSuccessListener.shareSuccess(2);
                            ToastUtils.showToast(FApplication.getInstance(), "QQ分享成功");
                        }

                        @Override
                        public void onCancel() {
                            fqqShare.unregister();
                            if (shareSuccessListener != null)
                                shareSuccessListener.shareSuccess(3);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            fqqShare.unregister();
                            ToastUtils.showToast(FApplication.getInstance(), "QQ分享失败");
                        }
                    });
                    // Link shares pass URL, title, description and image; the image branch passes
                    // only shareImage, so the other fields are ignored when sharing an image.
                    if (shareType == SHARE_TYPE_URL)
                        fqqShare.shareQQ(shareUrl, shareTitle, shareDesc, shareImage);
                    else //SHARE_TYPE_IMAGE
                        fqqShare.shareQQImage(shareImage);
                } else {
                    ToastUtils.showToast(FApplication.getInstance(), "QQ未安装");
                }
                break;
            }
            case R.id.qq_zone: {
                if (Utils.isQQClientAvailable()) {
                    FQQShare fqqShare = new FQQShare(mContext);
                    fqqShare.register();
                    fqqShare.setListener(new OnShareResponseListener() {
                        @Override
                        public void onSuccess() {
                            fqqShare.unregister();
                            if (shareSuccessListener != null)
                                shareSuccessListener.shareSuccess(3);
                            ToastUtils.showToast(FApplication.getInstance(), "QQZone分享成功");
                        }

                        @Override
                        public void onCancel() {
                            fqqShare.unregister();
                            if (shareSuccessListener != null)
                                shareSuccessListener.shareSuccess(3);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            fqqShare.unregister();
                            ToastUtils.showToast(FApplication.getInstance(), "QQZone分享失败");
                        }
                    });
                    if (shareType == SHARE_TYPE_URL)
                        fqqShare.shareQQZone(shareUrl, shareTitle, shareDesc, shareImage);
                    else
                        fqqShare.shareQQZoneImage(shareImage);
                } else {
                    ToastUtils.showToast(FApplication.getInstance(), "QQ未安装");
                }
                break;
            }
            default:
                break;
        }


    }

    /**
     * 分享类型
     */
    public void shareType(int shareType) {
        // Accepts any int: only SHARE_TYPE_URL selects the link path in onClick, and every other
        // value, not just SHARE_TYPE_IMAGE, selects the image path.
        this.shareType = shareType;
    }

    /**
     * 分享链接
     */
    public void shareUrl(String url) {
        this.shareUrl = url;
    }

    /**
     * 分享标题
     */
    public void shareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * 分享图标
     */
    public void shareImage(String imageUrl) {
        // Used as the thumbnail for link shares and as the whole payload for image shares.
        this.shareImage = imageUrl;
    }

    /**
     * 分享描述
     */
    public void setDescribtion(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * 分享视频的链接
     */
    public void shareVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 分享 Bundle数据
     */
    public void shareBundle(ShareBundle bundle) {
        this.shareBundle = bundle;
    }


    //分享成功后监听
    public ShareSuccessListener shareSuccessListener;

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Passing null turns off
     * the result callbacks, since onClick checks for null before each call.
     */
    public void setShareSuccessListener(ShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    public interface ShareSuccessListener {
        void shareSuccess(int resultCode);
    }


    public void setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    public void setWxDrawable(int icon) {
        // Replaces the WeChat button's top drawable with the given resource, sized to its
        // intrinsic bounds, and resets its label. The start, end and bottom drawables are cleared
        // to null.
        RadioButton tv_wx = findViewById(R.id.wechat);
        Drawable drawable = getResources().getDrawable(icon);
        tv_wx.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        tv_wx.setText("微信好友");
    }


    /**
     * Implemented anonymously in onClick for each tap; every implementation unregisters its share
     * object before doing anything else.
     */
    public interface OnShareResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String errorMsg);
    }
}
