/*
 * Shows the signed-in user's name and circular avatar, and opens MainMenuPop from tvMenu. It uses
 * no presenter, because createPresenter returns null, and it loads nothing in initData. The user
 * is read from UserManager in initView and again in onUserVisible. Each menu callback dismisses
 * menuPop before it navigates, and menuPop is set by then because showMenu assigns it before it
 * attaches this fragment as the listener.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.MyMeetingListActivity;
import com.bririlio.live.ui.SettingActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.utils.CertificationManager;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.weights.pop.MainMenuPop;
import com.ixrotec.common.mvp.IPresent;

/**
 * The "Me" tab: the signed-in user's avatar and name, read again each time the tab shows, and the
 * main menu (MainMenuPop: own home page, subscribed meetings, settings, and certification for user
 * types "0" and "3") under them.
 */
public class MyFragment extends BaseLazyFragment<IPresent> implements MainMenuPop.OnMenuListener {

    ImageView ivAvatar;
    TextView tvName;
    TextView tvMenu;

    /**
     * Replaced on every showMenu call; the callbacks dismiss whichever menu was shown last.
     */
    private MainMenuPop menuPop;

    public static MyFragment getInstance() {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        super.initView();
        tvMenu.setOnClickListener(v -> showMenu());
        showUserInfo();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no signed-in user, the views keep what they already show.
        if (userInfo == null) {
            return;
        }
        tvName.setText(userInfo.getName());
        // The avatar URL goes through Utils.swapUrl before it loads; the default head image shows
        // while it loads and if it fails.
        GlideUtils.setCircleImage(mContext, ivAvatar, Utils.swapUrl(userInfo.getAvatar()), R.drawable.ic_head_default_light);
    }

    /**
     * A new menu each time, so the certification item follows the user's current type.
     */
    private void showMenu() {
        menuPop = new MainMenuPop(mContext, null);
        menuPop.setOnSendListener(this);
        menuPop.showPopupWindow(tvMenu);
    }

    @Override
    public void toMine() {
        menuPop.dismiss();
        UserHomeActivity.actionStart(mContext);
    }

    @Override
    public void toSubscribe() {
        menuPop.dismiss();
        MyMeetingListActivity.startAction(mContext);
    }

    @Override
    public void toSetting() {
        menuPop.dismiss();
        SettingActivity.startAction(mContext);
    }

    @Override
    public void toCertification() {
        menuPop.dismiss();
        // getActivity() is cast to BaseActivity for CertificationManager, so the host has to be
        // one.
        CertificationManager.with((BaseActivity) getActivity()).checkCertStatusDialog();
    }
}
