/*
 * Shared screen for the phone rebinding steps: title, back button, code request button, and a
 * confirm button enabled only for a six-character code. Subclasses handle the code and confirm
 * clicks after calling super.onClick, fill editContentMegCode before calling bindPhoneConfirm, and
 * react to presenter results through the empty hooks authSuccess and bindSuccess. The presenter
 * drives the code button's countdown through refreshCodeContent and reports failures through
 * onError. finish also cancels the presenter's timer.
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

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.presenter.BindPhonePresenter;
import com.ixrotec.common.logger.KLog;

public class BindNewPhoneBaseActivity extends BaseActivity<BindPhonePresenter> implements View.OnClickListener {

    ImageView ivTitleBack;
    TextView tvTitleName;
    EditText etBindPhoneNumber;
    EditText etBindPhoneCode;
    TextView tvGetPhoneCode;
    TextView tvBindConfrim;
    /**
     * Set in refreshCodeContent: true while a countdown label is showing.
     */
    boolean codeCountingDown;
    /**
     * Trimmed code that a subclass reads from the code field before confirming.
     */
    public String editContentMegCode;
    public String mPhoneNum; // 手机号

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiivty_bind_new_phone;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(R.string.bind_phone_title);
        ivTitleBack.setOnClickListener(this);
        tvGetPhoneCode.setOnClickListener(this);
        tvBindConfrim.setOnClickListener(this);
        // Only the code field is watched, so the number field never changes a button's state here.
        etBindPhoneCode.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; subclasses handle the code and confirm buttons
        // after calling this.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the presenter's countdown together with the screen.
        getPresenter().cancelTiming();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateBindPhone();
        }
    };

    private void updateBindPhone() {
        String code = etBindPhoneCode.getText().toString();
        // A six-character code enables confirm; any other length disables it.
        boolean btnEnable = !TextUtils.isEmpty(code) && code.length() == 6;
        tvBindConfrim.setEnabled(btnEnable);
    }

    public void refreshCodeContent(String time, boolean enable) {
        // An empty time ends the countdown and restores the default label; otherwise a value such
        // as "30" is put into the countdown label.
        codeCountingDown = !TextUtils.isEmpty(time);
        if (TextUtils.isEmpty(time)) {
            tvGetPhoneCode.setText(getString(R.string.get_check_code));
        } else {
            tvGetPhoneCode.setText(String.format(getString(R.string.bind_time_down), time));
        }
        tvGetPhoneCode.setEnabled(enable);
    }

    public void getCodeSuccess(String msg) {
        showToast("验证码发送成功");
        // Moves focus to the code field so the received code can be typed.
        etBindPhoneCode.setFocusable(true);
        etBindPhoneCode.setFocusableInTouchMode(true);
        etBindPhoneCode.requestFocus();
        etBindPhoneCode.findFocus();
    }

    /**
     * Hook called once the code passes a subclass's checks; it does nothing here.
     */
    public void bindPhoneConfirm(){
    }

    /**
     * Hook for a successful verification; subclasses pass the number on.
     */
    public void authSuccess(String number){
    }

    public void bindSuccess(){
    }

    /**
     * Turns known server error strings into readable toasts and shows any other message unchanged.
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
