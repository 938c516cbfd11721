/*
 * Signs a user in with a phone number and a six-digit SMS code. The phone field's watcher strips
 * spaces from the number and sets mPhoneNum and mMobileNO. Those two fields gate both the get-code
 * click and the login click, and the code field's watcher enables the login view. Clicks are
 * checked here, then handed to MobileLoginPresenter through getCode and login. getCodeSuccess,
 * refreshCodeContent, loginSuccess, loginFailure and onError are public so the screen can be
 * updated with the outcome. Closing through finish first asks the presenter to cancel its
 * countdown.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.presenter.MobileLoginPresenter;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.view.MyTextWatcher;
import com.ixrotec.common.buriedpoint.BuriedPointUtils;
import com.ixrotec.common.logger.KLog;
import com.ixrotec.common.util.SpannableStringUtils;
import com.ixrotec.common.util.ToastUtils;

public class MobileLoginActivity extends BaseActivity<MobileLoginPresenter> implements View.OnClickListener {

    /**
     * View fields are filled by MobileLoginActivity_ViewBinding and are null before binding and
     * after unbind. mIvClose is bound to R.id.iv_back, so the iv_back case in onClick is this
     * close icon.
     */
    EditText mEtTel;
    EditText mEtSecurityCode;
    TextView mTvGetCode;
    TextView mTxUserAgreement;

    ImageView mIvClose;
    ImageView iv_agreement;
    View tv_login;

    /**
     * Opens the user agreement page when its span in mTxUserAgreement is tapped; updateDrawState
     * paints the span in a fixed link color and removes the underline.
     */
    ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            WebViewActivity.actionStart(mActivity, WebViewActivity.TYPE_USER_AGREEMENT);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ColorUtils.string2Int("#024E7D"));// 设置文字颜色
            ds.setUnderlineText(false);
        }
    };
    /**
     * Styled the same way as clickableSpan1, but opens the privacy page.
     */
    ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            WebViewActivity.actionStart(mActivity, WebViewActivity.TYPE_PRIVACY);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ColorUtils.string2Int("#024E7D"));// 设置文字颜色
            ds.setUnderlineText(false);
        }
    };

    /**
     * Trimmed copy of the code field, taken again on each login click.
     */
    String editContentMegCode; //短信验证码
    /**
     * mPhoneNum and mMobileNO are set only when the phone watcher reports a 13-character
     * input. Any other length clears mMobileNO.
     */
    String mPhoneNum; //账号(手机号)
    boolean mMobileNO;
    /**
     * Read from the launching intent's "isSuccess" extra; true shows the close icon and false sets
     * it to GONE.
     */
    private boolean isSuccess;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        isSuccess = bundle.getBoolean("isSuccess");
        if (isSuccess) {
            mIvClose.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
        }

        initClick();

        // Character ranges 7–13 and 14–20 of the R.string.user_xy text become the two links, so
        // editing that string means moving these offsets as well.
        SpannableStringUtils.getInstance()
                .setString(getString(R.string.user_xy))
                .addClickSpan(7, 13, clickableSpan1)
                .addClickSpan(14, 20, clickableSpan2)
                .loadView(mTxUserAgreement);


    }

    void initClick() {

        KeyboardUtils.showSoftInput(mEtTel);

        // 电话监听
        MyTextWatcher myTextWatcher = new MyTextWatcher(mEtTel);
        mEtTel.addTextChangedListener(myTextWatcher);
        // It is this completion listener, not the raw TextWatcher, that updates mPhoneNum and
        // mMobileNO.
        myTextWatcher.setInputPhoneNumCompleteListener(telTextWatcherListener);
        // 校验码内容输入监听
        mEtSecurityCode.addTextChangedListener(codeTextWatherListener);

        mTvGetCode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        // LinkMovementMethod is what lets the ClickableSpans receive taps on this TextView.
        mTxUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTxUserAgreement.setLongClickable(false);
        // 用户协议的选择
        iv_agreement.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        switch (viewId) {

            case R.id.iv_agreement://选中或者取消选中--用户协议
                // The selected state is the only record of consent; the login case reads it back
                // with isSelected().
                iv_agreement.setSelected(!iv_agreement.isSelected());
                break;

            case R.id.iv_back:
                finish();
                break;

            // Checks run in order and stop at the first failure: number present, number valid,
            // code present, code exactly 6 characters after trimming, then agreement ticked. Only
            // after all of them pass is the presenter asked to log in.
            case R.id.tv_login: //登录
                // 短信验证码
                editContentMegCode = mEtSecurityCode.getText().toString().trim();
                String imei = Utils.getIMEI(this);

                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtils.showToast(FApplication.getInstance(), "请输入手机号");
                    return;
                }
                // mPhoneNum is not cleared when the field is edited, so it may still hold an
                // earlier number. This flag is what rejects it, because the watcher clears it for
                // any length other than 13.
                if (!mMobileNO) {
                    ToastUtils.showToast(FApplication.getInstance(), "请正确输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(editContentMegCode)) {
                    ToastUtils.showToast(FApplication.getInstance(), "请输入短信验证码");
                    return;
                }
                // The code watcher enables the login view at 6 or more characters, so 7-character
                // input can reach here and is stopped by this exact-length check.
                if (editContentMegCode.length() != 6) {
                    ToastUtils.showToast(FApplication.getInstance(), "请输入正确的验证码");
                    return;
                }
                // The keyboard is hidden before the agreement check, so it is already closed when
                // the tips dialog appears.
                KeyboardUtils.hideSoftInput(this);
                if (!iv_agreement.isSelected()) {
                    DialogUtils.showAgreementTips(mActivity);
                    return;
                }
                getPresenter().login(mPhoneNum, editContentMegCode, imei, "");
                break;

            case R.id.tv_get_code:

                String imei1 = Utils.getIMEI(this);

                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtils.showToast(FApplication.getInstance(), "请正确输入手机号");
                    return;
                }
                if (!mMobileNO) {
                    ToastUtils.showToast(FApplication.getInstance(), "请正确输入手机号");
                    return;
                }
                // Uses the same phone checks as login, without the code or agreement checks.
                getPresenter().getCode(mPhoneNum, imei1, 1, 1);
                break;
            default:
                break;
        }
    }

    /*********  校验码 *********/

    // 注意此处是用于验证手机号码输入的监听回调
    MyTextWatcher.InputPhoneNumCompleteListener telTextWatcherListener = new MyTextWatcher.InputPhoneNumCompleteListener() {
        @Override
        public void inputPhoneNumComplete(String inputPhoneNum) {
            /* 输入校对回调*/
            if (inputPhoneNum.length() == 13) {
                // For example "123 4567 8901" (13 characters) becomes "12345678901" before
                // Utils.isMobileNO checks it.
                mPhoneNum = inputPhoneNum.replaceAll(" ", "");
                mMobileNO = Utils.isMobileNO(mPhoneNum);
                if (!mMobileNO) {
                    MobileLoginActivity.this.showToast("请正确输入手机号");
                } else {

                    // Get-code is enabled only for a valid number; an invalid 13-character number
                    // leaves the button's state as it was.
                    mTvGetCode.setEnabled(true);
                }

            } else {
                mMobileNO = false;
                // Get-code is disabled here even while a countdown may be running;
                // refreshCodeContent later sets the state again from its isEnabled argument.
                mTvGetCode.setEnabled(false);
            }
            KLog.t(TAG).d(inputPhoneNum.length() + "");
        }
    };


    /**
     * 刷新验证码倒计时
     */
    public void refreshCodeContent(String second, boolean isEnabled) {

        // An empty second restores the default label; otherwise the value is shown with an "s"
        // suffix, so "42" becomes "42s". The enabled state comes only from isEnabled.
        if (TextUtils.isEmpty(second)) {
            mTvGetCode.setText(getString(R.string.get_check_code));
        } else {
            mTvGetCode.setText(second + "s");
        }

        mTvGetCode.setEnabled(isEnabled);
    }

    // 验证码输入的监听
    TextWatcher codeTextWatherListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // 输入不少于6位时启用登录按钮，否则禁用
        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() >= 6) {
                tv_login.setEnabled(true);
            } else {
                tv_login.setEnabled(false);
            }
        }
    };

    @Override
    public MobileLoginPresenter createPresenter() {
        return new MobileLoginPresenter();
    }

    /**
     * Moves focus to the code field once a code has been sent, so the user can type it straight
     * away.
     */
    public void getCodeSuccess(String httpResult) {
        showToast("验证码发送成功");
        mEtSecurityCode.setFocusable(true);
        mEtSecurityCode.setFocusableInTouchMode(true);
        mEtSecurityCode.requestFocus();
        mEtSecurityCode.findFocus();
    }

    public void onError(String msg) {

        KLog.t(TAG).d("msg==" + msg);
        // Known server error keys are matched exactly and the first match wins; any other message
        // is shown as received.
        if (msg.equals("INVALID_INPUT:IMAGE_CODE_INVALID")) {
            showToast("图片验证码无效");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("获取验证码超过每日最大次数");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S内重复请求");
        } else if (msg.equals("INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM")) {
            showToast("验证码错误且次数超过5次");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_INVALID")) {
            showToast("验证码错误");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S重复请求");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("达到当日最大请求次数");
        } else {
            showToast(msg);
        }
    }


    public void loginSuccess(LoginResult httpResult) {
        KLog.t(TAG).d("login success");
        // A null result ends here without navigation, so the user stays on this screen.
        if (httpResult == null) {
            return;
        }

        // A new account sends a registration event keyed by uid and opens RegisterStep1Activity,
        // leaving this screen in the back stack. An existing account opens MainActivity and
        // finishes every other activity, this one included.
        if (httpResult.getIsnew()) {
            BuriedPointUtils.sendAliRegisterBuilder(String.valueOf(httpResult.getUid()));
            ActivityUtils.startActivity(RegisterStep1Activity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishOtherActivities(MainActivity.class);
        }
    }

    public void loginFailure(String msg) {
        // Failures are shown through the same key-to-text mapping as onError.
        onError(msg);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish so the countdown is cancelled, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The countdown is cancelled before the activity closes. This covers the back key, the
        // close icon and any other call to finish.
        getPresenter().cancelTiming();
        super.finish();
    }

}
