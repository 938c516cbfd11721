/*
 * Shows a bottom-sheet list of subjects loaded page by page from the server and hands the chosen
 * subject to a listener before closing. The query is filtered by the typed keyword, the level and
 * the parent id. onViewCreated wires the keyword watcher and the list, then loads page 1. Each
 * edit and each pull-to-refresh resets page to 1 and reloads; load-more requests the next page
 * unless isEnd is set. dataList is given to the adapter once and afterwards only changed in place,
 * followed by notifyDataSetChanged. setLevel and setParentId must be called before the dialog is
 * shown, because the first load reads them.
 */
package com.bririlio.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.R;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.ui.adapter.SubjectListAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class SubjectSelectorDialogFragment extends DialogFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    private static final String TAG = SubjectSelectorDialogFragment.class.getSimpleName();

    SubjectListAdapter mAdapter;
    private OnItemSelectedListener onItemSelectedListener;

    ImageView closeView;
    EditText mKeywordView;

    /**
     * Set from the most recent successful response; onLoadMore reads it to decide whether to
     * request again.
     */
    boolean isEnd;
    /**
     * Sent with every request and passed back to the listener with the selection; defaults to 1.
     */
    int level = 1;
    /**
     * page is the next page to request and advances only after a non-empty response; limit is the
     * page size sent to the server.
     */
    int page = 1, limit = 20;
    /**
     * Null unless setParentId was called; it is sent as the parentId parameter as it stands.
     */
    String parentId;
    List<SubjectEntity> dataList = new ArrayList<>();

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    View newLayout;
    TextView newNameView;

    public SubjectSelectorDialogFragment() {

    }

    public static SubjectSelectorDialogFragment newInstance() {
        SubjectSelectorDialogFragment frag = new SubjectSelectorDialogFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set before the dialog is created, so it is applied here before the
        // superclass creates anything.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetStyle);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subject_selector, container);

        closeView = v.findViewById(R.id.iv_close);
        mKeywordView = v.findViewById(R.id.tv_keyword);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRefreshLayout = v.findViewById(R.id.refreshLayout);

        newLayout = v.findViewById(R.id.new_layout);
        newNameView = v.findViewById(R.id.new_name);

        closeView.setOnClickListener(this);
        newNameView.setOnClickListener(this);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets back presses and outside touches dismiss the sheet.
        setCancelable(true);

        initKeyword();

        initRecyclerView();

        // initRecyclerView must run before this first load, because the response callback notifies
        // mAdapter and the refresh layout.
        dataList();
    }

    private void initKeyword() {
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit updates the adapter's keyword and the add-new label, then starts a
                // fresh page-1 request with the current text.
                String keyword = mKeywordView.getText().toString();
                mAdapter.setKeyword(keyword);
                newNameView.setText("直接添加#" + keyword);

                page = 1;
                dataList();
            }
        });
    }

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapter = new SubjectListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setNewData(dataList);
        // Only clicks on the child view item_layout select a subject; clicks on any other child id
        // are ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final SubjectEntity entity = mAdapter.getItem(position);
            int viewId = view.getId();
            if (viewId == R.id.item_layout) {
                selected(entity);
            }
        });
    }

    /**
     * Reports the current level and the entity if a listener is set, then always dismisses the
     * dialog.
     */
    private void selected(SubjectEntity entity) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(level, entity);
        }
        dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.new_name) {

            // Builds a new entity whose only field set is nameCn, taken from the keyword as typed,
            // which may be empty.
            String nameCn = mKeywordView.getText().toString();

            SubjectEntity entity = new SubjectEntity();
            entity.setNameCn(nameCn);

            selected(entity);
        }
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    /**
     * Sends a GET with page, limit, level, parentId and keyword. requestPage is captured so the
     * callback decides between replacing and appending by the page this request asked for, even if
     * page changes before the reply arrives.
     */
    public void dataList() {
        final String keyword = mKeywordView.getText().toString();
        final int requestPage = page;
        OkGo.<HttpResponse<HttpModelWrapper2<SubjectEntity>>>get(HttpApi.PROFILE_SUBJECT_LIST)
                .params("page", requestPage)
                .params("limit", limit)
                .params("level", level)
                .params("parentId", parentId)
                .params("keyword", keyword)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper2<SubjectEntity>>>() {

                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper2<SubjectEntity>> response) {

                        // Stops if the fragment is detached, so no views are touched after it
                        // leaves its host.
                        if (isDetached()) {
                            return;
                        }

                        if (response == null) {
                            return;
                        }

                        // isRefresh becomes true only for a page-1 reply that carries a wrapper.
                        // That flag decides whether the refresh or the load-more indicator is
                        // finished below.
                        boolean isRefresh = false;
                        HttpModelWrapper2<SubjectEntity> wrapper = response.d;
                        if (wrapper != null) {
                            isEnd = wrapper.isEnd();
                            // A page-1 reply replaces the list rather than extending it.
                            if (requestPage == 1) {
                                dataList.clear();
                                isRefresh = true;
                            }

                            if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                                // For example, a reply to page 2 with 20 items sets page to 3. An
                                // empty reply leaves page unchanged, so the next load-more asks
                                // for the same page again.
                                page = requestPage + 1;
                                dataList.addAll(wrapper.getList());
                            }

                            mAdapter.notifyDataSetChanged();
                        }

                        if (isRefresh) {
                            // Both indicators are finished after a 100 ms delay.
                            mRefreshLayout.finishRefresh(100);
                        } else {
                            mRefreshLayout.finishLoadMore(100);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);

                        if (isDetached()) {
                            return;
                        }

                        // On failure the captured page again picks which indicator to stop; the
                        // list is left as it was.
                        if (requestPage == 1) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once the server has reported the end, the indicator is stopped without sending another
        // request.
        if (isEnd) {
            refreshLayout.finishLoadMore();
        } else {
            dataList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        dataList();
    }

    /**
     * These setters return this so they can be chained before show.
     */
    public SubjectSelectorDialogFragment setLevel(int level) {
        this.level = level;
        return this;
    }

    public SubjectSelectorDialogFragment setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public SubjectSelectorDialogFragment setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
        return this;
    }

    /**
     * For the add-new path, the entity carries only nameCn.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int level, SubjectEntity entity);
    }
}
