/*
 * Edits one CareerEntity taken from the intent, or a new one of type 2 when none is given, and
 * adds, updates or removes it through the CareerContract presenter. Text watchers and the selector
 * dialogs write each change straight into careerEntity. oldData keeps a deep copy taken in
 * initData. On back, isSave compares the two and either finishes or asks for confirmation. An id
 * of zero selects add and a nonzero id selects update, and each presenter result shows a toast and
 * closes the screen.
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

public class TeachEditorActivity extends BaseActivity<CareerContract.Presenter> implements View.OnClickListener, CareerContract.View, ProfileSelectorDialogFragment.OnItemSelectedListener {

    /**
     * Assigned by TeachEditorActivity_ViewBinding. The plain View fields only need click handling
     * and visibility.
     */
    View iv_back;
    View tv_save;
    EditText et_workplace;
    EditText et_domain;
    TextView tv_date;
    TextView tv_jobtitle;
    View tv_remove;

    /**
     * careerEntity is the live edit target that every watcher and selection mutates; oldData is
     * the unchanged snapshot used to detect edits.
     */
    CareerEntity careerEntity;
    CareerEntity oldData;

    /**
     * Passing null starts a new entry. The entity travels under the "model" extra, which initData
     * reads back as a Parcelable.
     */
    public static void actionStart(Context context, CareerEntity careerEntity) {
        Intent intent = new Intent(context, TeachEditorActivity.class);
        intent.putExtra("model", careerEntity);
        context.startActivity(intent);
    }

    @Override
    public CareerPresenter createPresenter() {
        return new CareerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_editor;
    }

    @Override
    public void initData(Bundle bundle) {
        careerEntity = getIntent().getParcelableExtra("model");
        // A missing extra starts a new entry of type 2.
        if (careerEntity == null) {
            careerEntity = new CareerEntity();
            careerEntity.setType(2);
        }
        // A deep copy is needed because a shared reference would receive every later edit, and
        // isSave would then never see a change.
        oldData = CloneUtils.deepClone(careerEntity, GsonUtils.getType(CareerEntity.class));
    }

    @Override
    public void initView() {
        super.initView();
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_jobtitle.setOnClickListener(this);
        et_workplace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save is enabled only while the workplace is non-empty. Whitespace-only text
                // still enables it, and checkData rejects that case at save time.
                careerEntity.setWorkplace(et_workplace.getText().toString());
                if (TextUtils.isEmpty(careerEntity.getWorkplace())) {
                    tv_save.setEnabled(false);
                } else {
                    tv_save.setEnabled(true);
                }
            }
        });
        // setFilters replaces any filters the layout set, so this MaxTextLengthFilter is the only
        // one on the field.
        et_workplace.setFilters(new InputFilter[] {new MaxTextLengthFilter(30, "学校名称请在30字以内")});
        et_domain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                careerEntity.setDomain(et_domain.getText().toString());
            }
        });
        et_domain.setFilters(new InputFilter[] {new MaxTextLengthFilter(30, "专业名称请在30字以内")});
        // A nonzero id means an existing entry. Only non-empty values are shown, and setText fires
        // the watchers above, which write the same value back and enable save.
        if (careerEntity.getId() != 0) {
            //编辑状态下
            tv_remove.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(careerEntity.getWorkplace())) {
                et_workplace.setText(careerEntity.getWorkplace());
            }
            if (!TextUtils.isEmpty(careerEntity.getJobTitle())) {
                tv_jobtitle.setText(careerEntity.getJobTitle());
            }
            if (!TextUtils.isEmpty(careerEntity.getDomain())) {
                et_domain.setText(careerEntity.getDomain());
            }
            if (!TextUtils.isEmpty(careerEntity.getStartTime())) {
                tv_date.setText(careerEntity.getStartTime() + "-" + careerEntity.getEndTime());
            }
        }
    }

    private void isSave() {
        // Both sides are normalised first because TextUtils.equals(null, "") is false. For
        // example, the snapshot workplace is null and the user types "a" then deletes it, leaving
        // ""; after repairData both are "" and the screen finishes without a dialog.
        repairData(oldData);
        repairData(careerEntity);
        //获取到现在的数值与老的数值做比较
        if (TextUtils.equals(oldData.getWorkplace(), careerEntity.getWorkplace()) && TextUtils.equals(oldData.getJobTitle(), careerEntity.getJobTitle()) && TextUtils.equals(oldData.getStartTime(), careerEntity.getStartTime()) && TextUtils.equals(oldData.getEndTime(), careerEntity.getEndTime()) && TextUtils.equals(oldData.getDomain(), careerEntity.getDomain())) {
            finish();
        } else {
            // Only the OK callback finishes, so cancelling leaves the editor open with its edits.
            DialogUtils.general3Dialog(mActivity, "您有已编辑的内容，确定退出吗？", null, "确定", "取消", DialogUtils.MEETINGDIALOG_TWOBTN, true, new DialogUtils.OnOkListener() {
                @Override
                public void onOkClick() {
                    finish();
                }
            });
        }
    }

    /**
     * super is not called, so system back closes the screen only through the finish calls in
     * isSave.
     */
    @Override
    public void onBackPressed() {
        isSave();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                isSave();
                break;
            case R.id.tv_save:
                // Invalid input stops here after checkData's toast, and nothing reaches the
                // presenter.
                if (!checkData()) {
                    return;
                }
                // An id of zero means the entry has never been stored, so it is added; any other
                // id updates the existing record.
                if (careerEntity.getId() == 0) {
                    getPresenter().addCareer(careerEntity);
                } else {
                    getPresenter().updateCareer(careerEntity);
                }
                break;
            case R.id.tv_remove:
                // Sends the whole entity. For a new entry the button keeps whatever visibility the
                // layout gives it.
                getPresenter().removeCareer(careerEntity);
                break;
            case R.id.tv_date:
                // Type 6 opens a range picker, answered by the three-argument onItemSelected; type
                // 5 opens a single choice, answered by the two-argument one.
                ProfileSelectorDialogFragment.newInstance().setType(6).setOnItemSelectedListener(this).show(getSupportFragmentManager());
                break;
            case R.id.tv_jobtitle:
                ProfileSelectorDialogFragment.newInstance().setType(5).setOnItemSelectedListener(this).show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * The workplace must contain non-blank text. The major (domain) may be empty, but not whitespace
     * only.
     */
    private boolean checkData() {
        // Examples: a workplace of "  " fails the trim test; a domain of null or "" passes; a
        // domain of "  " fails.
        if (TextUtils.isEmpty(careerEntity.getWorkplace()) || TextUtils.isEmpty(careerEntity.getWorkplace().trim())) {
            showToast("学校名称不能为空");
            return false;
        } else if (!TextUtils.isEmpty(careerEntity.getDomain()) && TextUtils.isEmpty(careerEntity.getDomain().trim())) {
            showToast("专业名称不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onItemSelected(int type, SelectItemEntity single) {
        // Stores the item's value but shows its text, so the label and the saved field can differ.
        // Any type other than 5 is ignored.
        if (type == 5) {
            careerEntity.setJobTitle(single.getValue());
            tv_jobtitle.setText(single.getText());
        }
    }

    @Override
    public void onItemSelected(int type, SelectItemEntity start, SelectItemEntity end) {
        // Start and end are both stored by value and shown joined with " - ". Any type other than
        // 6 is ignored.
        if (type == 6) {
            careerEntity.setStartTime(start.getValue());
            careerEntity.setEndTime(end.getValue());
            tv_date.setText(start.getValue() + " - " + end.getValue());
        }
    }

    @Override
    public void addCareerResult(CareerEntity entity) {
        showToast("保存成功");
        finish();
    }

    @Override
    public void updateCareerResult(CareerEntity entity) {
        showToast("保存成功");
        finish();
    }

    @Override
    public void removeCareerResult(CareerEntity entity) {
        showToast("删除成功");
        finish();
    }

    /**
     * Mutates the entity it is given. Once isSave has run, careerEntity holds "" rather than null
     * for unset fields, and a later save sends those.
     */
    private void repairData(CareerEntity data) {
        if (TextUtils.isEmpty(data.getWorkplace())) {
            data.setWorkplace("");
        }
        if (TextUtils.isEmpty(data.getJobTitle())) {
            data.setJobTitle("");
        }
        if (TextUtils.isEmpty(data.getDomain())) {
            data.setDomain("");
        }
        if (TextUtils.isEmpty(data.getStartTime())) {
            data.setStartTime("");
        }
        if (TextUtils.isEmpty(data.getEndTime())) {
            data.setEndTime("");
        }
    }
}
