/*
 * Shows the signed-in user's bound phone and email in masked form, and sends taps to the rebinding
 * screens or to logout. onResume reloads the user record from the local store and repaints both
 * rows, so changes made on a bind screen appear on return. The email row opens the bind screen
 * only while no email is bound, which haveBindEmail tracks. Logout is requested through the
 * presenter, and logoutSuccess clears local state and restarts at the login screen.
 */
package com.bririlio.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.db.AppInfo;
import com.bririlio.live.manager.LoginHelper;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.AccountPresenter;
import com.ixrotec.common.util.ToastUtils;

public class AccountActivity extends BaseActivity<AccountPresenter> implements View.OnClickListener {

    TextView tvAccountPhone;
    RelativeLayout rlAccountPhone;
    TextView tvAccountEmail;
    ImageView ivEmail;
    RelativeLayout rlAccountEmail;
    TextView tvAccountExit;
    ImageView ivTitleBack;
    TextView tvTitleName;
    /**
     * Snapshot of the stored user, refreshed on each resume; while it is null the rows are left as
     * they are and a phone tap does nothing.
     */
    private UserInfo mUserInfo;
    /**
     * Set by initAccountInfo from the stored email; true stops the email row from opening the bind
     * screen.
     */
    private boolean haveBindEmail;

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(R.string.setting_account);
        ivTitleBack.setOnClickListener(this);
        rlAccountPhone.setOnClickListener(this);
        rlAccountEmail.setOnClickListener(this);
        tvAccountExit.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume rather than once in initData keeps the rows current after coming
        // back from a bind screen.
        mUserInfo = UserInfoDbManager.getUserInfo();
        initAccountInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.rl_account_phone:
                if (mUserInfo != null) {
                    // Hands over the current mobile so the first rebind step can send its code to
                    // the old number.
                    BindNewPhoneStep1Activity.startAction(this,mUserInfo.getMobile());
                }
                break;
            case R.id.rl_account_email:
                if (!haveBindEmail) {
                    startActivity(new Intent(this, BindNewEmailActivity.class));
                }
                break;

            case R.id.tv_account_exit:
                getPresenter().logout();
                break;
        }
    }

    private void initAccountInfo() {
        if (null == mUserInfo) {
            return;
        }
        String phone = mUserInfo.getMobile();
        if (TextUtils.isEmpty(phone)) {
            tvAccountPhone.setText(R.string.bind_place);
        } else {
            // Masks the number: for 13812345678 the format receives "138" and "5678".
            tvAccountPhone.setText(String.format(getString(R.string.bind_phone_format), phone.substring(0, 3), phone.substring(phone.length() - 4)));
        }

        String email = mUserInfo.getEmail();
        if (TextUtils.isEmpty(email)) {
            haveBindEmail = false;
            ivEmail.setVisibility(View.VISIBLE);
            tvAccountEmail.setText(R.string.bind_place);
        } else {
            haveBindEmail = true;
            ivEmail.setVisibility(View.GONE);
            String[] emails = email.split("@");
            tvAccountEmail.setText(String.format(getString(R.string.bind_email_format), emails[0].substring(0, Math.min(4, emails[0].length())), emails[1]));
        }
    }

    public void logoutSuccess(String msg) {
        ToastUtils.showToast(msg);
        // 清空本地数据
        AppInfo.setClearAppInfo();
        LoginHelper.getInstance().logout();

        // Finishing every activity first leaves the login screen alone on the back stack.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
