/*
 * Runs the certification flow for one activity. It fetches the current status and shows a dialog
 * chosen by it. The dialog's buttons then lead to picking an image, uploading it to OSS and
 * submitting its key, or to cancelling an existing certification with a reason. picPath carries
 * the picked image from the album callback to the confirm click, and toDialogMsgListenenr relays
 * the path and the uploaded key back to the dialog. A successful submit or cancel updates the
 * stored UserInfo and posts CertStatusUpdateEvent so other screens can refresh.
 */
package com.bririlio.live.utils;

import android.app.Dialog;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.CertStatusBean;
import com.bririlio.live.entity.event.CertStatusUpdateEvent;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.upload.UploadManager;
import com.bririlio.live.upload.oss.OssCallback;
import com.bririlio.live.weights.loaddialog.LoadingDialog;
import com.luck.picture.lib.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.ixrotec.common.buriedpoint.BuriedPointUtils;
import com.ixrotec.common.http.HttpResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CertificationManager {

    private final String TAG = CertificationManager.class.getSimpleName();

    /**
     * Used for the loading indicator, toasts, the dialog and the picture selector; some callbacks
     * check it for null and others use it directly.
     */
    private BaseActivity mContext;
    /**
     * Filled by the album result; it must be non-empty before a confirm in status 0 or -2 starts
     * the upload.
     */
    private String picPath;
    /**
     * Stays null until scientistCertGet succeeds, and afterwards holds the last fetched status.
     */
    private CertStatusBean certStatusBean;
    /**
     * Must be set before an upload succeeds, because uploadSuccess calls it without a null check.
     */
    private ToDialogMsgListenenr toDialogMsgListenenr;

    public LoadingDialog loadingDialog;

    private CertificationManager(BaseActivity mContext) {
        this.mContext = mContext;
    }

    public static CertificationManager with(BaseActivity activity) {
        return new CertificationManager(activity);
    }

    public void setToDialogMsgListenenr(ToDialogMsgListenenr toDialogMsgListenenr) {
        this.toDialogMsgListenenr = toDialogMsgListenenr;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public CertStatusBean getCertStatusBean() {
        return certStatusBean;
    }

    /**
     * Fetching the status is what opens the dialog, so this call shows loading first and then
     * shows the dialog once the server answers.
     */
    public void checkCertStatusDialog() {
        scientistCertGet();
    }


    private void scientistCertGet() {
        OkGo.<HttpResponse<CertStatusBean>>get(HttpApi.SCIENTIST_CERT_GET)
                .execute(new HttpCallback<HttpResponse<CertStatusBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<CertStatusBean> response) {
                        super.onSuccess(response);
                        if (response != null) {
                            // The payload's certStatus picks which dialog state is shown.
                            certStatusBean = response.d;
                            checkCertStatus(certStatusBean.certStatus);
                        }

                    }

                    @Override
                    public void onStart(Request<HttpResponse<CertStatusBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Loading is shown here and hidden in onFinish, which runs after both
                        // success and error.
                        if (mContext != null) {
                            mContext.showLoading();
                        }

                    }

                    @Override
                    public void onError(int responseStatus, String responseData) {
                        super.onError(responseStatus, responseData);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mContext != null) {
                            mContext.dismissLoading();
                        }

                    }
                });
    }


    private void checkCertStatus(int certStatus) {
        // The dialog receives this manager through getInstance() together with the status, and
        // reports clicks back through the listener below.
        DialogUtils.certificationDialog(mContext, getInstance(), certStatus, new DialogUtils.OnCertifitionListener() {
            @Override
            public void onOkClick(Dialog dialog, int certStatus, String content) {
                // Status 0 or -2 needs a picked image and starts the upload. Status 2 needs a
                // chosen reason and cancels the certification. Status -1 reopens the dialog in
                // state 0. Any other status cancels the dialog.
                switch (certStatus) {
                    case 0:
                    case -2:
                        if (!StringUtils.isEmpty(picPath)) {
                            uploadPic(dialog, picPath);
                        } else {
                            mContext.showToast("请上传名片或工作证明材料");
                        }
                        break;
                    case 2:
                        if (!StringUtils.isEmpty(content)) {
                            scientistCertCancel(dialog, content);
                        } else {
                            mContext.showToast("请选择原因");
                        }
                        break;
                    case -1:
                        dialog.dismiss();
                        // Reopening with 0 reuses this handler, so the next confirm takes the
                        // upload branch.
                        checkCertStatus(0);
                        break;
                    default:
                        // Dialog.cancel runs any cancel listener on the dialog and then dismisses
                        // it.
                        dialog.cancel();
                        break;
                }
            }

            @Override
            public void onCancleClick(Dialog dialog, boolean isShowAuthenticationStatus) {
                dialog.dismiss();
            }

            @Override
            public void onShowPhotoAlbumClick() {
                showPhotoAlbum();
            }
        });
    }


    /**
     * Submits the uploaded object key as "imageUrl". No loading is shown in onStart because
     * uploadPic already showed it; onFinish here hides it after a successful upload.
     */
    private void userCertCommit(final Dialog dialog, String picUrl) {
        OkGo.<HttpResponse<Void>>post(HttpApi.SCIENTIST_CERT_COMMIT)
                .params("imageUrl", picUrl)
                .execute(new HttpCallback<HttpResponse<Void>>() {

                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (response != null) {
                            dialog.dismiss();
                            mContext.showToast("认证信息已提交");
                            // The stored status becomes 1 and the event is posted only when a
                            // stored user exists.
                            UserInfo userInfo = UserInfoDbManager.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setCertStatus(1);
                                UserInfoDbManager.saveUserInfo(userInfo);
                                EventBus.getDefault().post(new CertStatusUpdateEvent());
                            }
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(int responseStatus, String responseData) {
                        super.onError(responseStatus, responseData);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mContext != null) {
                            mContext.dismissLoading();
                        }

                    }
                });
    }

    /**
     * Sends the chosen reason. On success it reopens the dialog in state 3 and resets the stored
     * status to 0 and the user type to "0".
     */
    private void scientistCertCancel(final Dialog dialog, String reason) {
        OkGo.<HttpResponse<Void>>post(HttpApi.SCIENTIST_CERT_CANCEL)
                .params("reason", reason)
                .execute(new HttpCallback<HttpResponse<Void>>() {

                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        if (response != null) {
                            dialog.dismiss();
                            // State 3 falls into the default branch of the click handler, so its
                            // confirm button simply cancels the dialog.
                            checkCertStatus(3);
                            UserInfo userInfo = UserInfoDbManager.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setCertStatus(0);
                                userInfo.setUserType("0");
                                UserInfoDbManager.saveUserInfo(userInfo);
                                EventBus.getDefault().post(new CertStatusUpdateEvent());
                            }
                        }
                    }

                    @Override
                    public void onStart(Request<HttpResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        if (mContext != null) {
                            mContext.showLoading();
                        }

                    }

                    @Override
                    public void onError(int responseStatus, String responseData) {
                        super.onError(responseStatus, responseData);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mContext != null) {
                            mContext.dismissLoading();
                        }

                    }
                });
    }


    /**
     * Opens a single-image gallery that returns right after picking. The image is cropped 1:1 and
     * compressed at quality 80, with images under 100 KB left uncompressed. The result is
     * delivered to HeadResultCallback.
     */
    public void showPhotoAlbum() {
        // 打开相册
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                .theme(R.style.picture_default_style) // 主题样式
                .imageSpanCount(3) // 每行显示个数
                .isOriginalImageControl(true) // 是否开启原图功能
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true) //单选模式下是否直接返回
                .isPreviewImage(true)     // 是否可预览图片
                .isCamera(true)             // 是否显示拍照按钮
                .isZoomAnim(true)          // 图片列表点击 缩放效果
                .isEnableCrop(true)           // 是否裁剪
                .isCompress(true)            // 是否压缩
                .compressQuality(80)      // 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)   // 裁剪比例 1:1
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(false)     // 裁剪框是否可拖拽
                .circleDimmedLayer(false)    // 是否圆形裁剪
                .showCropFrame(true)          // 是否显示裁剪矩形边框
                .showCropGrid(false)    //  是否显示裁剪矩形网格
                .rotateEnabled(false)        // 裁剪是否可旋转图片
                .scaleEnabled(true)         // 裁剪是否可放大缩小图片
                .synOrAsy(false)          //同步true或异步false 压缩
                .cutOutQuality(90)            // 裁剪输出质量
                .minimumCompressSize(100)     // 小于多少kb的图片不压缩
                .forResult(new HeadResultCallback());
    }


    private class HeadResultCallback implements OnResultCallbackListener<LocalMedia> {

        public HeadResultCallback() {
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // The tracking event is sent for every result, before the list is checked.
            BuriedPointUtils.sendAliCustomHitBuilder("clickMineHeadEditEnd");
            // In single-select mode the list holds one item. If it held several, each would
            // overwrite picPath in turn and the last one would win.
            for (LocalMedia media : result) {
                String headPath;
                // Cropping is enabled, so the cropped file is preferred; media that was not
                // cropped falls back to its original path.
                if (media.isCut()) {
                    headPath = media.getCutPath();
                } else {
                    headPath = media.getPath();
                }
                setPicPath(headPath);
                if (toDialogMsgListenenr != null) {
                    toDialogMsgListenenr.onPath(headPath);
                }
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Loading is shown before the token request. It is hidden in uploadFail, or by
     * userCertCommit's onFinish after a successful upload.
     */
    private void uploadPic(Dialog dialog, String path) {
        if (mContext != null)
            mContext.showLoading();
        UploadManager.getInstance().upload(path, new OssCallback() {
            @Override
            public void updateProgress(int percent) {
            }

            @Override
            public void uploadSuccess(String simpleUrl) {
                // simpleUrl is the OSS object key returned by OssService, not a full URL.
                toDialogMsgListenenr.onUrl(simpleUrl);
                userCertCommit(dialog, simpleUrl);
            }

            @Override
            public void uploadFail(String error) {
                // A failure only hides loading. No message is shown and the dialog stays open, so
                // the user can confirm again.
                mContext.dismissLoading();
            }
        });
    }


    private CertificationManager getInstance() {
        return this;
    }


    /**
     * onPath receives the local path of the picked image, and onUrl receives the uploaded object
     * key.
     */
    public interface ToDialogMsgListenenr {

        void onPath(String path);

        void onUrl(String url);
    }

}
