/*
 * First registration screen: the user picks a workplace type, school or company, chooses a
 * workplace from a selector dialog filtered by that type, and enters a real name. Clicks on all
 * five bound views go through one onClick switch, which records the type code in a shared
 * UserUpdateParam and, on Next, adds the workplace and name before handing the object to
 * RegisterStep2Activity. The dialog reports its choice back through onItemSelected, which only
 * fills the workplace text.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.model.UserUpdateParam;
import com.bririlio.live.model.WorkplaceEntity;
import com.bririlio.live.ui.fragment.WorkplaceSelectorDialogFragment;

/**
 * <p>
 * 注册
 * </p>
 */
public class RegisterStep1Activity extends BaseActivity implements View.OnClickListener, WorkplaceSelectorDialogFragment.OnItemSelectedListener {

    View iv_back;
    ImageView iv_school;
    ImageView iv_company;
    TextView tv_workplace;
    EditText et_name;
    View tv_next;

    /**
     * Accumulates registration data for the later steps; worktype is written on each type click,
     * workplace and name only when Next passes validation.
     */
    UserUpdateParam updateParam = new UserUpdateParam();

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        super.initView();
        iv_back.setOnClickListener(this);
        iv_school.setOnClickListener(this);
        iv_company.setOnClickListener(this);
        tv_workplace.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Runs the school branch of onClick, so the screen starts with worktype 1 and the school
        // icon selected; without it no icon is selected and the workplace click only shows the
        // type prompt.
        iv_school.performClick();//单位类型默认选中学校
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_school://学校
                // The paired setSelected calls keep exactly one type icon selected; tapping the
                // icon that is already selected skips them but still clears the workplace and
                // rewrites the type.
                if (!iv_school.isSelected()) {
                    iv_school.setSelected(true);
                    iv_company.setSelected(false);
                }
                tv_workplace.setText("");//单位类型改变，单位列表也随之改变，所以清空
                updateParam.setWorktype(1);
                break;
            case R.id.iv_company://企业
                if (!iv_company.isSelected()) {
                    iv_company.setSelected(true);
                    iv_school.setSelected(false);
                }
                tv_workplace.setText("");//单位类型改变，单位列表也随之改变，所以清空
                updateParam.setWorktype(2);
                break;
            case R.id.tv_workplace://单位列表
                // The dialog type follows the worktype codes, 1 for school and 2 for company, so
                // the list offered matches the selected icon.
                if (iv_school.isSelected()) {
                    WorkplaceSelectorDialogFragment.newInstance()
                            .setType(1)
                            .setOnItemSelectedListener(this)
                            .show(getSupportFragmentManager());
                } else if (iv_company.isSelected()) {
                    WorkplaceSelectorDialogFragment.newInstance()
                            .setType(2)
                            .setOnItemSelectedListener(this)
                            .show(getSupportFragmentManager());
                } else {
                    showToast("请选择单位类型");
                }
                break;
            case R.id.tv_next:
                // The workplace text is filled only by onItemSelected and is cleared on every type
                // change, so an empty text here means no workplace was picked for the current
                // type.
                String workplace = tv_workplace.getText().toString();
                if (TextUtils.isEmpty(workplace)) {
                    showToast("请输入单位名称");
                    return;
                }
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名");
                    return;
                }
                updateParam.setWorkplace(workplace);
                updateParam.setName(name);
                RegisterStep2Activity.actionStart(mActivity, updateParam);
                break;
        }
    }

    @Override
    public void onItemSelected(WorkplaceEntity workplaceEntity) {
        // Only the name is shown and later sent on; the rest of the selected entity is not kept.
        tv_workplace.setText(workplaceEntity.getName());
    }
}
