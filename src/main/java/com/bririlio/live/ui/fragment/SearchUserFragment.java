/*
 * Shows the user results of a search as a paged list with pull-to-refresh, lets each row follow or
 * unfollow that user, and opens a user's home page on tap. Searches start from the fragment
 * arguments or from a SearchEvent and return through searchResultSuccess, with loadLast carrying
 * the page to request. A tap on a follow button records its row in mCurrentPosition and sends a
 * follow or unfollow through the presenter. The matching success callback then updates that row's
 * status and fan count. A FollowEvent updates the status of any listed user with the same uid.
 * EventBus registration spans onCreate to onDestroy.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.event.FollowEvent;
import com.bririlio.live.event.SearchEvent;
import com.bririlio.live.mvp.contract.SearchUserContract;
import com.bririlio.live.mvp.presenter.SearchUserPresenter;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.adapter.SearchUserAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserFragment extends BaseLazyFragment<SearchUserPresenter> implements SearchUserContract.View, OnRefreshLoadMoreListener
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_search_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_search_item)
    RecyclerView rvSearchItem;
    @BindView(R.id.tv_search_item)
    TextView tvSearchItem;

    /**
     * Next page to request. It is reset to DEFAULT_PAGELAST to start over, set from the server's
     * current page on each result, and advanced after items are appended.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;

    private String mSearchKey;
    /**
     * Row whose follow button was tapped last. followOrUnFollowUser reads it, and so do the
     * success callbacks later; each checks it against the list size first.
     */
    private int mCurrentPosition;
    private List<UserBean> mUserList = new ArrayList<>();
    private SearchUserAdapter mUserAdapter = new SearchUserAdapter();

    public static SearchUserFragment getInstance(String search_key) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", search_key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SearchUserPresenter createPresenter() {
        return new SearchUserPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_item;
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSearchKey = bundle.getString("search_key");
        }
        searchByType();
    }

    @Override
    public void initView() {
        super.initView();
        tvSearchItem.setText(mContext.getString(R.string.search_user_title));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvSearchItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchItem.setAdapter(mUserAdapter);
        rvSearchItem.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(10), false));
        mUserAdapter.setNewData(mUserList);
        mUserAdapter.setOnItemChildClickListener(this);
        mUserAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_search_user_follow:
                mCurrentPosition = position;
                followOrUnFollowUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row opens the user's home page by uid; taps on the follow button go through
        // onItemChildClick instead.
        if (mUserList != null) {
            UserHomeActivity.actionStart(mContext, mUserList.get(position).getUid());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        searchByType();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down restarts from the first page, while load-more uses loadLast as the last
        // result left it.
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }

    private void searchByType () {
        getPresenter().searchByType(mSearchKey, loadLast, 20);
    }

    private void followOrUnFollowUser() {
        // The bounds check skips the request if the list has since shrunk, for example after a
        // refresh cleared it.
        if (mCurrentPosition < mUserList.size()) {
            UserBean tmpUserBean = mUserList.get(mCurrentPosition);
            // Status 0 means not followed, so a follow is requested. Any other status requests an
            // unfollow; unFollowSuccess sets it to 0.
            if (tmpUserBean.getFollowStatus() == 0) {
                getPresenter().fansFollow(tmpUserBean.getUid());
            } else {
                getPresenter().fansUnFollow(tmpUserBean.getUid());
            }
        }
    }

    @Override
    public void searchResultSuccess(SearchResultBean searchResultBean) {
        if (searchResultBean.userPage != null) {
            loadLast = searchResultBean.userPage.getCurrentPage();
        }
        // Example: server page DEFAULT_PAGELAST with 20 users clears the list, adds them and sets
        // loadLast to DEFAULT_PAGELAST + 1; an empty later page leaves loadLast unchanged.
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            mUserList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (searchResultBean.userPage != null) {
            // Load-more stays enabled until the server marks this page as the last one.
            refreshLayout.setEnableLoadMore(!searchResultBean.userPage.isEnd());
            if (searchResultBean.userPage.getList() != null && !searchResultBean.userPage.getList().isEmpty()) {
                if (loadLast == XConf.DEFAULT_PAGELAST) {
                    tvEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mUserAdapter.notifyDataSetChanged();
                }
                loadLast++;
                mUserAdapter.addData(searchResultBean.userPage.getList());
                return;
            }
        }
        // An empty or missing first page swaps the list for the empty text.
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            tvEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            mUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void followSuccess(int result) {
        // Stores the server's result as the row's follow status, then counts one more fan.
        // Example: a row with status 0 and 10 fans ends with status equal to result and 11 fans.
        // The second notify passes payload 0 so the adapter can update the row in part.
        updateUserFollowState(result);
        if (mCurrentPosition < mUserList.size()) {
            UserBean tmpUserBean = mUserList.get(mCurrentPosition);
            tmpUserBean.setFansCount(tmpUserBean.getFansCount() + 1);
            mUserAdapter.notifyItemChanged(mCurrentPosition, 0);
        }
    }

    @Override
    public void unFollowSuccess() {
        // Status 0 marks the user as not followed again, and the fan count drops by one, for
        // example from 11 to 10.
        updateUserFollowState(0);
        if (mCurrentPosition < mUserList.size()) {
            UserBean tmpUserBean = mUserList.get(mCurrentPosition);
            tmpUserBean.setFansCount(tmpUserBean.getFansCount() - 1);
            mUserAdapter.notifyItemChanged(mCurrentPosition, 0);
        }
    }

    /**
     * Changes the follow status of the row at mCurrentPosition and redraws it; does nothing if
     * that index is past the end of the list.
     */
    private void updateUserFollowState(int followState) {
        if (mCurrentPosition < mUserList.size()) {
            UserBean userBean = mUserList.get(mCurrentPosition);
            userBean.setFollowStatus(followState);
            mUserAdapter.notifyItemChanged(mCurrentPosition);
        }
    }

    @Subscribe
    public void handleEvent (SearchEvent searchEvent) {
        mSearchKey = searchEvent.searchKey;
        // A new key restarts paging at the first page.
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }

    @Subscribe
    public void handleEvent (FollowEvent followEvent) {
        // Finds the first listed user whose uid matches the event; if none matches, nothing
        // changes. Only the follow status is updated here, not the fan count.
        int index = 0;
        boolean isFound = false;
        for (UserBean userBean : mUserList) {
            if (userBean.getUid() == followEvent.uid) {
                isFound = true;
                break;
            } else {
                index++;
            }
        }
        if (isFound) {
            UserBean tmpUserBean = mUserList.get(index);
            tmpUserBean.setFollowStatus(followEvent.status);
            mUserAdapter.notifyItemChanged(index, 0);
        }
    }
}
