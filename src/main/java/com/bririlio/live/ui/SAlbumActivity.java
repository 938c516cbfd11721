/*
 * Shows one album of users: a collapsing header with the album's cover, title, user count and
 * brief, above a two-column grid of users that pages in 20 at a time. start passes an AlbumBean as
 * an intent extra, initData reads it back, and initView fills the header and asks the presenter
 * for page 1. SAlbumPresenter replies through the SAlbumContract.View callbacks:
 * loadAlbumUserListSuccess fills or appends to the grid and advances page, while followSuccess and
 * unFollowSuccess update one row's follow state. Scrolling the app bar fades in a white toolbar
 * and swaps the header's back and share icons for the toolbar's.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.SAlbumContract;
import com.bririlio.live.decoration.GridSpacingItemDecoration;
import com.bririlio.live.entity.AlbumBean;
import com.bririlio.live.entity.ScientistTjBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpManager;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.presenter.SAlbumPresenter;
import com.bririlio.live.ui.adapter.SAlbumAdapter;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.bririlio.sku.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvotia.lookback.manager.ShareManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SAlbumActivity extends BaseActivity<SAlbumPresenter> implements View.OnClickListener, SAlbumContract.View {

    @BindView(R.id.recyclerViewMine)
    RecyclerView recyclerviewMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_tips_num)
    TextView tvTipsNum;
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_toolbar_title)
    RelativeLayout rlToolbarTitle;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.iv_toolbar_share)
    ImageView ivToolbarShare;

    @BindView(R.id.tool_bar_layout)
    CollapsingToolbarLayout toolbarLayout;

    SAlbumAdapter mAdapter;
    /**
     * Paging state shared by requestPage, the refresh listener and loadAlbumUserListSuccess: page
     * is the next page to fetch, starting at 1, and end holds the server's last-page flag from the
     * latest reply.
     */
    private boolean end;
    private int page = 1;
    private int pageSize = 20;
    private AlbumBean albumBean;

    @Override
    public SAlbumPresenter createPresenter() {
        return new SAlbumPresenter();
    }

    public static void start(Context context, AlbumBean albumBean) {
        // The extra key must match the one initData reads, and AlbumBean travels as a
        // Serializable.
        Intent starter = new Intent(context, SAlbumActivity.class);
        starter.putExtra("albumBean", albumBean);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.rl_toolbar_title).statusBarDarkFont(true).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads albumBean's fields throughout, so the starting intent must carry this
        // extra.
        albumBean = (AlbumBean) getIntent().getSerializableExtra("albumBean");
    }

    @Override
    public void initView() {
        super.initView();
        initRecy();
        // The first request asks for page 1; later requests reuse whatever page
        // loadAlbumUserListSuccess has advanced to.
        requestPage();
        GlideUtils.setImage(this, ivCover, Utils.swapUrl(albumBean.imageUrl), R.drawable.shape_rect_0_024);
        tvTitle.setText(albumBean.title);
        tvTipsNum.setText(albumBean.userCount + "位科学家");
        // A null or empty brief shows a placeholder text instead of the prefixed brief.
        tvTipsContent.setText(StringUtils.isEmpty(albumBean.brief) ? "暂无简介" : "简介：" + albumBean.brief);

        // Both icon pairs go to onClick; the offset listener below keeps only one pair visible at
        // a time.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivToolbarBack.setOnClickListener(this);
        ivToolbarShare.setOnClickListener(this);
    }

    private void requestPage() {
        getPresenter().albumItemList(albumBean.id, this.page, this.pageSize);
    }

    private void initRecy() {
        recyclerviewMain.setLayoutManager(new GridLayoutManager(recyclerviewMain.getContext(), 2));
        recyclerviewMain.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10), false));
        mAdapter = new SAlbumAdapter();
        mAdapter.bindToRecyclerView(recyclerviewMain);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean u = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_follow:
                        followOrUnFollowUser(position);
                        break;
                    case R.id.iv_audience_head:
                        UserHomeActivity.actionStart(mActivity, u.getUid());
                        break;
                }
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the current page, which already points one past the last page that
                // returned rows.
                requestPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 sends the reply down loadAlbumUserListSuccess's replace
                // branch instead of the append branch.
                page = 1;
                requestPage();
            }
        });

        // The collapsed height is the status bar plus 48dp, so the toolbar row stays fully visible
        // below the status bar once collapsed.
        toolbarLayout.setMinimumHeight(ScreenUtils.getStatusBarHeight(this) + SizeUtils.dp2px(48));
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // verticalOffset is 0 when expanded and negative while scrolling up; its share of the
            // total scroll range becomes the background alpha, e.g. an offset of -150 in a 300px
            // range gives 0.5 and a half-opaque white bar.
            rlToolbarTitle.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(1f * verticalOffset) / layout.getTotalScrollRange()));
            // Any upward offset, even one pixel, swaps the header icons for the toolbar icons.
            boolean alpha = verticalOffset < 0;
            ivBack.setVisibility(alpha ? View.GONE : View.VISIBLE);
            ivShare.setVisibility(alpha ? View.GONE : View.VISIBLE);
            ivToolbarBack.setVisibility(alpha ? View.VISIBLE : View.GONE);
            ivToolbarShare.setVisibility(alpha ? View.VISIBLE : View.GONE);
        });
    }

    public int changeAlpha(int color, float fraction) {
        // Only the source alpha is kept and scaled; the RGB channels are fixed at 255, so the
        // result is white whatever color is passed. For opaque white and fraction 0.5, (int)(255 *
        // 0.5) = 127 gives argb(127, 255, 255, 255).
        return Color.argb((int) (Color.alpha(color) * fraction), 255, 255, 255);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_salbum;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.iv_toolbar_share:
                showShare();
                break;
        }
    }

    @Override
    public void loadRecommendListSuccess(HttpModelWrapper2<ScientistTjBean> wrapper) {

    }

    @Override
    public void onMeetingListEmpty() {

    }

    @Override
    public void loadAlbumUserListSuccess(HttpModelWrapper2<UserBean> bean) {
        // Stops once the activity is finishing, since a reply can arrive after the user has left
        // the screen.
        if (isFinishing()) {
            return;
        }
        if (bean == null) {
            return;
        }
        end = bean.isEnd();
        // page 1 means a first load or a refresh, so the grid is replaced; any other page is
        // appended.
        if (page == 1) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(200);
            if (CollectionUtils.isNotEmpty(bean.getList())) {
                mAdapter.setNewData(bean.getList());
            } else {
                // An empty first page clears the old rows and shows an empty view with a no-users
                // message, so a refresh that returns nothing leaves no stale users.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                View view = LayoutInflater.from(this).inflate(R.layout.layout_paper_empty, null);
                TextView textView = view.findViewById(R.id.tv_content);
                textView.setText("暂时没有用户");
                mAdapter.setEmptyView(view);
            }
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadMore(200);
            if (CollectionUtils.isNotEmpty(bean.getList())) {
                mAdapter.addData(bean.getList());
            }
        }
        mRefreshLayout.setNoMoreData(end);
        // page moves on only when rows arrived, so an empty later page is asked for again under
        // the same number. Example: page 1 returns 20 users, page becomes 2, and the next
        // load-more requests page 2.
        if (CollectionUtils.isNotEmpty(bean.getList())) {
            page++;
        }
    }


    /**
     * 关注或取消关注用户
     */
    private void followOrUnFollowUser(int position) {
        UserBean bean = mAdapter.getData().get(position);
        // A followStatus of 0 counts as not followed and sends a follow; any other value sends an
        // unfollow. The position goes to the presenter so its success callback can update this
        // same row.
        if (bean.getFollowStatus() == 0) {//关注
            getPresenter().fansFollow(bean.getUid(), position);
        } else {//取消关注
            getPresenter().fansUnFollow(bean.getUid(), position);
        }
    }

    @Override
    public void followSuccess(int followStatus, int position) {
        // Stores the status the presenter reports instead of assuming one fixed followed value.
        updateUserFollowState(followStatus, position);
    }

    @Override
    public void unFollowSuccess(int position) {
        // An unfollow resets the row to 0, the value followOrUnFollowUser treats as not followed.
        updateUserFollowState(0, position);
    }

    /**
     * 更新用户关注、粉丝关注状态显示
     *
     * @param followStatus 关注状态
     * @param position     position
     */
    private void updateUserFollowState(int followStatus, int position) {
        UserBean bean = mAdapter.getData().get(position);
        bean.setFollowStatus(followStatus);
        // The non-null payload asks the adapter to rebind only part of this row instead of the
        // whole row.
        mAdapter.notifyItemChanged(position, 0);
    }


    /**
     * 显示底部分享
     */
    private void showShare() {
        ShareLoginHelper.getInstance();


        // The share link is the API host plus "h5/share/a/", the album id and the current user's
        // uid, e.g. album 7 and uid 42 give host + "h5/share/a/7/42", so user info must be
        // available when sharing.
        ShareManager.with(this)
                .shareType(1)
                .shareImage(XConf.SHARE_URL_IMAGE)
                //服务器 host
                .shareUrl(HttpManager.getApiUrl() + "h5/share/a/" + albumBean.id + "/" + UserManager.getInstance().getUserInfo().getUid())
                .shareTitle(albumBean.title)
                .setDescribtion("我在示例应用，这些科学家都很有名，快来看看吧")
                .setShareSuccessListener(new ShareView.ShareSuccessListener() {
                    @Override
                    public void shareSuccess(int platform) {

                    }
                })
                .shareView(findViewById(R.id.root_view))
                .setIsBack(true)
                .startShareLayout();
    }


}
