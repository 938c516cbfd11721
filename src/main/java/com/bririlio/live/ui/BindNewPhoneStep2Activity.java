/*
 * Second step of rebinding the account to a new phone number. The auth code from the previous step
 * arrives as an intent extra. The phone field's watcher keeps mPhoneNum and isMobile current as
 * the user types, and it enables the get-code button only for a full, valid number while no
 * countdown is running. The confirm button sends the number, the SMS code and the auth code to the
 * presenter, and a successful bind opens AccountActivity. Both button handlers recheck the same
 * phone state because the watcher clears it whenever the entry is not exactly 13 characters.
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
import com.bririlio.live.view.MyTextWatcher;
import com.ixrotec.common.logger.KLog;
import com.ixrotec.common.util.ToastUtils;

/**
 * 修改绑定手机号第二步
 */
public class BindNewPhoneStep2Activity extends BindNewPhoneBaseActivity {
    /**
     * Intent extra key that startAction writes and initData reads for the auth code from the
     * previous step.
     */
    public static final String BIND_AUTH_CODE = "bind_auth_code";
    private String mAuthCode;

    /**
     * Set only by the text watcher; true while mPhoneNum holds a number that passed
     * Utils.isMobileNO.
     */
    private boolean isMobile;

    /**
     * Only entry point that passes the auth code; a missing extra makes getStringExtra return
     * null, and that null is what bindNewPhone receives.
     */
    public static void startAction(Context context, String authCode) {
        Intent intent = new Intent(context, BindNewPhoneStep2Activity.class);
        intent.putExtra(BIND_AUTH_CODE, authCode);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null) {
            mAuthCode = getIntent().getStringExtra(BIND_AUTH_CODE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvBindConfrim.setText(getString(R.string.bind_confirm));
        // The watcher reports every change of the phone field through telTextWatcherListener,
        // which is the only place mPhoneNum and isMobile are set.
        MyTextWatcher textWatcher = new MyTextWatcher(etBindPhoneNumber);
        etBindPhoneNumber.addTextChangedListener(textWatcher);
        textWatcher.setInputPhoneNumCompleteListener(telTextWatcherListener);
        KeyboardUtils.showSoftInput(etBindPhoneNumber);
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_get_phone_code:
                // The IMEI is read before validation, so it is fetched even when a toast below
                // ends the click.
                String imei = Utils.getIMEI(this);
                if(TextUtils.isEmpty(mPhoneNum)){
                    ToastUtils.showToast(FApplication.getInstance(), "请正确输入手机号");
                    return;
                }
                if(!isMobile){
                    ToastUtils.showToast(FApplication.getInstance(), "请正确输入手机号");
                    return;
                }
                getPresenter().getCode(mPhoneNum, imei, 2, 1);
                break;
            case R.id.tv_bind_confrim:
                // The trimmed SMS code goes into the inherited field because bindPhoneConfirm
                // reads it from there rather than taking it as an argument.
                editContentMegCode = etBindPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtils.showToast(FApplication.getInstance(), "请输入手机号");
                    return;
                }
                if(!isMobile){
                    ToastUtils.showToast(FApplication.getInstance(), "请正确输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(editContentMegCode)) {
                    ToastUtils.showToast(FApplication.getInstance(), "请输入短信验证码");
                    return;
                }
                // Codes must be exactly 6 characters, so "12345" or "1234567" stop here with a
                // toast.
                if (editContentMegCode.length() != 6) {
                    ToastUtils.showToast(FApplication.getInstance(), "请输入正确的验证码");
                    return;
                }
                bindPhoneConfirm();
                break;
        }
    }

    @Override
    public void bindPhoneConfirm() {
        // The base class handling runs first; then the number, the SMS code and the auth code from
        // step one are submitted together.
        super.bindPhoneConfirm();
        getPresenter().bindNewPhone(mPhoneNum, editContentMegCode, mAuthCode);
    }

    @Override
    public void bindSuccess() {
        // After the base handling this opens AccountActivity; this activity does not finish itself
        // here.
        super.bindSuccess();
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }

    MyTextWatcher.InputPhoneNumCompleteListener telTextWatcherListener = new MyTextWatcher.InputPhoneNumCompleteListener() {
        @Override
        public void editTextChange(String phoneNum) {
            //扩展方法 这个回调就代表输入框字符改变
            if (phoneNum.length() == 13) {
                mPhoneNum = phoneNum.replaceAll(" ", "");
                isMobile = com.bririlio.live.utils.Utils.isMobileNO(mPhoneNum);
                if(!isMobile){
                    showToast("请正确输入手机号");
                }else{
                    // A valid number enables the get-code button unless a countdown is still
                    // running.
                    tvGetPhoneCode.setEnabled(!codeCountingDown);
                }

            }else{
                // Any other length clears the number and its validity, so both button handlers
                // reject input until a full entry is typed again.
                mPhoneNum = "";
                isMobile = false;
                tvGetPhoneCode.setEnabled(false);
            }
            KLog.t(TAG).d(phoneNum.length() + "");

        }
    };
}
