/*
 * Edits the signed-in user's profile and shows their job and education history. initData copies
 * the stored user info into an update parameter object, and initView fills the screen from the
 * same info. From then on, text watchers, selector dialogs and the image picker write each change
 * into that object. Saving validates the object, uploads a newly picked avatar first, then hands
 * the object to the presenter; a successful result posts a profile update event and closes the
 * screen. The two career lists start from the user bean passed in the intent and follow career
 * events from the event bus while the screen is registered, from the end of initView until
 * onDestroy.
 */
package com.bririlio.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.ProfileUpdateContract;
import com.bririlio.live.entity.CareerEntity;
import com.bririlio.live.entity.SelectItemEntity;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.ProfileUpdateEvent;
import com.bririlio.live.event.CareerEvent;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.model.UserUpdateParam;
import com.bririlio.live.model.WorkplaceEntity;
import com.bririlio.live.presenter.ProfileUpdatePresenter;
import com.bririlio.live.ui.adapter.UserExperienceAdapter;
import com.bririlio.live.ui.fragment.ProfileSelectorDialogFragment;
import com.bririlio.live.ui.fragment.WorkplaceSelectorDialogFragment;
import com.bririlio.live.upload.UploadManager;
import com.bririlio.live.upload.oss.OssCallback;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.MaxTextLengthFilter;
import com.bririlio.live.utils.Utils;
import com.luck.picture.lib.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotec.common.util.SoftHideKeyBoardUtil;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseActivity<ProfileUpdatePresenter> implements View.OnClickListener,
        ProfileUpdateContract.View, WorkplaceSelectorDialogFragment.OnItemSelectedListener,
        ProfileSelectorDialogFragment.OnItemSelectedListener {
    RecyclerView rv_job;
    View tv_add_job;
    View tv_add_teach;
    View ll_job;
    View ll_teach;
    View iv_back;
    View tv_save;
    ImageView iv_avatar;
    EditText et_name;
    TextView tv_gender;
    TextView tv_workplace_type;
    TextView tv_workplace_name;
    TextView tv_study_subject;
    TextView tv_subject_field;
    EditText et_jobtitle;
    EditText et_brief;
    RecyclerView rv_education;
    View ll_brief;

    /**
     * Both adapters are built with the same argument; one holds career entries of type 1 (jobs)
     * and the other type 2, split in repairData and in handleUserInfo.
     */
    UserExperienceAdapter jobAdapter, educationAdapter;
    /**
     * Pending profile values, seeded from the stored user info, changed by every edit and sent on
     * save; its avatar is either the stored avatar or a local file path picked by the user.
     */
    UserUpdateParam updateParam = new UserUpdateParam();

    /**
     * Read from the intent; its user type decides which sections show and its career list fills
     * the two lists.
     */
    UserBean userBean;
    /**
     * Stored user info read once in initData; on save its avatar is compared with the pending one
     * to tell whether a new image was picked.
     */
    UserInfo userInfo;

    /**
     * Passes the bean as a parcelable extra under the key "userBean", which initData reads back.
     */
    public static void actionStart(Context context, UserBean userBean) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("userBean", userBean);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public ProfileUpdatePresenter createPresenter() {
        return new ProfileUpdatePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads both userBean and userInfo, so they have to be set first.
        userBean = getIntent().getParcelableExtra("userBean");
        userInfo = UserManager.getInstance().getUserInfo();
        // Every field is copied so that a save without edits resends the stored values, and
        // checkData sees values the user never touched.
        updateParam.setAvatar(userInfo.getAvatar());
        updateParam.setGender(userInfo.getGender());
        updateParam.setName(userInfo.getName());
        updateParam.setWorkplace(userInfo.getWorkplace());
        updateParam.setSubjectId(userInfo.getSubjectId());
        updateParam.setStudySubject(userInfo.getStudySubject());
        updateParam.setFieldId(userInfo.getFieldId());
        updateParam.setSubjectField(userInfo.getSubjectField());
        updateParam.setWorktype(userInfo.getWorktype());
        updateParam.setJobTitle(userInfo.getJobTitle());
        updateParam.setBrief(userInfo.getBrief());
    }

    @Override
    public void initView() {
        super.initView();
        // Example: user type "0", "3" or an empty type shows the job, teaching and brief sections;
        // any other type keeps the visibility set in the layout.
        if (TextUtils.isEmpty(userBean.getUserType()) ||
                TextUtils.equals("0", userBean.getUserType())
                || TextUtils.equals("3", userBean.getUserType())) {
            ll_job.setVisibility(View.VISIBLE);
            ll_teach.setVisibility(View.VISIBLE);
            ll_brief.setVisibility(View.VISIBLE);
        }

        SoftHideKeyBoardUtil.assistActivity(mActivity);
        // Both adapters must exist before repairData fills them, so the two init calls come first.
        initJobView();
        initEducationView();
        repairData();
        GlideUtils.setCircleImage(mActivity, iv_avatar, Utils.swapUrl(userInfo.getAvatar()), R.drawable.ic_morentouxiang);
        et_name.setText(userInfo.getName());
        // Gender 1 and -1 map to the two labels; 0 is the unset value that checkData rejects, and
        // it leaves the label as it is.
        if (userInfo.getGender() == 1) {
            tv_gender.setText("男");
        } else if (userInfo.getGender() == -1) {
            tv_gender.setText("女");
        }

        // Work type 1 and 2 name the kind of workplace; 0 means unset, which onClick checks before
        // it lists workplaces.
        if (userInfo.getWorktype() == 1) {
            tv_workplace_type.setText("院校");
        } else if (userInfo.getWorktype() == 2) {
            tv_workplace_type.setText("公司");
        }
        tv_workplace_name.setText(userInfo.getWorkplace());

        tv_study_subject.setText(userInfo.getStudySubject());
        tv_subject_field.setText(userInfo.getSubjectField());


        et_jobtitle.setText(userInfo.getJobTitle());
        et_brief.setText(userInfo.getBrief());
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_workplace_type.setOnClickListener(this);
        tv_workplace_name.setOnClickListener(this);
        tv_study_subject.setOnClickListener(this);
        tv_subject_field.setOnClickListener(this);
        tv_add_job.setOnClickListener(this);
        tv_add_teach.setOnClickListener(this);
        // Each watcher copies the whole field text into updateParam after every change, so a save
        // sends what is currently typed.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateParam.setName(et_name.getText().toString());
            }
        });

        et_jobtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateParam.setJobTitle(et_jobtitle.getText().toString());
            }
        });
        // The filter is set after setText, so it does not apply to the text already loaded from
        // the profile; it applies only to later input, with a limit of 30 and the given message.
        et_jobtitle.setFilters(new InputFilter[]{new MaxTextLengthFilter(30,"职务名称请在30字以内")});

        et_brief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateParam.setBrief(et_brief.getText().toString());
            }
        });

        // Same pattern as the job title, with a limit of 200 for the brief.
        et_brief.setFilters(new InputFilter[]{new MaxTextLengthFilter(200,"个人介绍请在200字以内")});
        // Registration pairs with the unregister in onDestroy; career events posted before this
        // line are not received here.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a vertical job list with 15dp item spacing; tapping a child view in a row opens the
     * job editor on that row's entry.
     */
    private void initJobView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_job.setLayoutManager(linearLayoutManager);
        rv_job.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(15), false));
        jobAdapter = new UserExperienceAdapter(1);
        jobAdapter.bindToRecyclerView(rv_job);
        jobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CareerEntity careerEntity = jobAdapter.getItem(position);
                JobEditorActivity.actionStart(mActivity, careerEntity);
            }
        });

    }

    /**
     * Same setup as the job list, but rows open the teaching editor.
     */
    private void initEducationView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_education.setLayoutManager(linearLayoutManager);
        rv_education.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(15), false));
        educationAdapter = new UserExperienceAdapter(1);
        educationAdapter.bindToRecyclerView(rv_education);
        educationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CareerEntity careerEntity = educationAdapter.getItem(position);
                TeachEditorActivity.actionStart(mActivity, careerEntity);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so that no career event reaches the screen while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles each view given this listener in initView, using the view id.
        switch (v.getId()) {
            case R.id.tv_save:
                if (checkData()) {
                    showLoading();

                    // An unchanged avatar equals the stored one, so only the profile is sent; any
                    // other value is the local path set in onActivityResult, which is uploaded
                    // first.
                    if (TextUtils.equals(updateParam.getAvatar(), userInfo.getAvatar())) {
                        getPresenter().updateProfile(updateParam);
                    } else {
                        // a newly picked local avatar is uploaded first, then the profile is saved with its url
                        UploadManager.getInstance().upload(updateParam.getAvatar(), new OssCallback() {
                            @Override
                            public void uploadFail(String filePath) {
                                // On a failed upload, the loading indicator is hidden and nothing
                                // is saved.
                                dismissLoading();
                                showToast("头像上传失败，请重新尝试");
                            }

                            @Override
                            public void updateProgress(int progress) {

                            }

                            @Override
                            public void uploadSuccess(String url) {
                                // Both objects take the uploaded url, so a later save on this
                                // screen compares equal and skips a second upload.
                                updateParam.setAvatar(url);
                                userInfo.setAvatar(url);
                                getPresenter().updateProfile(updateParam);
                            }
                        });
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                selectImage();
                break;
            case R.id.tv_gender:
                // Type 1 picks gender and type 2 the workplace kind; the choice comes back through
                // onItemSelected with the same type.
                ProfileSelectorDialogFragment.newInstance().setType(1).setOnItemSelectedListener(this).show(getSupportFragmentManager());
                break;
            case R.id.tv_workplace_type:
                ProfileSelectorDialogFragment.newInstance().setType(2).setOnItemSelectedListener(this).show(getSupportFragmentManager());
                break;
            case R.id.tv_study_subject:
                // A subject is a level-1 pick with no parent, while a field (type 4) is a level-2
                // pick under the chosen subject id, so a subject is required first.
                ProfileSelectorDialogFragment.newInstance().setType(3).setLevel(1).setParentId(null).setOnItemSelectedListener(this).show(getSupportFragmentManager());
                break;
            case R.id.tv_subject_field:
                if (TextUtils.isEmpty(updateParam.getSubjectId())) {
                    showToast("请先选择学科方向");
                } else {
                    ProfileSelectorDialogFragment.newInstance().setType(4).setLevel(2).
                            setParentId(updateParam.getSubjectId()).setOnItemSelectedListener(this).show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_workplace_name:
                // Workplaces are listed per work type, so the unset type 0 blocks the dialog.
                if (updateParam.getWorktype() == 0) {
                    showToast("请选择单位类型");
                } else {
                    WorkplaceSelectorDialogFragment.newInstance().setType(updateParam.getWorktype())
                            .setOnItemSelectedListener(this).show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_add_job:
                // A null entry opens the editor without an existing job; the teaching button below
                // does the same for education.
                JobEditorActivity.actionStart(mActivity, null);
                break;
            case R.id.tv_add_teach:
                TeachEditorActivity.actionStart(mActivity, null);
                break;
        }
    }

    /**
     * Checks updateParam in a fixed order and stops at the first missing value with a toast, so
     * each save attempt reports one problem.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(updateParam.getAvatar())) {
            showToast("请上传头像");
            return false;
        }
        if (TextUtils.isEmpty(updateParam.getName())) {
            showToast("请输入真实姓名");
            return false;
        }

        if (updateParam.getGender() == 0) {
            showToast("请选择性别");
            return false;
        }

        if (TextUtils.isEmpty(updateParam.getWorkplace())) {
            showToast("请输入单位名称");
            return false;
        }

        // A title made only of whitespace counts as empty.
        if (TextUtils.isEmpty(updateParam.getJobTitle()) || TextUtils.isEmpty(updateParam.getJobTitle().trim())) {
            showToast("职务名称不能为空");
            return false;
        }

        if (TextUtils.isEmpty(updateParam.getSubjectId())) {
            showToast("请选择学科方向");
            return false;
        }

        if (TextUtils.isEmpty(updateParam.getFieldId())) {
            showToast("请选择细分领域");
            return false;
        }
        // an empty brief is allowed, one made only of whitespace is not
        if (!TextUtils.isEmpty(updateParam.getBrief()) && TextUtils.isEmpty(updateParam.getBrief().trim())) {
            showToast("个人介绍不能为空");
            return false;
        }
        return true;
    }

    /**
     * Handles the four selector types opened in onClick; gender and work type arrive as strings
     * and are parsed to ints.
     */
    @Override
    public void onItemSelected(int selectType, SelectItemEntity item) {
        switch (selectType) {
            case 1:
                tv_gender.setText(item.getText());
                // The parsed value is stored as given; initView labels only 1 and -1.
                updateParam.setGender(Integer.parseInt(item.getValue()));
                break;
            case 2:
                updateParam.setWorktype(Integer.valueOf(item.getValue()));
                tv_workplace_type.setText(item.getText());
                // A new work type clears the chosen workplace, because workplaces are listed per
                // type; checkData then asks for a new one.
                tv_workplace_name.setText("");
                updateParam.setWorkplace("");
                break;
            case 3:
                // Types 3 and 4 cast the item to SubjectEntity to read its Chinese name and id.
                SubjectEntity subjectEntity = (SubjectEntity) item;
                tv_study_subject.setText(subjectEntity.getNameCn());
                // A new subject clears the field, since fields are listed under the subject id.
                tv_subject_field.setText("");
                updateParam.setStudySubject(subjectEntity.getNameCn());
                updateParam.setSubjectId(subjectEntity.getId());
                updateParam.setFieldId("");
                updateParam.setSubjectField("");
                break;
            case 4:
                subjectEntity = (SubjectEntity) item;
                tv_subject_field.setText(subjectEntity.getNameCn());
                updateParam.setSubjectField(subjectEntity.getNameCn());
                updateParam.setFieldId(subjectEntity.getId());
                break;
        }
    }

    @Override
    public void onItemSelected(WorkplaceEntity item) {
        tv_workplace_name.setText(item.getName());
        updateParam.setWorkplace(item.getName());
    }

    /**
     * Opens the picker for a single image from the gallery or the camera, cropped square and
     * compressed; the result returns to onActivityResult under request code 188.
     */
    private void selectImage() {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .imageSpanCount(3)
                .isOriginalImageControl(true)// 显示原图控制按钮
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)// 裁剪
                .isCompress(true)// 压缩
                .compressQuality(80)  // 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .freeStyleCropEnabled(false)// 裁剪框不可拖拽
                .circleDimmedLayer(false)// 不使用圆形裁剪
                .showCropFrame(true)// 显示裁剪矩形边框
                .showCropGrid(false)// 不显示裁剪矩形网格
                .rotateEnabled(false) // 裁剪时不可旋转图片
                .scaleEnabled(true)// 裁剪时可放大缩小图片
                .synOrAsy(false)// 异步压缩
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result for request 188 is handled, so a cancelled pick leaves the
        // avatar as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // With single selection the list holds one item; if it held more, the last one would
            // win.
            for (LocalMedia m : selectList) {
                String url = "";
                // The cropped file is used when a crop was made, and otherwise the raw path.
                if (m.isCut()) {
                    url = m.getCutPath();
                } else {
                    url = m.getPath();
                }
                // Storing the local path makes updateParam differ from userInfo, which makes the
                // next save upload the file.
                updateParam.setAvatar(url);
                GlideUtils.setCircleImage(mActivity, iv_avatar, updateParam.getAvatar(), R.drawable.transparent);
            }
        }
    }

    @Override
    public void updateProfileResult(boolean result) {
        // Only success posts the update event and closes the screen; a false result changes
        // nothing here.
        if (result) {
            EventBus.getDefault().post(new ProfileUpdateEvent());
            showToast("保存成功");
            finish();
        }
    }

    // event type: 1 create, 2 update, 3 delete; career type: 1 job, 2 education
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(CareerEvent event) {


        // Runs on the main thread as the annotation asks, so the adapters are changed directly.
        CareerEntity careerEntity = event.getCareerEntity();
        switch (event.getType()) {
            case 1:
                // Create appends to the list that matches the entry's career type, then passes the
                // adapter its own list back to redraw it.
                if (event.getCareerEntity().getType() == 1) {
                    jobAdapter.getData().add(careerEntity);
                    jobAdapter.setNewData(jobAdapter.getData());
                } else if (event.getCareerEntity().getType() == 2) {
                    educationAdapter.getData().add(careerEntity);
                    educationAdapter.setNewData(educationAdapter.getData());
                }

                break;
            case 2:
                if (event.getCareerEntity().getType() == 1) {
                    // Update finds the row with the same id and copies the edited fields into the
                    // existing item; when no id matches, nothing changes.
                    for (int i = 0; i < jobAdapter.getItemCount(); i++) {
                        CareerEntity item = jobAdapter.getItem(i);
                        if (item.getId() == careerEntity.getId()) {
                            item.setWorkplace(careerEntity.getWorkplace());
                            item.setJobTitle(careerEntity.getJobTitle());
                            item.setDomain(careerEntity.getDomain());
                            item.setStartTime(careerEntity.getStartTime());
                            item.setEndTime(careerEntity.getEndTime());

                            jobAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else if (event.getCareerEntity().getType() == 2) {
                    // Same update for education rows, matched by the event entry's id.
                    for (int i = 0; i < educationAdapter.getItemCount(); i++) {
                        CareerEntity item = educationAdapter.getItem(i);
                        if (item.getId() == event.getCareerEntity().getId()) {
                            item.setWorkplace(careerEntity.getWorkplace());
                            item.setJobTitle(careerEntity.getJobTitle());

                            item.setDomain(careerEntity.getDomain());
                            item.setStartTime(careerEntity.getStartTime());
                            item.setEndTime(careerEntity.getEndTime());

                            educationAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                break;
            case 3:

                if (event.getCareerEntity().getType() == 1) {
                    // Delete removes the first row with that id, then rebinds from that position
                    // on so that the shifted rows show their new places.
                    for (int i = 0; i < jobAdapter.getItemCount(); i++) {
                        if (jobAdapter.getItem(i).getId() == event.getCareerEntity().getId()) {
                            jobAdapter.getData().remove(i);
                            jobAdapter.notifyItemRemoved(i);
                            jobAdapter.notifyItemRangeChanged(i, jobAdapter.getItemCount());
                            break;
                        }
                    }
                } else if (event.getCareerEntity().getType() == 2) {
                    for (int i = 0; i < educationAdapter.getItemCount(); i++) {
                        if (educationAdapter.getItem(i).getId() == event.getCareerEntity().getId()) {
                            educationAdapter.getData().remove(i);
                            educationAdapter.notifyItemRemoved(i);
                            educationAdapter.notifyItemRangeChanged(i, educationAdapter.getItemCount());
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Splits the bean's career list by type, 1 into jobs and 2 into education, and drops any other
     * type. A null bean or an empty list leaves both adapters as built. Example: types [1, 2, 1]
     * give two job rows and one education row.
     */
    private void repairData() {
        if (userBean != null) {
            if (CollectionUtils.isNotEmpty(userBean.getCareerList())) {
                List<CareerEntity> jobList = new ArrayList<>();
                List<CareerEntity> educationList = new ArrayList<>();
                for (CareerEntity careerEntity : userBean.getCareerList()) {
                    if (careerEntity.getType() == 1) {
                        jobList.add(careerEntity);
                    } else if (careerEntity.getType() == 2) {
                        educationList.add(careerEntity);
                    }
                }
                jobAdapter.setNewData(jobList);
                educationAdapter.setNewData(educationList);
            }
        }
    }
}
