/*
 * Shows the tag results of a search as a paged list with pull-to-refresh, and opens a tag's topic
 * page when its row is tapped. A search starts from the key in the fragment arguments or from a
 * SearchEvent. It goes to the presenter as a request for 20 items and comes back through
 * searchResultSuccess, which either replaces the list or adds to it. loadLast carries the page to
 * request from one call to the next. The fragment registers with the EventBus in onCreate and
 * unregisters in onDestroy, so SearchEvent posts reach it only in that span.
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
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.event.SearchEvent;
import com.bririlio.live.mvp.contract.SearchTypeContract;
import com.bririlio.live.mvp.presenter.SearchTagPresenter;
import com.bririlio.live.ui.TopicActivity;
import com.bririlio.live.ui.adapter.SearchTagAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchTagFragment extends BaseLazyFragment<SearchTagPresenter> implements SearchTypeContract.View, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_search_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_search_item)
    RecyclerView rvSearchItem;
    @BindView(R.id.tv_search_item)
    TextView tvSearchItem;

    /**
     * Page number for the next request. It is reset to DEFAULT_PAGELAST to start over, overwritten
     * by the server's current page on each result, and advanced by one after items are appended.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;

    private String mSearchKey;
    /**
     * Given to the adapter as its data in initView, and cleared when a first page arrives.
     */
    private List<TagBean> mTagList = new ArrayList<>();
    private SearchTagAdapter mTagAdapter = new SearchTagAdapter();

    /**
     * Stores the key under "search_key", which initData reads back after the fragment is created.
     */
    public static SearchTagFragment getInstance(String search_key) {
        SearchTagFragment fragment = new SearchTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", search_key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SearchTagPresenter createPresenter() {
        return new SearchTagPresenter();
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
            // Without arguments the key stays null, and the first search still runs.
            mSearchKey = bundle.getString("search_key");
        }
        searchByType();
    }

    @Override
    public void initView() {
        super.initView();
        tvSearchItem.setText(mContext.getString(R.string.search_tag_titl));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvSearchItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchItem.setAdapter(mTagAdapter);
        rvSearchItem.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(10), false));
        mTagAdapter.setNewData(mTagList);
        mTagAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_search_tag:
                if (mTagList != null) {
                    TopicActivity.start(mContext, mTagList.get(position));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        searchByType();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down restarts from the first page, while load-more keeps loadLast as the last
        // result left it.
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }

    private void searchByType () {
        // Results arrive later in searchResultSuccess; 20 is the page size.
        getPresenter().searchByType(mSearchKey, loadLast, 20);
    }

    @Override
    public void searchResultSuccess(SearchResultBean searchResultBean) {
        // When a tag page is present, the page number reported by the server, not the one
        // requested, decides whether results replace the list or are appended.
        if (searchResultBean.tagPage != null) {
            loadLast = searchResultBean.tagPage.getCurrentPage();
        }
        // Example: if the server reports page DEFAULT_PAGELAST with items, the list is emptied,
        // the items are added, and loadLast becomes DEFAULT_PAGELAST + 1 for the next load-more.
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            mTagList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (searchResultBean.tagPage != null) {
            // Load-more stays enabled until the server marks the page as the last one; without a
            // tag page the previous setting stays.
            refreshLayout.setEnableLoadMore(!searchResultBean.tagPage.isEnd());
            if (searchResultBean.tagPage.getList() != null && !searchResultBean.tagPage.getList().isEmpty()) {
                if (loadLast == XConf.DEFAULT_PAGELAST) {
                    tvEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mTagAdapter.notifyDataSetChanged();
                }
                // Copies each tag's id into tagId before the items reach the adapter.
                for (TagBean tag : searchResultBean.tagPage.getList()) {
                    tag.tagId = tag.id;
                }
                // Advanced only when items arrived, so an empty later page leaves the next request
                // on the same page.
                loadLast++;
                mTagAdapter.addData(searchResultBean.tagPage.getList());
                return;
            }
        }
        // An empty or missing first page shows the empty text in place of the list; an empty later
        // page only ends the load-more.
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            tvEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            mTagAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void handleEvent (SearchEvent searchEvent) {
        // A new key restarts paging from the first page.
        mSearchKey = searchEvent.searchKey;
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }
}
