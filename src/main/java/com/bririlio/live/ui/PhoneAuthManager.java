/*
 * Configures the one-tap phone-number login page of a PhoneNumberAuthHelper supplied by the
 * caller, on behalf of the activity that hosts it. configAuthPage registers a listener for the
 * SDK's control click events, clears earlier XML and custom view registrations, adds a custom text
 * view that opens MobileLoginActivity, and then applies the full page style: status bar, logo,
 * number field, slogan, login button, privacy checkbox and agreement links. initSwitchView builds
 * that custom view. The class keeps no state beyond the activity, its application context and the
 * helper.
 */
package com.bririlio.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bririlio.live.utils.DialogUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sunfusheng.marqueeview.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAuthManager {

    /**
     * mActivity is finished when the exit event arrives; mContext is the application context, used
     * only for the top margin in initSwitchView.
     */
    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;

    public PhoneAuthManager(Activity activity, PhoneNumberAuthHelper mAuthHelper) {
        this.mActivity = activity;
        this.mContext = activity.getApplicationContext();
        this.mAuthHelper = mAuthHelper;
    }


    public void configAuthPage() {
        //设置授权页点击事件 的回调监听
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String authUiControlClickeCode, Context context, String jsonString) {
                // jsonObj stays null when the payload is empty; unparsable JSON gives an empty
                // object, whose optBoolean("isChecked") reads false, so the agreement tips are
                // then shown.
                JSONObject jsonObj = null;
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        jsonObj = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        // 忽略
                        jsonObj = new JSONObject();
                    }
                }
                // Only the two codes below are handled; any other code falls through to default
                // and is ignored.
                switch (authUiControlClickeCode) {
                    // 退出授权页并关闭当前页面
                    case "700000":
                        // Besides closing the auth page, the hosting activity is finished, so the
                        // user leaves this login flow entirely.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    // 未勾选协议时提示
                    case "700002":
                        // No payload means jsonObj is null and no tips appear; the dialog goes to
                        // whichever activity ActivityUtils reports on top, not necessarily
                        // mActivity.
                        if (jsonObj != null && !jsonObj.optBoolean("isChecked")) {
                            DialogUtils.showAgreementTips(ActivityUtils.getTopActivity());
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        
        // 移除Xml config
        mAuthHelper.removeAuthRegisterXmlConfig();
        // 移除自定义view
        mAuthHelper.removeAuthRegisterViewConfig();
        // 其他手机登录按钮
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(365))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // MobileLoginActivity receives isSuccess set to true in its extras and is
                        // started from the context the SDK passes to this callback.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess",true);
                        Intent intent = new Intent(context, MobileLoginActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }).build());



        // The SDK's own switch-account button is hidden, and the custom view added above sits at
        // the same 365 offset in its place. The privacy checkbox is visible and starts unchecked;
        // the listener above reacts to click events whose payload has isChecked false. Offsets,
        // sizes and colors are passed as literal values; ColorUtils.string2Int and
        // Color.parseColor both turn the hex strings into ARGB ints.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //设置状态栏的背景颜色
                .setStatusBarColor(ColorUtils.string2Int("#FFFFFF"))
                //状态栏黑色字体
                .setLightColor(true)

                // 设置导航栏（标题栏）相关
                // 设置导航栏背景色
                .setNavColor(ColorUtils.string2Int("#FFFFFF"))
                // 设置导航栏的标题
                .setNavText("")

                //隐藏导航栏  导航栏
                .setNavHidden(true)
                //隐藏导航栏返回键
                .setNavReturnHidden(true)
                //导航栏返回键
                .setNavReturnImgPath("ic_fanhui")


                .setLogoImgPath("ic_logo_login")
                .setLogoWidth(180)
                .setLogoHeight(110)
                // 设置logo相对于导航栏的偏移量
                .setLogoOffsetY(40)
                .setLogoHidden(false)
                //手机号码栏对于标题栏下边缘的偏移量
                .setNumFieldOffsetY(200)
                //设置手机号字体颜色
                .setNumberColor(ColorUtils.string2Int("#000000"))
                //设置手机号字体大小
                .setNumberSize(24)

                .setSloganTextColor(Color.parseColor("#888888"))
                .setSloganTextSize(14)
                //  slogan相对于标题栏下边缘的偏移量
                .setSloganOffsetY(234)
                .setLogBtnText("一键登录")
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnBackgroundPath("radius_024e7d_3")
                .setLogBtnTextSize(18)
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnOffsetY(290)

                //隐藏自定义切换账号按钮
                .setSwitchAccHidden(true)
                //自定义切换账号按钮 文本
                .setSwitchAccText("其他手机登录")
                //自定义切换账号按钮 文本颜色
                .setSwitchAccTextColor(Color.parseColor("#050505"))
                //自定义切换账号按钮 文本大小
                .setSwitchAccTextSize(14)
                //自定义切换账号按钮 相对于导航栏下边缘的偏移量
                .setSwitchOffsetY(365)
                //授权页不显示toast
                .setLogBtnToastHidden(true)

                //设置CheckBox是否默认勾选
                .setPrivacyState(false)
                //是否隐藏CheckBox
                .setCheckboxHidden(false)
                //checkbox选中图标
                .setCheckedImgPath("login_icon_agree_pre")
                //checkbox未选中图标
                .setUncheckedImgPath("login_icon_agree")
                //文本字体大小
                .setPrivacyTextSize(12)
                //隐私栏相对于底部的偏移量
                .setPrivacyOffsetY_B(30)
                .setPrivacyMargin(64)
                // 运营商协议前缀文字
                .setVendorPrivacyPrefix("《")
                //运营商协议后缀文字
                .setVendorPrivacySuffix("》")
                //协议文字居中
                .setProtocolGravity(Gravity.CENTER)

                // 隐私栏基础文字颜色与协议文字颜色
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1B4F7E"))
                //自定义隐私栏 最前面的文字
                .setPrivacyBefore("我已阅读并同意")
                // 隐私条款1 名称和URL
                .setAppPrivacyOne("《用户协议》", "https://dev-api.app.example/static/protocols/useProtocol.html")
                // 隐私条款2 名称和URL
                .setAppPrivacyTwo("《隐私政策》", "https://dev-api.app.example/static/protocols/privacy.html")

                //协议WebView页 导航栏背景色
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                //协议WebView页 导航栏文字色
                .setWebNavTextColor(Color.parseColor("#000000"))
                //协议WebView页 导航栏返回按钮图标
                .setWebNavReturnImgPath("ic_fanhui")


                .create());

    }





    /**
     * The toBottomY value becomes the view's top margin in dp: initSwitchView(365) gives a 50 dp
     * tall, wrap-width text view pushed 365 dp down and centered horizontally, using
     * RelativeLayout rules.
     */
    protected View initSwitchView(int toBottomY) {
        TextView textView = new TextView(mActivity);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(mActivity, 50));

        layoutParams.setMargins(0, Utils.dip2px(mContext, toBottomY), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textView.setText("其他手机登录");
        textView.setTextColor(Color.parseColor("#333333"));
        // Size is given in dip rather than sp, so the label does not follow the system font-size
        // setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

}
