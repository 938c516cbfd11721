/*
 * Feedback form with a live counter that shows the trimmed text length against 200. The submit
 * button is enabled only for non-empty trimmed text, and submitting passes the trimmed content to
 * the presenter. The presenter's result arrives in feedbackResult, which closes the screen only on
 * success.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.presenter.FeedbackPresenter;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements View.OnClickListener {

    /**
     * Used only as the second number in the counter text; this class does not limit the input
     * length itself.
     */
    private static final int FEEDBACK_LIMIT = 200;    //200个字符数限制
    ImageView ivTitleBack;
    TextView tvTitleName;
    EditText etFeedbackContent;   //反馈内容
    TextView tvFeedbackLimit;    //限制字数显示
    TextView tvFeedbackCommit; //提交按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(R.string.setting_feedback);
        ivTitleBack.setOnClickListener(this);
        tvFeedbackCommit.setOnClickListener(this);
        // Every edit ends in afterTextChanged, which refreshes the counter and the button state.
        etFeedbackContent.addTextChangedListener(textWatcher);
        // Initial call so the counter and the disabled button match the empty field before any
        // typing.
        updateFeedbackLimit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_feedback_commit:
                String content = etFeedbackContent.getText().toString().trim();
                getPresenter().feedback(content);
                break;
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateFeedbackLimit();
        }
    };

    //更新统计字数
    private void updateFeedbackLimit() {
        // The trimmed length counts, so "  ab " shows 2, and spaces alone leave submit disabled.
        String content = etFeedbackContent.getText().toString().trim();
        tvFeedbackLimit.setText(String.format(getString(R.string.feedback_limit), content.length(), FEEDBACK_LIMIT));
        tvFeedbackCommit.setEnabled(content.length() > 0);
    }

    /**
     * On failure nothing happens here, and the screen stays open with the content kept.
     */
    public void feedbackResult(boolean isSuccess){
        if(isSuccess){
            showToast("反馈成功");
            finish();
        }
    }
}
