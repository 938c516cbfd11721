/*
 * Lists papers for the tag passed in the arguments, loading them in pages through the presenter.
 * initData reads the tag, and initView builds the list and requests page 1. The presenter answers
 * through getArticleListSuccess, articleCuriousSuccess and articleDownloadSuccess. page is shared
 * between the request and the list callback and advances only after a non-empty page. A curious
 * toggle records its item in curiousItems by position, and the success callback updates that item
 * locally.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.TopicPaperFragmentContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.presenter.TopicPapterFragmentPresenter;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.WebViewActivity;
import com.bririlio.live.ui.adapter.PaperListAdapter;
import com.bririlio.live.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class TopicPaperItemListFragment extends BaseLazyFragment<TopicPapterFragmentPresenter> implements TopicPaperFragmentContract.View {

    /**
     * Stays null if no arguments were set; requestPage dereferences it.
     */
    private TagBean tagBean;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Item that each pending curious request was sent for, keyed by the position it was sent with.
     */
    private final SparseArray<ArticleBean> curiousItems = new SparseArray<>();

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    private PaperListAdapter mAdapter;
    private boolean end;

    public static TopicPaperItemListFragment getInstance(TagBean tagBean) {
        TopicPaperItemListFragment fragment = new TopicPaperItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tagBean", tagBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (getArguments() != null) {
            this.tagBean = (TagBean) getArguments().getSerializable("tagBean");
        }
    }

    @Override
    public TopicPapterFragmentPresenter createPresenter() {
        return new TopicPapterFragmentPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // The adapter and the refresh layout must exist before the first reply arrives, so the
        // list is built first.
        requestPage();
    }

    /**
     * 获取数据
     */
    private void requestPage() {
        // Always requests the current value of page; tagId is sent as a string together with the
        // tag's type.
        getPresenter().getArticleList(String.valueOf(tagBean.tagId), tagBean.type, page, pageSize);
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
    protected void onUserInvisible() {
        super.onUserInvisible();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        mAdapter = new PaperListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Pull-to-refresh starts disabled and is turned on only after a later page loads
        // successfully.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the success callback then replaces the adapter
                // data.
                page = 1;
                requestPage();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ArticleBean item = mAdapter.getItem(position);
            if (item == null)
                return;

            switch (view.getId()) {
                case R.id.iv_paperhq:
                    // Sends the flipped state. The local item changes only in
                    // articleCuriousSuccess, which looks the item up again.
                    curiousItems.put(position, item);
                    getPresenter().articleCurious(String.valueOf(item.id), !item.curious, position);
                    break;
                case R.id.iv_download:
                    // With no url, the user is asked for an address prefilled with their account
                    // email, and the presenter sends the paper to the address entered. Otherwise
                    // the url opens in a web view.
                    if (StringUtils.isEmpty(item.url)) {
                        String email = UserManager.getInstance().getUserInfo().getEmail();
                        DialogUtils.emailDialog(getActivity(), email, "确定", new DialogUtils.OnEdtListener() {
                            @Override
                            public void onTextClick(String email) {
                                getPresenter().articleDownload(String.valueOf(item.id), email, position);
                            }
                        });
                    } else {
                        WebViewActivity.actionStart(getActivity(), item.url);
                    }

                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleBean item = mAdapter.getItem(position);
            if (item == null)
                return;

            // Opens the detail screen using the paper id as a string.
            PaperDetailActivity.startAction(getActivity(), String.valueOf(item.id));
        });
    }

    /**
     * 获取文章成功
     */
    @Override
    public void getArticleListSuccess(HttpModelWrapper2<ArticleBean> wrapper) {
        // Replies that arrive while the activity is finishing are dropped.
        if (getActivity().isFinishing()) {
            return;
        }
        if (wrapper == null) {
            return;
        }
        end = wrapper.isEnd();
        // A page-1 reply either replaces the data or, when it is empty, clears the list, shows the
        // empty layout and disables both refresh and load-more.
        if (page == 1) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(200);
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.setNewData(wrapper.getList());
            } else {
                View empty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_empty, null);
                TextView emptyView = empty.findViewById(R.id.tv_content);
                emptyView.setText("暂无论文数据");
                ImageView iconView = empty.findViewById(R.id.iv_empty);
                iconView.setImageResource(R.drawable.bg_empty_video);

                mAdapter.setNewData(null);
                mAdapter.setEmptyView(empty);
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A later page enables refresh, ends the load-more indicator after 200 ms and appends
            // any items.
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadMore(200);
            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                mAdapter.addData(wrapper.getList());
            }
        }

        // For example, page 1 with 20 items moves page to 2. An empty reply leaves page unchanged,
        // so the next load-more asks for that page again.
        if (CollectionUtils.isNotEmpty(wrapper.getList())) {
            ++page;
        }
    }

    @Override
    public void articleCuriousSuccess(int position, boolean curious) {
        // position is the one captured when the request was sent. The count is adjusted by ±1
        // locally instead of being refetched, on the item if it is still in the current list.
        ArticleBean item = curiousItems.get(position);
        int index = item == null ? -1 : mAdapter.getData().indexOf(item);
        if (index < 0)
            return;
        // For example, a count of 5 becomes 6 when curious is true and 4 when it is false.
        item.curious = curious;
        if (curious) {
            item.curiousCount += 1;
        } else {
            item.curiousCount -= 1;
        }
        // Only the row at the index just found is redrawn, which need not be the position captured
        // with the request.
        mAdapter.notifyItemChanged(index);
    }

    @Override
    public void articleDownloadSuccess(int position) {
        // Shows the same toast for any position.
        showToast("发送成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paperitemlist;
    }
}
