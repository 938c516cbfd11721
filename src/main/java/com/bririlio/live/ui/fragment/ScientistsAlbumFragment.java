/*
 * A lazily loaded fragment shows albums in a paged list with pull-to-refresh and load-more.
 * initView sets up the list and asks the presenter for the first page; refresh resets to page 1,
 * and load-more asks for the current page again. Results return through the contract callbacks.
 * loadAlbumListSuccess replaces the items on page 1 or appends them on later pages, and moves the
 * page forward only when items arrived. onMeetingListEmpty shows an empty view on page 1 and stops
 * both indicators. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.SAlbumContract;
import com.bririlio.live.decoration.GridSpacingItemDecoration;
import com.bririlio.live.entity.AlbumBean;
import com.bririlio.live.entity.event.ProfileUpdateEvent;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.presenter.SAlbumPresenter;
import com.bririlio.live.ui.SAlbumActivity;
import com.bririlio.live.ui.adapter.AlbumFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScientistsAlbumFragment extends BaseLazyFragment<SAlbumPresenter> implements
        OnRefreshLoadMoreListener, View.OnClickListener, SAlbumContract.View {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;


    private AlbumFragmentAdapter mAdapter;
    private UserInfo mUserinfo;
    /**
     * page is the next page to ask for, starting at 1; each request asks for pageSize (20) items.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Every non-null success stores the response's isEnd flag here.
     */
    private boolean end;  //后台数据返回是否已加载完


    public static ScientistsAlbumFragment getInstance() {
        ScientistsAlbumFragment fragment = new ScientistsAlbumFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy. EventBus needs at least
        // one @Subscribe method, which handleUserInfo provides.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // The user info is read once, when the data is set up.
        mUserinfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    public SAlbumPresenter createPresenter() {
        return new SAlbumPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // The first page is requested as soon as the list is ready, with page still 1.
        requestPage();
    }

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The one-column spacing decoration puts a 10dp gap between rows of the single-column
        // list.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10f), false));
        mRecyclerView.setFocusable(false);

        mAdapter = new AlbumFragmentAdapter();
        // The adapter is bound to the RecyclerView so setEmptyView can show its empty layout
        // later.
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The album at the tapped position is handed to the album screen.
                AlbumBean item = mAdapter.getItem(position);
                SAlbumActivity.start(getActivity(), item);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestPage();
    }

    private void requestPage() {
        // Always asks for the current page; page only advances in loadAlbumListSuccess.
        getPresenter().albumList(page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback replace the list instead of appending to it.
        page = 1;
        requestPage();
    }

    @Override
    public void onMeetingListEmpty() {
        // Only an empty first page shows the empty view; a later empty page keeps the items
        // already loaded.
        if (page == 1){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
            TextView text = view.findViewById(R.id.tv_content);
            text.setText("暂时没有会议");
            ImageView emptyView = view.findViewById(R.id.iv_empty);
            emptyView.setImageResource(R.drawable.bg_empty_video);
            mAdapter.setEmptyView(view);
        }

        // Both are finished because this can follow either a refresh or a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadAlbumListSuccess(HttpModelWrapper2<AlbumBean> mAlbumList) {
        // Results that arrive while the activity is finishing are dropped.
        if (getActivity().isFinishing()) return;
        if (mAlbumList != null){
            end = mAlbumList.isEnd();
            if (page == 1) {
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh(200);
                if (CollectionUtils.isNotEmpty(mAlbumList.getList())) {
                    mAdapter.setNewData(mAlbumList.getList());
                } else {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                    TextView text = view.findViewById(R.id.tv_content);
                    text.setText("暂时没有会议");
                    ImageView emptyView = view.findViewById(R.id.iv_empty);
                    emptyView.setImageResource(R.drawable.bg_empty_video);
                    mAdapter.setEmptyView(view);

                    // An empty first page turns off both refresh and load-more, so the empty view
                    // stays until the fragment is rebuilt.
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                // A later page turns refresh back on in case an empty first page had turned it
                // off.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.finishLoadMore(200);
                if (CollectionUtils.isNotEmpty(mAlbumList.getList())) {
                    mAdapter.addData(mAlbumList.getList());
                }
            }

            // For example, if page 1 returns 20 items the page becomes 2; if a load-more for page
            // 2 returns nothing, the page stays 2 and the next load-more asks for page 2 again.
            if (CollectionUtils.isNotEmpty(mAlbumList.getList())) {
                page++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scientistsrecommend;
    }

    /**
     * Profile updates are delivered on the main thread; the method also gives this class the
     * subscriber EventBus needs for the register call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(ProfileUpdateEvent event) {
    }
}
