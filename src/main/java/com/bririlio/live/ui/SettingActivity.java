/*
 * Settings screen with a title bar, rows for account, cache, privacy and feedback, and a
 * notification switch backed by the user config held through SettingPresenter. The view fields are
 * assigned by SettingActivity_ViewBinding. initView wires the listeners and then asks the
 * presenter for the config. The presenter replies through getUserConfigResult, which sets the
 * switch, and through updateUserConfigResult, which can roll a toggle back.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.UserConfigEntity;
import com.bririlio.live.presenter.SettingPresenter;
import com.bririlio.live.view.SelectorButton;

public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener {

    /**
     * These are package-private so SettingActivity_ViewBinding can assign them, and they are null
     * again after unbind.
     */
    ImageView ivTitleBack;
    TextView tvTitleName;
    RelativeLayout rlSettingAccount;
    SelectorButton sbNotice;
    RelativeLayout rlSettingCache;
    TextView tvCache;
    RelativeLayout rlSettingPrivate;
    RelativeLayout rlSettingFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void startAction(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * No extras are read here; all state comes from the presenter in initView.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(getString(R.string.setting_title));
        ivTitleBack.setOnClickListener(this);
        rlSettingAccount.setOnClickListener(this);
        rlSettingCache.setOnClickListener(this);
        rlSettingPrivate.setOnClickListener(this);
        rlSettingFeedback.setOnClickListener(this);
        // Each toggle sends CONFIG_CFG1 with the switch's new state, and the outcome arrives in
        // updateUserConfigResult.
        sbNotice.setOnSelectorListener(select -> {
            getPresenter().updateUserConfig(UserConfigEntity.CONFIG_CFG1, select);
        });
        // Fetches the stored config so the switch can reflect it; the answer comes back in
        // getUserConfigResult.
        getPresenter().getUserConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_setting_account://帐号&安全
                startActivity(new Intent(SettingActivity.this,AccountActivity.class));
                break;
            case R.id.rl_setting_cache:
                // The row is made unclickable for the 1000 ms delay so repeated taps cannot queue
                // several runnables; the runnable makes it clickable again when it runs.
                showLoading();
                rlSettingCache.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("清除成功");
                        rlSettingCache.setClickable(true);
                    }
                }, 1000);
                break;
            case R.id.rl_setting_private:
                WebViewActivity.actionStart(this, WebViewActivity.TYPE_PRIVACY);
                break;
            case R.id.rl_setting_feedback:
                startActivity(new Intent(SettingActivity.this,FeedbackActivity.class));
                break;
            default:
                break;
        }
    }

    public void getUserConfigResult(UserConfigEntity entity) {
        // A null entity leaves the switch exactly as it is.
        if(entity==null){
            return;
        }
        sbNotice.setSelect(entity.isCfg1());
    }

    public void updateUserConfigResult(String name, boolean isSelected) {
        // Revert the switch when the update failed
        if(TextUtils.equals(name,UserConfigEntity.CONFIG_CFG1)&&isSelected==false){
            sbNotice.setSelect(!sbNotice.isSelected());
        }
    }

}
