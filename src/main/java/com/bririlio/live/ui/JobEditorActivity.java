/*
 * Edits one work-experience entry and sends it through a career presenter to be added, updated or
 * removed; each success shows a toast and closes the screen. initData takes the entry from the
 * intent, or creates a fresh one, and keeps a deep copy as the baseline. The text watchers and the
 * date picker callback then write every edit straight into careerEntity. Leaving through back or
 * the back icon compares the two copies and asks before any changes are discarded.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.CareerContract;
import com.bririlio.live.entity.CareerEntity;
import com.bririlio.live.entity.SelectItemEntity;
import com.bririlio.live.presenter.CareerPresenter;
import com.bririlio.live.ui.fragment.ProfileSelectorDialogFragment;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.MaxTextLengthFilter;

/**
 * 工作经历编辑
 */
public class JobEditorActivity extends BaseActivity<CareerContract.Presenter>
        implements View.OnClickListener, CareerContract.View, ProfileSelectorDialogFragment.OnItemSelectedListener {

    View iv_back;
    View tv_save;
    View tv_remove;
    EditText et_workplace;
    EditText et_jobtitle;
    TextView tv_date;
    CareerEntity careerEntity;
    /**
     * Snapshot of the entry as it was when the screen opened, compared with careerEntity in
     * isSave. It must be a separate object, or the comparison would always match.
     */
    CareerEntity oldData;

    public static void actionStart(Context context, CareerEntity model) {
        Intent intent = new Intent(context, JobEditorActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    public CareerPresenter createPresenter() {
        return new CareerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_editor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        careerEntity = getIntent().getParcelableExtra("model");
        if (careerEntity == null) {
            careerEntity = new CareerEntity();
            careerEntity.setType(1);
        }
        // The deep copy round-trips through Gson, so later edits to careerEntity leave oldData
        // untouched.
        oldData = CloneUtils.deepClone(careerEntity, GsonUtils.getType(CareerEntity.class));
    }

    @Override
    public void initView() {
        super.initView();
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_date.setOnClickListener(this);

        et_workplace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText calls further down. The save view is
                // therefore enabled whenever the workplace text is non-empty and disabled when it
                // is cleared.
                careerEntity.setWorkplace(et_workplace.getText().toString());
                if (TextUtils.isEmpty(careerEntity.getWorkplace()))
                    tv_save.setEnabled(false);
                else
                    tv_save.setEnabled(true);
            }
        });
        et_workplace.setFilters(new InputFilter[]{new MaxTextLengthFilter(30, "单位名称请在30字以内")});
        et_jobtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                careerEntity.setJobTitle(et_jobtitle.getText().toString());
            }
        });
        et_jobtitle.setFilters(new InputFilter[]{new MaxTextLengthFilter(30, "职务名称请在30字以内")});

        // A non-zero id marks an entry that already exists, so only then is remove shown and the
        // fields prefilled. The setText calls fire the watchers, which write the same values back.
        if (careerEntity.getId() != 0) {
            tv_remove.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(careerEntity.getWorkplace()))
                et_workplace.setText(careerEntity.getWorkplace());
            if (!TextUtils.isEmpty(careerEntity.getJobTitle()))
                et_jobtitle.setText(careerEntity.getJobTitle());
            if (!TextUtils.isEmpty(careerEntity.getStartTime()))
                tv_date.setText(careerEntity.getStartTime() + "-" + careerEntity.getEndTime());
        }

    }

    /**
     * Runs repairData on both copies first so that a null field and an empty one compare equal.
     * For example, workplace null before and "" now counts as unchanged, and the screen closes
     * without a prompt. Only the five text fields are compared.
     */
    private void isSave() {
        repairData(oldData);
        repairData(careerEntity);
        if (TextUtils.equals(oldData.getWorkplace(), careerEntity.getWorkplace()) &&
                TextUtils.equals(oldData.getJobTitle(), careerEntity.getJobTitle()) &&
                TextUtils.equals(oldData.getStartTime(), careerEntity.getStartTime()) &&
                TextUtils.equals(oldData.getEndTime(), careerEntity.getEndTime()) &&
                TextUtils.equals(oldData.getDomain(), careerEntity.getDomain())) {
            finish();
            return;
        }
        // Any difference asks for confirmation, and finish runs only from the OK callback.
        DialogUtils.general3Dialog(mActivity, "您有已编辑的内容，确定退出吗？",
                null, "确定", "取消", DialogUtils.MEETINGDIALOG_TWOBTN, true, new DialogUtils.OnOkListener() {
                    @Override
                    public void onOkClick() {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key also goes through the unsaved-changes check
        // instead of closing directly.
        isSave();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                isSave();
                break;
            case R.id.tv_remove:
                getPresenter().removeCareer(careerEntity);
                break;
            case R.id.tv_save:
                if(!checkData()){
                    return;
                }
                // An id of 0 adds a new entry; any other id updates the existing one.
                if (careerEntity.getId() == 0)
                    getPresenter().addCareer(careerEntity);
                else
                    getPresenter().updateCareer(careerEntity);
                break;
            case R.id.tv_date:
                // Type 6 asks for a start and end pair, which is delivered to the three-argument
                // onItemSelected below.
                ProfileSelectorDialogFragment.newInstance()
                        .setType(6)
                        .setOnItemSelectedListener(this)
                        .show(getSupportFragmentManager());
                break;
        }
    }

    private boolean checkData() {
        // The workplace must contain a non-space character: null, "" and "   " are all rejected.
        if(TextUtils.isEmpty(careerEntity.getWorkplace())|| TextUtils.isEmpty(careerEntity.getWorkplace().trim())){
            showToast("单位名称不能为空");
            return false;
        }
        // The job title is optional, but one made only of spaces, such as "  ", is rejected; null
        // or "" passes.
        if(!TextUtils.isEmpty(careerEntity.getJobTitle())&& TextUtils.isEmpty(careerEntity.getJobTitle().trim())){
            showToast("职务名称不能为空");
            return false;
        }
         return true;
    }

    @Override
    public void onItemSelected(int type, SelectItemEntity itemEntity) {
    }

    @Override
    public void onItemSelected(int type, SelectItemEntity startItem, SelectItemEntity endItem) {
        // Only type 6 results are applied, storing each item's value as the start and end time.
        if (type == 6) {
            careerEntity.setStartTime(startItem.getValue());
            careerEntity.setEndTime(endItem.getValue());
            tv_date.setText(startItem.getValue() + " - " + endItem.getValue());
        }
    }

    @Override
    public void addCareerResult(CareerEntity model) {
        showToast("保存成功");
        finish();
    }

    @Override
    public void updateCareerResult(CareerEntity model) {
        showToast("保存成功");
        finish();
    }

    @Override
    public void removeCareerResult(CareerEntity model) {
        showToast("删除成功");
        finish();
    }

    /**
     * Turns null text fields into "" in place, which is why isSave calls it on both copies before
     * comparing. This also changes the entity that is later sent to the presenter.
     */
    private void repairData(CareerEntity careerEntity) {
        if (TextUtils.isEmpty(careerEntity.getWorkplace())) {
            careerEntity.setWorkplace("");
        }
        if (TextUtils.isEmpty(careerEntity.getJobTitle())) {
            careerEntity.setJobTitle("");
        }

        if (TextUtils.isEmpty(careerEntity.getDomain())) {
            careerEntity.setDomain("");
        }

        if (TextUtils.isEmpty(careerEntity.getStartTime())) {
            careerEntity.setStartTime("");
        }

        if (TextUtils.isEmpty(careerEntity.getEndTime())) {
            careerEntity.setEndTime("");
        }
    }
}
