/*
 * Fragment that shows a poster view and a share panel, with a button that asks the poster for its
 * image. getInstance puts a fixed title into the arguments, and initData reads it back into
 * titleStr. initView fills the poster with fixed values, builds it, and sets up the share panel
 * with a per-user URL and a success toast. initView uses the three view fields, which the
 * generated binding class fills from the layout, so they must be bound before initView runs or
 * those calls throw a NullPointerException.
 */
package com.bririlio.live.meeting.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.http.HttpManager;
import com.bririlio.live.manager.UserManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;
import com.lorvotia.lookback.weights.SpacePosterView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.mvp.IPresent;

public class MeetingSelectorOutstationFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener, View.OnClickListener {

    SpacePosterView spacePosterView;

    TextView tv_finish;

    ShareView shareView;

    String titleStr;


    /**
     * Always passes the same fixed title under the "titleStr" key, which is the key initData
     * reads.
     */
    public static MeetingSelectorOutstationFragment getInstance() {
        MeetingSelectorOutstationFragment fragment = new MeetingSelectorOutstationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("titleStr", "基于AFM的细胞弹性及黏弹性研究");
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        // With no arguments titleStr stays null; when the key is missing, the "" default leaves it
        // empty instead of null.
        if (arguments != null) {
            titleStr = arguments.getString("titleStr", "");
        }


    }


    @Override
    public void initView() {
        super.initView();

        ShareLoginHelper.getInstance();

        // Each setter returns the poster view, so the values are chained before makePoster builds
        // the poster from them.
        spacePosterView.setSpaceName("mSpaceTitle")
                .setSpaceImage("spaceCover")
                .setSigninCount(0)
                .setNoteCount(0)
                .setQRCode("data.getInviteUrl()");

        spacePosterView.makePoster();

        tv_finish.setOnClickListener(this);


        shareView.shareType(1);
        // Builds the link as API base + "h5/" + uid + "/index", so uid 42 gives base +
        // "h5/42/index"; this assumes getUserInfo returns non-null.
        shareView.shareUrl(HttpManager.getApiUrl() + "h5/" + UserManager.getInstance().getUserInfo().getUid() + "/index");
        shareView.shareTitle("我在络绎学术，邀请你开启学术探讨");
        shareView.shareImage(XConf.SHARE_URL_IMAGE);
        shareView.setDescribtion(getResources().getString(R.string.share_desc));
        shareView.setShareSuccessListener(shareListener);
    }


    /**
     * Created as a field initializer, so it exists before initView registers it; the share type
     * passed in is ignored.
     */
    ShareView.ShareSuccessListener shareListener = new ShareView.ShareSuccessListener() {

        @Override
        public void shareSuccess(int type) {
            showToast("分享成功");

        }

    };


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public IPresent createPresenter() {
        // Returns no presenter for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meetingselector_out;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only tv_finish is given this listener in initView, so the default branch is never
            // reached from the shown code.
            case R.id.tv_finish:
                spacePosterView.getPosterImage();

                break;
            default:
                break;

        }
    }
}
