package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.entity.event.CertStatusUpdateEvent;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.MyMeetingListActivity;
import com.bririlio.live.ui.SettingActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.utils.CertificationManager;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.ixrotec.common.mvp.IPresent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "Me" tab: the signed-in user's avatar and name, and the rows of the main menu (own home
 * page, subscribed meetings, settings, and certification for user types "0" and "3"). The user is
 * read again each time the tab shows and when the certification status changes.
 */
public class MyFragment extends BaseLazyFragment<IPresent> implements View.OnClickListener {

    ImageView ivAvatar;
    TextView tvName;
    TextView tvMine;
    TextView tvSubscribe;
    TextView tvSetting;
    TextView tvCertification;
    LinearLayout linCertification;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        super.initView();
        tvMine.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvCertification.setOnClickListener(this);
        showUserInfo();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertStatusUpdate(CertStatusUpdateEvent event) {
        if (tvName != null) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            linCertification.setVisibility(View.GONE);
            return;
        }
        tvName.setText(userInfo.getName());
        GlideUtils.setCircleImage(mContext, ivAvatar, Utils.swapUrl(userInfo.getAvatar()), R.drawable.ic_head_default_light);
        if (StringUtils.equals(userInfo.getUserType(), "0") || StringUtils.equals(userInfo.getUserType(), "3")) {
            linCertification.setVisibility(View.VISIBLE);
        } else {
            linCertification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine:
                UserHomeActivity.actionStart(mContext);
                break;
            case R.id.tv_subscribe:
                MyMeetingListActivity.startAction(mContext);
                break;
            case R.id.tv_setting:
                SettingActivity.startAction(mContext);
                break;
            case R.id.tv_certification:
                CertificationManager.with((BaseActivity) getActivity()).checkCertStatusDialog();
                break;
        }
    }
}
