/*
 * Shows the article tab of a search: it reads the search key from its arguments, asks
 * SearchArticlePresenter for pages of 20 results, and appends each returned page to a list shown
 * by SearchArticalAdapter. Paging state lives in loadLast. Pull-to-refresh, load-more and
 * SearchEvent reset or reuse it before calling searchByType, and searchResultSuccess overwrites it
 * with the page the server reports. The fragment is on the default EventBus from onCreate to
 * onDestroy, so a new search key posted in that span triggers a fresh first-page query. Tapping an
 * article row opens PaperDetailActivity with that article's id.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.SearchResultBean;
import com.bririlio.live.event.SearchEvent;
import com.bririlio.live.mvp.contract.SearchTypeContract;
import com.bririlio.live.mvp.presenter.SearchArticlePresenter;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.adapter.SearchArticalAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 搜索:文章
 * </p>
 */
public class SearchArticalFragment extends BaseLazyFragment<SearchArticlePresenter> implements SearchTypeContract.View, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    TextView tvSearchItem;
    SmartRefreshLayout refreshLayout;
    RecyclerView rvSearchItem;
    TextView tvEmpty;

    /**
     * Current query text, set from the arguments in initData and replaced by each SearchEvent.
     */
    private String mSearchKey;
    /**
     * Page number sent with the next request. When it equals XConf.DEFAULT_PAGELAST, the next
     * result is treated as a first page that replaces the list instead of extending it.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;
    /**
     * Rows given to the adapter in initView. Click positions index straight into this list, so it
     * must hold the same items the adapter shows.
     */
    private List<ArticleBean> mArticalList = new ArrayList<>();
    private SearchArticalAdapter mArticalAdapter = new SearchArticalAdapter();

    /**
     * Stores the key under "search_key" in the arguments Bundle, the same key initData reads back.
     */
    public static SearchArticalFragment getInstance(String searchKey) {
        SearchArticalFragment fragment = new SearchArticalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SearchArticlePresenter createPresenter() {
        return new SearchArticlePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so SearchEvent reaches handleEvent only between
        // these two calls.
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
        if (null != bundle) {
            mSearchKey = bundle.getString("search_key");
        }

        // Runs the first query as soon as the arguments are read. With no Bundle, mSearchKey stays
        // null and is sent as is.
        searchByType();
    }

    @Override
    public void initView() {
        super.initView();
        tvSearchItem.setText(mContext.getString(R.string.search_article_titl));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvSearchItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchItem.setAdapter(mArticalAdapter);
        rvSearchItem.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(10), false));
        mArticalAdapter.setNewData(mArticalList);
        mArticalAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_search_artical:
                if (mArticalList != null) {
                    // The tapped position indexes mArticalList directly, and the article id is
                    // passed on as text.
                    PaperDetailActivity.startAction(mContext, String.valueOf(mArticalList.get(position).id));
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests page loadLast, which the last non-empty result already moved one past the page
        // it received.
        searchByType();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Rewinding to the first page makes searchResultSuccess clear the list instead of
        // appending to it.
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }

    private void searchByType() {
        getPresenter().searchByType(mSearchKey, loadLast, 20);
    }

    @Override
    public void searchResultSuccess(SearchResultBean model) {
        // Takes the server's current page when a page object is present; otherwise the requested
        // page decides between replace and append. Example: a refresh whose reply reports
        // DEFAULT_PAGELAST with 20 items clears the list, finishes the refresh, appends the 20
        // items and leaves loadLast at DEFAULT_PAGELAST + 1 for the next load-more.
        if (null != model.articlePage) {
            loadLast = model.articlePage.getCurrentPage();
        }
        if (loadLast == XConf.DEFAULT_PAGELAST) {
            mArticalList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (null != model.articlePage) {
            // Load-more stays enabled only while the server says this is not the last page.
            refreshLayout.setEnableLoadMore(!model.articlePage.isEnd());

            if (null != model.articlePage.getList() && !model.articlePage.getList().isEmpty()) {
                if (loadLast == XConf.DEFAULT_PAGELAST) {
                    tvEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mArticalAdapter.notifyDataSetChanged();
                }
                // The increment comes after the first-page checks above, because they compare
                // against the page just received.
                loadLast = loadLast + 1;
                mArticalAdapter.addData(model.articlePage.getList());
            } else {
                if (loadLast == XConf.DEFAULT_PAGELAST) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    mArticalAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A reply without a page object shows the empty view only when it answered a
            // first-page request. After a load-more it just ends the spinner.
            if (loadLast == XConf.DEFAULT_PAGELAST) {
                tvEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                mArticalAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void handleEvent(SearchEvent event) {
        // Resets to the first page, so results for the new key replace those of the old one.
        mSearchKey = event.searchKey;
        loadLast = XConf.DEFAULT_PAGELAST;
        searchByType();
    }
}
