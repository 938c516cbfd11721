/*
 * Runs one-tap phone-number login through the gateway auth SDK's PhoneNumberAuthHelper. init
 * creates the helper once, checks the environment, styles the authorization page and pre-fetches
 * the number, and getLoginToken later opens that page. Token results from the SDK are moved onto
 * the main thread, parsed into TokenRet and forwarded to the single OnTokenResultListener. init
 * must run before getLoginToken, which does nothing while the helper is null.
 */
package com.bririlio.live.manager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bririlio.live.FApplication;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ixrotec.common.logger.KLog;

/**
 * 一键登录
 * <p>
 * 包含预取号功能，登录授权页拉起
 */

public class PhoneAuthManager {
    public static final String TAG = "LOGIN_TRANSITION";

    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    private InitResult mAutCheckResult;

    private PhoneAuthManager() {
    }

    private static PhoneAuthManager mInstance;

    /**
     * Shared instance, created lazily; the inner null check under the lock stops two threads from
     * creating separate managers.
     */
    public static PhoneAuthManager getInstance() {
        if (mInstance == null) {
            synchronized (PhoneAuthManager.class) {
                if (mInstance == null) {
                    mInstance = new PhoneAuthManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both token listener callbacks and the pre-login success log are posted here, so
     * OnTokenResultListener always runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Plain holder for result fields. As a non-static inner class, it can only be created through
     * a PhoneAuthManager instance.
     */
    public class MsgBean {
        private String resultCode;
        private String authType;
        private String authTypeDes;
        private String resultDesc;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getAuthTypeDes() {
            return authTypeDes;
        }

        public void setAuthTypeDes(String authTypeDes) {
            this.authTypeDes = authTypeDes;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public void setResultDesc(String resultDesc) {
            this.resultDesc = resultDesc;
        }
    }

    // 自定义控件
    private TextView mDynamicView;

    private void initDynamicView() {
        mDynamicView = new TextView(FApplication.getInstance());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(0, ConvertUtils.dp2px(0), 0, ConvertUtils.dp2px(30));

        mDynamicView.setText("");
        mDynamicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDynamicView.setLayoutParams(layoutParams);
    }

    public void init() {
        // Repeated calls return early once the helper exists, so the listener, UI config and
        // pre-login are set up only once.
        if (mAlicomAuthHelper != null) {
            return;
        }

        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When parsing yields null, the branch below is skipped, but the null is
                        // still forwarded to the listener.
                        TokenRet tokenRet = GsonUtils.fromJson(ret, TokenRet.class);
                        // Only a non-null result whose code is not the string "6000" stores the
                        // token and closes the loading indicator and the authorization page. A
                        // "6000" result leaves the page open and is only forwarded.
                        if (tokenRet != null && !tokenRet.getCode().equals("6000")) {

                            token = tokenRet.getToken();

                            mAlicomAuthHelper.hideLoginLoading();
                            mAlicomAuthHelper.quitAuthActivity();
                        }
                        // 只记录返回码，不把登录令牌写进日志
                        KLog.d("成功:\n" + (tokenRet != null ? tokenRet.getCode() : null));

                        if (onTokenResultListener != null) {
                            onTokenResultListener.onTokenSuccess(tokenRet);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet tokenRet = GsonUtils.fromJson(ret, TokenRet.class);
                        KLog.d("失败:\n" + ret);
                        // A failure always closes the authorization page before the listener sees
                        // the parsed result.
                        mAlicomAuthHelper.quitAuthActivity();
                        if (onTokenResultListener != null) {
                            onTokenResultListener.onTokenFailed(tokenRet);
                        }
                    }
                });
            }
        };

        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(FApplication.getInstance(), mTokenListener);
        mAlicomAuthHelper.setDebugMode(true);
        // The check result is only logged: init carries on with UI setup and pre-login even when
        // 4G auth is not available.
        mAutCheckResult = mAlicomAuthHelper.checkAuthEnvEnable();
        if (mAutCheckResult != null && !mAutCheckResult.isCan4GAuth()) {
            KLog.d("请开启移动网络后重试！");
        }


        // Offsets stack the page from top to bottom: a 100-high logo at 65 ends at 165, then come
        // the slogan at 195, number at 215, button at 285 and switch text at 355. The privacy text
        // sits 16 from the bottom.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(ColorUtils.string2Int("#FFFFFF"))
                .setLightColor(true)
                .setNavColor(ColorUtils.string2Int("#FFFFFF"))
                .setNavText("")
                .setNavReturnHidden(false)
                .setNavReturnImgPath("ic_back_arrow_phoneauth")

                .setLogoImgPath("login_logo")
                .setLogoWidth(100)
                .setLogoHeight(100)
                .setLogoOffsetY(65)
                .setLogoHidden(false)


                .setSloganTextColor(Color.parseColor("#787878"))
                .setSloganTextSize(11)
                .setSloganOffsetY(195)

                .setNumFieldOffsetY(215)
                .setNumberColor(ColorUtils.string2Int("#000000"))
                .setNumberSize(36)


                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("radius_000000_bg")
                .setLogBtnTextSize(16)
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnOffsetY(285)


                .setSwitchAccText("切换账号")
                .setSwitchAccTextColor(Color.parseColor("#8C8C8C"))
                .setSwitchAccTextSize(15)
                .setSwitchOffsetY(355)

                .setPrivacyState(true)
                .setCheckboxHidden(true)
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY_B(16)
                .setAppPrivacyColor(Color.parseColor("#BEBEBE"), Color.parseColor("#000000"))
                .setPrivacyBefore("登录即表示同意")
                .setAppPrivacyOne("交往用户协议", "https://dev-api.example/aggreementUrl")
                .setAppPrivacyTwo("隐私政策", "https://dev-api.example/privateUrl")
                .create());

        // 预取号
        mAlicomAuthHelper.preLogin(60, new PreLoginResultListener() {
            // Pre-login success is logged on the main thread, while a failure is logged directly
            // on the calling thread; neither reaches OnTokenResultListener.
            @Override
            public void onTokenSuccess(final String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        KLog.d("预取号成功:" + result);
                    }
                });
            }

            @Override
            public void onTokenFailed(String errorCode, String errorMessage) {
                KLog.d("预取号失败:" + errorCode + errorMessage);

            }
        });
    }

    private void getAuthToken() {
        mAlicomAuthHelper.getAuthToken(5000);
    }

    public void getLoginToken() {
        if (mAlicomAuthHelper != null) {
            // Results arrive through mTokenListener set in init, not as a return value. Before
            // init, this call is skipped silently.
            mAlicomAuthHelper.getLoginToken(5000);
        }
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null stops forwarding.
     */
    private OnTokenResultListener onTokenResultListener;

    public void setOnTokenResultListener(OnTokenResultListener onTokenResultListener) {
        this.onTokenResultListener = onTokenResultListener;
    }

    public interface OnTokenResultListener {
        void onTokenSuccess(TokenRet tokenRet);

        void onTokenFailed(TokenRet tokenRet);
    }

    private String token;

}
