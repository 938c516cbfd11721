/*
 * Shows one subject's paged article list with pull-to-refresh and load-more; PaperFragment builds
 * it with the subject id as its only argument. initView sets up the adapter and requests page 1,
 * and getArticleListSuccess either replaces or appends the data and advances the page, while
 * refresh resets it to 1. A PaperUpdateEvent with a matching parent id can swap in a new
 * child-subject filter and reloads from page 1. Row buttons open detail, author and web screens,
 * toggle the curious mark through the presenter, or request a PDF by email.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.PaperContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.event.PaperUpdateEvent;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.presenter.PapterPresenter;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.PaperDetailFocusActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.WebViewActivity;
import com.bririlio.live.ui.adapter.PaperListAdapter;
import com.bririlio.live.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

public class PaperItemListFragment extends BaseLazyFragment<PapterPresenter> implements PaperContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Subject id sent with every request and matched against PaperUpdateEvent; it is "0" when the
     * argument key is missing.
     */
    private String subjectParentId;
    private PaperListAdapter mAdapter;
    /**
     * Child-subject filter sent with each request; null until an event supplies one.
     */
    List<SubjectEntity> childList;
    /**
     * Next page to request, starting at 1, and advanced only after a non-empty result.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Item that each pending curious request was sent for, keyed by the position it was sent with.
     */
    private final SparseArray<ArticleBean> curiousItems = new SparseArray<>();

    public static PaperItemListFragment getInstance(String subjectParentId) {
        PaperItemListFragment paperFragment = new PaperItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subjectParentId", subjectParentId);
        paperFragment.setArguments(bundle);
        return paperFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_paperitemlist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle =getArguments();
        // With no arguments at all, subjectParentId stays null.
        if (bundle!= null)
            subjectParentId = bundle.getString("subjectParentId", "0");
    }

    @Override
    public PapterPresenter createPresenter() {
        return new PapterPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        // The first load runs when the view is created, not when the page becomes visible.
        requestPage();
    }

    private void requestPage() {
        // Always sends the current page, 20 rows per page, and the latest filter.
        getPresenter().getArticleList(subjectParentId,childList, page, pageSize);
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
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, while load-more reuses page, which
                // getArticleListSuccess has already advanced.
                page = 1;
                requestPage();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ArticleBean item = mAdapter.getItem(position);
            if (item == null) {
                return ;
            }
            switch (view.getId()) {
                case R.id.lin_look:
                    PaperDetailFocusActivity.startAction(getActivity(), String.valueOf(item.id), item.title);
                    break;
                case R.id.iv_paperhq:
                    // The item is stored under the position it was requested with, so the reply
                    // can still find it after rows shift.
                    curiousItems.put(position, item);
                    // Requests the opposite of the current mark; the item itself changes only in
                    // articleCuriousSuccess.
                    getPresenter().articleCurious(String.valueOf(item.id), !item.curious, position);
                    break;
                case R.id.iv_download:
                    // Articles with a PDF are sent by email on request, and all others open their
                    // url in a web view.
                    if (item.hasPdf) {
                        // The dialog is pre-filled with the user's email; the text confirmed in
                        // the dialog is the address that gets sent.
                        String email= UserManager.getInstance().getUserInfo().getEmail();
                        DialogUtils.emailDialog(getActivity(),email, "确定", new DialogUtils.OnEdtListener() {
                            @Override
                            public void onTextClick(String text) {
                                getPresenter().articleDownload(String.valueOf(item.id),text,position);
                            }
                        });
                    } else
                        WebViewActivity.actionStart(getActivity(), item.url);
                    break;
                case R.id.iv_head: //跳转个人信息
                    // The author's uid must parse as a long.
                    if (item != null && item.author != null)
                        UserHomeActivity.actionStart(getActivity(), Long.parseLong(item.author.uid));
                    break;
                default:
                    break;
            }
        });

        /*
         * 论文列表item 点击监听
         * 跳转至paperDetailActivity
         * */
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleBean item = mAdapter.getItem(position);
            if (item == null) {
                return ;
            }
            PaperDetailActivity.startAction(getActivity(), String.valueOf(item.id));
        });

    }


    @Override
    public void getSubjectListSuccess(List<SubjectEntity> list) {
    }

    @Override
    public void getLevel2Success(List<SubjectEntity> list, SubjectEntity curSubjectEntity) {

    }

    @Override
    public void getArticleListSuccess(HttpModelWrapper2<ArticleBean> tHttpModelWrapper2) {
        // Results that arrive after the activity starts finishing, or null wrappers, are dropped
        // without stopping the refresh indicators.
        if (getActivity().isFinishing() || tHttpModelWrapper2 == null) {
            return;
        }
        // Page 1 replaces the list, whether it comes from the first load, a refresh or an event;
        // later pages append.
        if (page == 1) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(200);
            if (CollectionUtils.isNotEmpty(tHttpModelWrapper2.getList())) {
                mAdapter.setNewData(tHttpModelWrapper2.getList());
            } else {
                mAdapter.setNewData(tHttpModelWrapper2.getList());
                // An empty first page turns off load-more and shows the empty layout.
                mRefreshLayout.setEnableLoadMore(false);
                mAdapter.setEmptyView(R.layout.layout_paper_empty);
            }
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadMore(200);
            if (CollectionUtils.isNotEmpty(tHttpModelWrapper2.getList())) {
                mAdapter.addData(tHttpModelWrapper2.getList());
            }
        }
        // The server's end flag decides whether load-more shows that there is no more data.
        mRefreshLayout.setNoMoreData(tHttpModelWrapper2.isEnd());
        // Example: page 1 returns 20 items, so page becomes 2; if page 2 then returns none, page
        // stays 2 and the next load-more asks for it again.
        if (CollectionUtils.isNotEmpty(tHttpModelWrapper2.getList())) {
            page++;
        }
    }

    @Override
    public void articleCuriousSuccess(int position, boolean isCurious) {
        // Updates the local item without refetching. The item is looked up again in the current list.
        ArticleBean item = curiousItems.get(position);
        // Index is -1 when no item was stored for this position, or when the list no longer holds
        // it by equals, for example after a refresh replaced the data; nothing changes then.
        int index = item == null ? -1 : mAdapter.getData().indexOf(item);
        if (index < 0)
            return;
        item.curious = isCurious;
        // The count moves by one toward the new state: 5 becomes 6 when marked, or 4 when
        // unmarked.
        if (isCurious)
            item.curiousCount++;
        else
            item.curiousCount--;
        mAdapter.notifyItemChanged(index);
    }

    @Override
    public void articleDownloadSuccess(int position) {
        showToast("发送成功");
    }

    @Override
    public void onError(String errorMsg) {
        // Both indicators stop on any error; page is left as it was, so the next attempt repeats
        // the same request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posts the event.
     */
    @Subscribe
    public void handleNewFriend(PaperUpdateEvent event) {
        // Only the page whose subjectParentId equals the event's parent id reacts; "-1" targets
        // the first page.
        if (event != null && StringUtils.equals(subjectParentId, event.getParentId())) {
            // A null child list keeps the previous filter, while an empty one clears it.
            if (event.getChildList() != null) {
                // Copied so that later changes to the event's list don't alter this page's filter.
                childList = new ArrayList<>();
                childList.addAll(event.getChildList());
            }
            page = 1;
            requestPage();
        }
    }

}
