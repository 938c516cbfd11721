/*
 * Binds an email address to the account in two steps: request a code for the entered address, then
 * submit the address with a six-character code. The presenter drives the code button's countdown
 * through refreshCodeContent and reports back through getCodeSuccess, bindEmailSuccess and
 * onError. codeCountingDown is set from the countdown text and keeps the address watcher from
 * re-enabling the code button during a countdown. Leaving through finish also cancels the
 * presenter's timer.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.presenter.BindEmailPresenter;
import com.ixrotec.common.logger.KLog;

public class BindNewEmailActivity extends BaseActivity<BindEmailPresenter> implements View.OnClickListener {

    EditText etBindEmailAddress;
    EditText etBindEmailCode;
    TextView tvGetEmailCode;
    TextView tvBindConfrim;
    ImageView ivTitleBack;
    TextView tvTitleName;
    /**
     * True while the last time string passed to refreshCodeContent was non-empty.
     */
    private boolean codeCountingDown;

    @Override
    public BindEmailPresenter createPresenter() {
        return new BindEmailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiivty_bind_new_email;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(R.string.bind_email_title);
        ivTitleBack.setOnClickListener(this);
        tvGetEmailCode.setOnClickListener(this);
        tvBindConfrim.setOnClickListener(this);
        etBindEmailCode.addTextChangedListener(codeTextWatcher);
        etBindEmailAddress.addTextChangedListener(addressTextWatcher);
        // Opens the keyboard on the address field so typing can start at once.
        KeyboardUtils.showSoftInput(etBindEmailAddress);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.tv_get_email_code://获取验证码
                // Sends the address exactly as typed; checking it is left to the presenter.
                getPresenter().bindEmailSendCode(etBindEmailAddress.getText().toString());
                break;

            case R.id.tv_bind_confrim://验证
                getPresenter().bindEmail(etBindEmailAddress.getText().toString(), etBindEmailCode.getText().toString());
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the presenter's countdown together with the screen.
        getPresenter().cancelTiming();
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: edits made during a countdown keep the button disabled; once
            // refreshCodeContent gets an empty time, the next edit re-enables it if the address is
            // non-empty.
            boolean enable = !codeCountingDown && !TextUtils.isEmpty(etBindEmailAddress.getText().toString());
            tvGetEmailCode.setEnabled(enable);
        }
    };

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String code = etBindEmailCode.getText().toString();
            // Exactly six characters enable confirm; five or seven leave it disabled.
            boolean btnEnable = !TextUtils.isEmpty(code) && code.length() == 6;
            tvBindConfrim.setEnabled(btnEnable);
        }
    };

    public void refreshCodeContent(String time, boolean enable) {
        // An empty or null time ends the countdown and restores the default label; otherwise the
        // time is put into the countdown label, so "45" fills the bind_time_down format.
        codeCountingDown = !TextUtils.isEmpty(time);
        if (TextUtils.isEmpty(time)) {
            tvGetEmailCode.setText(getString(R.string.get_check_code));
        } else {
            tvGetEmailCode.setText(String.format(getString(R.string.bind_time_down), time));
        }
        // enabled comes from the caller, not from the address text, so the presenter decides when
        // a new code can be requested.
        tvGetEmailCode.setEnabled(enable);
    }

    public void getCodeSuccess(String msg) {
        showToast("验证码发送成功");
        // Moves focus to the code field so the received code can be typed straight away.
        etBindEmailCode.setFocusable(true);
        etBindEmailCode.setFocusableInTouchMode(true);
        etBindEmailCode.requestFocus();
        etBindEmailCode.findFocus();
    }

    public void bindEmailSuccess() {
        finish();
    }

    /**
     * Maps known server error strings to readable messages; any other string is shown unchanged.
     */
    public void onError(String msg) {
        KLog.t(TAG).d("msg==" + msg);
        //        图片验证码无效
        if (msg.equals("INVALID_INPUT:IMAGE_CODE_INVALID")) {
            showToast("图片验证码无效");
            //        获取验证码超过每日最大次数
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("获取验证码超过每日最大次数");
            //        60S内重复请求
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S内重复请求");
            //        验证码错误且次数超过5次
        } else if (msg.equals("INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM")) {
            showToast("验证码错误且次数超过5次");
            //        验证码错误
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_INVALID")) {
            showToast("验证码错误");
            //        60S重复请求
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S重复请求");
            //        达到当日最大请求次数
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("达到当日最大请求次数");
        } else {
            showToast(msg);
        }
    }
}
