/*
 * First step of changing the bound phone: the old number comes in through the intent, is shown
 * masked, and a code sent to it must be verified before moving on. startAction stores the number
 * under BIND_OLD_PHONE. A six-character code leads to the presenter's authPhone, and authSuccess
 * then opens the second step with the number it receives.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.R;
import com.bririlio.live.utils.Utils;
import com.ixrotec.common.util.ToastUtils;

/*
改绑手机号码第一步， 通过旧手机验证绑定
 */
public class BindNewPhoneStep1Activity extends BindNewPhoneBaseActivity {

    public static final String BIND_OLD_PHONE = "bind_old_phone";
    private String oldPhone;

    /**
     * Callers pass the currently bound number; if it is null or empty, initView leaves the number
     * field editable and does not enable the code button.
     */
    public static void startAction(Context ctx, String oldPhone) {
        Intent intent = new Intent(ctx, BindNewPhoneStep1Activity.class);
        intent.putExtra(BIND_OLD_PHONE, oldPhone);
        ctx.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null) {
            oldPhone = getIntent().getStringExtra(BIND_OLD_PHONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvBindConfrim.setText(getString(R.string.bind_next_step));
        // With a known old number the code button is enabled at once and the field is made
        // unfocusable, so the masked text can't be edited; 13812345678 is shown with "138" and
        // "5678".
        if (!TextUtils.isEmpty(oldPhone)) {
            tvGetPhoneCode.setEnabled(true);
            etBindPhoneNumber.setFocusable(false);
            etBindPhoneNumber.setText(String.format(getString(R.string.bind_phone_format), oldPhone.substring(0, 3), oldPhone.substring(oldPhone.length() - 4)));
        }
        KeyboardUtils.showSoftInput(etBindPhoneCode);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_get_phone_code:
                // The device identifier is sent with the old number in the code request.
                String imei = Utils.getIMEI(this);
                getPresenter().getCode(oldPhone,imei,5,1);
                break;

            case R.id.tv_bind_confrim://验证
                // Trimmed so that surrounding spaces don't count toward the six characters.
                editContentMegCode = etBindPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(editContentMegCode)){
                    ToastUtils.showToast(FApplication.getInstance(),"请输入短信验证码");
                    return;
                } else {
                    // The watcher counts untrimmed text, so "12345 " enables the button at length
                    // 6, but after trimming it is 5 long and is stopped here.
                    if (editContentMegCode.length() != 6){
                        ToastUtils.showToast(FApplication.getInstance(),"请输入正确的验证码");
                        return;
                    }
                }
                bindPhoneConfirm();
                break;
        }
    }

    @Override
    public void bindPhoneConfirm() {
        super.bindPhoneConfirm();
        // Hides the keyboard before the verification request is sent.
        KeyboardUtils.hideSoftInput(etBindPhoneCode);
        getPresenter().authPhone(oldPhone,editContentMegCode);
    }

    @Override
    public void authSuccess(String number) {
        super.authSuccess(number);
        // Passes the number from the verification result on to the second step.
        BindNewPhoneStep2Activity.startAction(this,number);
    }
}
