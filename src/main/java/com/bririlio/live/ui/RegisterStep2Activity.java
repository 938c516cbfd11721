/*
 * Second registration screen, where the user picks a study subject and then a field within it from
 * two levels of a selector dialog. It receives the UserUpdateParam built by the first step through
 * the "updateParam" intent extra, keeps the chosen parent and child SubjectEntity objects in
 * fields, and on Next copies their names and ids into that object before starting
 * RegisterStep3Activity with it. Choosing a new subject resets the field choice, so a field picked
 * under an earlier subject is not carried forward.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.SelectItemEntity;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.model.UserUpdateParam;
import com.bririlio.live.ui.fragment.ProfileSelectorDialogFragment;

/**
 * <p>
 * 注册2
 * </p>
 */
public class RegisterStep2Activity extends BaseActivity implements View.OnClickListener, ProfileSelectorDialogFragment.OnItemSelectedListener {

    View iv_back;
    TextView tv_study_subject;
    TextView tv_subject_field;
    View tv_next;

    UserUpdateParam updateParam = new UserUpdateParam();
    /**
     * Set only by a type 3 selection; its id is the parentId for the level 2 dialog and the
     * subjectId sent onward.
     */
    SubjectEntity parentSubject;
    /**
     * Set by a type 4 selection and reset to null whenever the subject changes.
     */
    SubjectEntity childSubject;

    /**
     * Entry point used by the first step; the extra key must match the one read in initData.
     */
    public static void actionStart(Context context, UserUpdateParam updateParam) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        intent.putExtra("updateParam", updateParam);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaces the empty default object, so values set in step 1, such as worktype, workplace
        // and name, travel on to the next step.
        updateParam = (UserUpdateParam) getIntent().getSerializableExtra("updateParam");
    }

    @Override
    public void initView() {
        super.initView();
        iv_back.setOnClickListener(this);
        tv_study_subject.setOnClickListener(this);
        tv_subject_field.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://取消
                finish();
                break;
            case R.id.tv_study_subject://学科方向
                // Type 3 at level 1 with no parent asks for top-level subjects; the type given
                // here is the one onItemSelected switches on.
                ProfileSelectorDialogFragment.newInstance()
                        .setType(3)
                        .setLevel(1)
                        .setParentId(null)
                        .setOnItemSelectedListener(this)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_subject_field://细分领域
                // The field list is requested by the subject's id, so it cannot open before a
                // subject is chosen.
                if (parentSubject == null) {
                    showToast("请先选择学科方向");
                    return;
                }
                ProfileSelectorDialogFragment.newInstance()
                        .setType(4)
                        .setLevel(2)
                        .setParentId(parentSubject.getId())
                        .setOnItemSelectedListener(this)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_next:
                // Both texts are filled only in onItemSelected together with parentSubject and
                // childSubject, and the field text is cleared when childSubject is reset, so
                // non-empty texts mean both entities are set for the getId calls below.
                String studySubject = tv_study_subject.getText().toString();
                if (TextUtils.isEmpty(studySubject)) {
                    showToast("请选择学科方向");
                    return;
                }
                String subjectField = tv_subject_field.getText().toString();
                if (TextUtils.isEmpty(subjectField)) {
                    showToast("请选择细分领域");
                    return;
                }
                updateParam.setStudySubject(studySubject);
                updateParam.setSubjectField(subjectField);
                updateParam.setSubjectId(parentSubject.getId());
                updateParam.setFieldId(childSubject.getId());
                RegisterStep3Activity.actionStart(mActivity, updateParam);
                break;
        }
    }

    @Override
    public void onItemSelected(int type, SelectItemEntity selectedItem) {
        switch (type) {
            case 3://学科方向
                // The cast relies on the type 3 dialog returning SubjectEntity items; the same
                // holds for type 4 below.
                parentSubject = (SubjectEntity) selectedItem;
                childSubject = null;
                tv_study_subject.setText(parentSubject.getNameCn());
                tv_subject_field.setText("");//学科方向发生了改变，则细分领域需要重新选择
                break;
            case 4://细分领域
                childSubject = (SubjectEntity) selectedItem;
                tv_subject_field.setText(childSubject.getNameCn());
                break;
        }
    }

}
