/*
 * Drives the create-meeting screen in two separate flows. The first is createMeetingRoom, which
 * gathers the room settings into form parameters, posts them to MEETING_CREATE and hands the
 * created room to the view. The second is showPhotoAlbum, which opens a single-image picker with a
 * square crop. HeadResultCallback then decodes the picked file with Glide, uploads it through
 * UploadManager, and gives the view both the local path and the remote url. Each flow shows
 * loading while it works and checks that a view is still attached before every view call.
 */
package com.bririlio.live.meeting.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bririlio.live.R;
import com.bririlio.live.entity.CreateMeetingBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.mvp.contract.CreateMeetingRoomContract;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.upload.UploadManager;
import com.bririlio.live.upload.oss.OssCallback;
import com.luck.picture.lib.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.qiniu.android.storage.Configuration;
import com.ixrotec.common.buriedpoint.BuriedPointUtils;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class CreateMeetingRoomPresenter extends BasePresent<CreateMeetingRoomContract.View> implements CreateMeetingRoomContract.Presenter {

    /**
     * This activity hosts the picture selector and is also passed to HeadResultCallback as the
     * Glide context.
     */
    private Activity mActivity;

    private UserInfo mUserInfo;


    /**
     * Caches the current user info and the activity. createMeetingRoom calls getView() without a
     * null check, so a view must be attached through the base presenter before that call.
     */
    public CreateMeetingRoomPresenter(Activity activity) {
        new Configuration.Builder()
                .connectTimeout(60)
                .build();
        mUserInfo = UserInfoDbManager.getUserInfo();
        mActivity = activity;
    }



    /**
     * Builds the form parameters and posts them to MEETING_CREATE. Loading is shown before sending
     * and dismissed both in onSuccess and in onFinish, so the failure path also clears it.
     */
    @Override
    public void createMeetingRoom(String content,
                                  String privacyLevel,
                                  String verifyCode,
                                  String startTime,
                                  boolean save,
                                  List<MeetingUserBean> list,
                                  String url,
                                  String coverSize) {

        getView().showLoading();

        HttpParams httpParams = new HttpParams();

        httpParams.put("type", 1);
        httpParams.put("content", content);
        httpParams.put("save", save);

        // Each speaker uid is added under the same key with replace set to false, so the key holds
        // one value per speaker. For two speakers with uids 7 and 9, the request carries
        // spearkerArray=7 and spearkerArray=9. A null list sends no speaker key.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                httpParams.put("spearkerArray", list.get(i).uid, false);
            }
        }


        httpParams.put("privacyLevel", privacyLevel);

        //房间最大人数
        httpParams.put("userLimit", 9);

        // The verify code is sent only for a private room. For PUBLIC_LEVEL or any other value it
        // is left out, even when it is not empty. StringUtils.equals handles null, so a null level
        // simply counts as not private.
        if (StringUtils.equals(privacyLevel, CreateMeetingRoomContract.PRIVATE_LEVEL)) {
            httpParams.put("verifyCode", verifyCode);
        }

        // The start time is optional, and a null or empty value leaves mayStartTime out of the
        // request.
        if (!TextUtils.isEmpty(startTime)) {
            httpParams.put("mayStartTime", startTime);
        }

        // The cover url and size are sent as given, whatever their value.
        httpParams.put("coverUrl", url);
        httpParams.put("coverSize", coverSize);

        OkGo.<HttpResponse<CreateMeetingBean>>post(HttpApi.MEETING_CREATE)
                .params(httpParams)
                .execute(new HttpCallback<HttpResponse<CreateMeetingBean>>() {
                             @Override
                             public void onSuccess(HttpResponse<CreateMeetingBean> createMeetingBeanHttpResponse) {
                                 super.onSuccess(createMeetingBeanHttpResponse);
                                 // The view may have been detached while the request ran, so it is
                                 // checked before use.
                                 if (getView() != null) {
                                     getView().dismissLoading();
                                     // The field d of the response carries the created room handed
                                     // to the view.
                                     getView().createVoiceRoomSuccess(createMeetingBeanHttpResponse.d);
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 if (getView() != null) {
                                     getView().dismissLoading();
                                 }
                             }
                         }
                );


    }


    /**
     * Opens a single-image gallery with a camera button, preview, a 1:1 crop and compression. It
     * returns nothing: the chosen image reaches the view through HeadResultCallback.
     */
    public void showPhotoAlbum() {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true，用户则可以选择是否使用原图压缩功能，如果设置为true最终压缩的图片将为原图，不会被压缩
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.SINGLE PictureConfig.MULTIPLE
                .isSingleDirectReturn(true)
                .isPreviewImage(true)//是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)
                .isCompress(true)
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩阵网格 圆形裁剪时建议设为false    true or false
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .synOrAsy(false) // true为异步modal, false为同步modal
                .cutOutQuality(90)// 裁剪输出质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                .forResult(new HeadResultCallback(mActivity));
    }

    /**
     * 选择头像回调
     */
    private class HeadResultCallback implements OnResultCallbackListener<LocalMedia> {

        /**
         * Glide uses this context to decode the picked image, and the presenter passes in its
         * activity.
         */
        private Context mContext;

        public HeadResultCallback(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * For each picked item, uses the crop path if the item was cut and the plain path
         * otherwise. It then decodes that file with Glide, and once the bitmap is ready it uploads
         * the file at that path.
         */
        @Override
        public void onResult(List<LocalMedia> result) {
            //埋点
            BuriedPointUtils.sendAliCustomHitBuilder("clickMineHeadEditEnd");
            for (LocalMedia media : result) {
                String path;
                // 裁剪过
                if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    // 压缩过,或者没有压缩
                    path = media.getPath();
                }


                String cutPath = path;
                // The decoded bitmap is not used. Reaching onResourceReady is what starts the
                // upload of the file at cutPath.
                Glide.with(mContext).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // If no view is attached when the bitmap is ready, no loading is shown and
                        // no upload starts.
                        if (getView() != null) {
                            getView().showLoading();
                            UploadManager
                                    .getInstance()
                                    .upload(cutPath, new OssCallback() {
                                        @Override
                                        public void uploadSuccess(String url) {
                                            // View calls are posted through a main-looper Handler,
                                            // so they run on the main thread whatever thread the
                                            // upload callback uses. The view is checked again
                                            // inside the posted task, because it may detach before
                                            // the task runs.
                                            Handler mainHandler = new Handler(Looper.getMainLooper());
                                            mainHandler.post(() -> {
                                                if (getView()!=null){
                                                    getView().dismissLoading();
                                                    // The view gets the local path first, so it can show
                                                    // the image, and then the remote url of the uploaded
                                                    // file.
                                                    getView().selectCoverPath(cutPath);
                                                    getView().selectCoverPathUploadSuccess(url);
                                                }
                                            });
                                        }

                                        @Override
                                        public void uploadFail(String error) {
                                            // On failure only the loading state is cleared, and
                                            // the view receives neither a path nor a url.
                                            if (getView()!=null) {
                                                getView().dismissLoading();
                                            }
                                        }

                                        @Override
                                        public void updateProgress(int progress) {

                                        }
                                    });
                        }
                    }
                });
            }
        }

        /**
         * Cancelling the picker does nothing. Loading is shown only once a bitmap is ready, so
         * there is nothing to clear.
         */
        @Override
        public void onCancel() {

        }
    }


}
