/*
 * Splash screen that records OpenInstall wake-up data and, 2000 ms after initData, opens
 * LoginActivity or MainActivity depending on login state, then finishes. Wake-up data is read from
 * the launch intent in initData and from any later intent in onNewIntent. Non-empty bind data is
 * stored with SPStaticUtils under XConf.OPENWAKEUP. onDestroy cancels the pending jump.
 */
package com.bririlio.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.manager.UserManager;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.gyf.immersionbar.ImmersionBar;

public class SplashActivity extends BaseActivity {

    private static final int REQ_CODE_PERMISSION = 1;

    /**
     * Bound to the creating thread's looper; onDestroy clears it so the delayed jump cannot fire
     * after the screen is gone.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            //获取渠道数据
            appData.getChannel();
            //获取绑定数据
            String bindData = appData.getData();
            // Only non-empty data is written, so an empty wake-up keeps any value stored earlier.
            if (bindData != null && !StringUtils.isEmpty(bindData)) {
                SPStaticUtils.put(XConf.OPENWAKEUP, bindData);
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle bundle) {
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        jumpToMain();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the 2000 ms navigation.
        mHandler.removeCallbacksAndMessages(null);
        wakeUpAdapter = null;
    }

    private void jumpToMain() {
        // The login check runs when the delay ends, not when it is scheduled.
        mHandler.postDelayed(() -> {
            //跳转到Main
            if (!UserManager.getInstance().isLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                // Finishing keeps the back button from returning to the splash screen.
                finish();
            } else {
                ActivityUtils.startActivity(MainActivity.class);
                finish();
            }
        }, 2000);
    }
}
