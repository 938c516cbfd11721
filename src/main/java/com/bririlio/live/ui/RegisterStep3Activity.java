/*
 * Final registration screen, collecting an avatar image and a gender before the whole profile is
 * saved. It takes the UserUpdateParam carried from step 2, lets the user pick and crop a square
 * image with PictureSelector, and keeps the local file path in avatar. On Finish it uploads that
 * file through UploadManager, puts the returned URL into the parameter object and asks
 * ProfileUpdatePresenter to update the profile. The presenter answers through updateProfileResult,
 * which on success reports the registration to OpenInstall, opens MainActivity and finishes every
 * other activity. An upload failure ends the loading state and asks the user to try again.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.ProfileUpdateContract;
import com.bririlio.live.model.UserUpdateParam;
import com.bririlio.live.presenter.ProfileUpdatePresenter;
import com.bririlio.live.upload.UploadManager;
import com.bririlio.live.upload.oss.OssCallback;
import com.bririlio.live.utils.GlideUtils;
import com.fm.openinstall.OpenInstall;
import com.luck.picture.lib.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * <p>
 * 注册3
 * </p>
 */
public class RegisterStep3Activity extends BaseActivity<ProfileUpdatePresenter> implements View.OnClickListener, ProfileUpdateContract.View {

    View iv_back;
    ImageView iv_avatar;
    ImageView iv_gender_man;
    ImageView iv_gender_women;
    View tv_next;

    /**
     * The default instance is replaced in initData by the object passed from step 2.
     */
    UserUpdateParam updateParam = new UserUpdateParam();
    /**
     * Local path of the chosen image, using the cropped file when there is one; it stays empty
     * until onActivityResult sets it, which blocks Finish.
     */
    String avatar;

    public static void actionStart(Context context, UserUpdateParam updateParam) {
        Intent intent = new Intent(context, RegisterStep3Activity.class);
        intent.putExtra("updateParam", updateParam);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step3;
    }

    @Override
    public ProfileUpdatePresenter createPresenter() {
        return new ProfileUpdatePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        updateParam = (UserUpdateParam) getIntent().getSerializableExtra("updateParam");
    }

    @Override
    public void initView() {
        super.initView();
        iv_back.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        iv_gender_man.setOnClickListener(this);
        iv_gender_women.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Runs the man branch of onClick, so one gender icon is selected from the start and stays
        // so, since each branch selects one icon and clears the other.
        iv_gender_man.performClick();//性别默认为男
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_avatar://选择头像
                selectImage();
                break;
            case R.id.iv_gender_man://男
                if (!iv_gender_man.isSelected()) {
                    iv_gender_man.setSelected(true);
                    iv_gender_women.setSelected(false);
                }
                break;
            case R.id.iv_gender_women://女
                if (!iv_gender_women.isSelected()) {
                    iv_gender_women.setSelected(true);
                    iv_gender_man.setSelected(false);
                }
                break;
            case R.id.tv_next://完成
                if (TextUtils.isEmpty(avatar)) {
                    showToast("请上传头像");
                    return;
                }
                // Gender codes are 1 for the man icon and -1 for the women icon; with one icon
                // always selected, one of the two branches runs.
                if (iv_gender_man.isSelected()) {
                    updateParam.setGender(1);
                } else if (iv_gender_women.isSelected()) {
                    updateParam.setGender(-1);
                }
                // The loading indicator covers both the upload and the profile request that
                // follows it.
                showLoading();
                //上传头像
                UploadManager.getInstance().upload(avatar, new OssCallback() {
                    @Override
                    public void uploadSuccess(String url) {
                        // The uploaded URL, not the local path held in avatar, is what goes into
                        // the profile; the presenter reports the outcome through
                        // updateProfileResult.
                        RegisterStep3Activity.this.updateParam.setAvatar(url);
                        getPresenter().updateProfile(RegisterStep3Activity.this.updateParam);
                    }

                    @Override
                    public void uploadFail(String errorMsg) {
                        dismissLoading();
                        showToast("头像上传失败，请重新尝试");
                    }

                    @Override
                    public void updateProgress(int progress) {

                    }
                });
                break;
        }
    }


    /**
     * 选择图片
     */
    private void selectImage() {
        // Single selection with a 1:1 crop and compression returns one square image; 188 is the
        // request code checked in onActivityResult.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数
                .isOriginalImageControl(true)// 是否显示原图控制按钮
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .synOrAsy(false)//同步true或异步false 压缩
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks keep other results, including a cancelled picker, from touching avatar.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Single selection mode should return one item, but each pass overwrites avatar and
            // the preview, so if several came back the last one would decide.
            for (LocalMedia media : localMediaList) {
                // The cropped file is preferred; getPath is the fallback when the media was not
                // cut.
                avatar = media.isCut() ? media.getCutPath() : media.getPath();
                // Shows the choice as a circle with a transparent placeholder, although the crop
                // itself is square.
                GlideUtils.setCircleImage(mActivity, iv_avatar, avatar, R.drawable.transparent);
            }
        }
    }

    @Override
    public void updateProfileResult(boolean result) {
        // A false result does nothing here, so the user stays on this screen.
        if (result) {
            OpenInstall.reportRegister();
            ActivityUtils.startActivity(MainActivity.class);
            // Finishing all other activities removes the registration steps, so going back from
            // MainActivity does not return to them.
            ActivityUtils.finishOtherActivities(MainActivity.class);
        }
    }
}
