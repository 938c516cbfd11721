/*
 * Runs a one-tap phone-number login through PhoneNumberAuthHelper and hands the resulting token to
 * a LoginPresenter. initView sets up the SDK with its listener, configures the auth page, and
 * requests a token with a 5000 ms timeout while a Lottie loading animation plays. The listener
 * either forwards the token, closes the screen, or falls back to MobileLoginActivity. The
 * presenter then reports back through loginSuccess or loginFailure.
 */
package com.bririlio.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.model.LoginResult;
import com.bririlio.live.presenter.LoginPresenter;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ixrotec.common.buriedpoint.BuriedPointUtils;
import com.ixrotec.common.logger.KLog;

public class LoginActivity extends BaseActivity<LoginPresenter> {
    LottieAnimationView animationView;

    private static final String TAG = LoginActivity.class.getSimpleName();

    // 页面UI配置初始化管理器
    private PhoneAuthManager mUIConfig;

    // SDK取号和拉起认证页面的功能类
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * SDK初始化
     *
     * @param secretInfo 控制台申请的产品密钥
     **/
    public void sdkInit(String secretInfo) {
        // The listener is stored before getInstance is called, because oneKeyLogin fetches the
        // helper again with this same listener.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                dismissLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Each result code is compared as a string, and only the one logged as token
                    // success passes the token to the presenter. A parse failure is printed and
                    // leaves the screen as it is.
                    if ("600001".equals(tokenRet.getCode())) {
                        KLog.t(TAG).d("唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        KLog.t(TAG).d("获取token成功");
                        getPresenter().login(tokenRet.getToken());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                KLog.t(TAG).e("获取token失败：" + s);
                dismissLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // This code only detaches the listener and closes the screen. Any other
                    // failure code opens the mobile login screen with isSuccess false and leaves
                    // the auth page first.
                    if ("700000".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", false);
                        Intent intent = new Intent(LoginActivity.this, MobileLoginActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        //注销。
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }

    private TokenResultListener mTokenResultListener;

    /**
     * 一键登录
     **/
    private void oneKeyLogin() {
        // Fetched again with the application context and the listener set in sdkInit.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }

    /**
     * 请求 token
     *
     * @param timeOut 最大超时时间, 单位 毫秒
     */
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        // Loading is shown after the request is issued; both listener callbacks hide it again.
        showLoading();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * The steps below must run in this order, because sdkInit sets the listener and helper that
     * PhoneAuthManager and oneKeyLogin use.
     */
    @Override
    public void initView() {
        super.initView();
        // 1.sdk初始化
        sdkInit("YOUR_AUTH_SDK_SECRET");
        // 2.页面初始化
        mUIConfig = new PhoneAuthManager(this, mPhoneNumberAuthHelper);
        // 3.一键登录
        oneKeyLogin();
    }

    @Override
    public void showLoading() {
        // Returns early so that a repeated call while the animation is already playing does not
        // restart it.
        if (animationView.getVisibility() == View.VISIBLE && animationView.isAnimating()) {
            return;
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.cancelAnimation();
        animationView.setAnimation("anim_loading/data.json");
        animationView.playAnimation();
    }

    @Override
    public void dismissLoading() {
        animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void loginSuccess(LoginResult result) {
        KLog.t(TAG).d("login success");
        mPhoneNumberAuthHelper.hideLoginLoading();
        // The auth page's loading is hidden even for a null result. The page is closed and the
        // next screen opened only for a non-null one.
        if (result != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);
            // New users are reported through BuriedPointUtils with their uid and sent to the first
            // registration step. Others go to MainActivity, and every other activity is finished.
            if (result.getIsnew()) {
                BuriedPointUtils.sendAliRegisterBuilder(String.valueOf(result.getUid()));
                ActivityUtils.startActivity(RegisterStep1Activity.class);
            } else {
                ActivityUtils.startActivity(MainActivity.class);
                ActivityUtils.finishOtherActivities(MainActivity.class);
            }
        }
    }

    /**
     * Any presenter failure is shown as a toast and closes this screen.
     */
    public void loginFailure(String msg) {
        showToast(msg);
        mPhoneNumberAuthHelper.hideLoginLoading();
        finish();
    }
}
