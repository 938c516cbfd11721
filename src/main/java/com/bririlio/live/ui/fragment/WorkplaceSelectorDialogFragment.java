/*
 * A bottom-sheet dialog for picking a school or a company from a server list, searched by the
 * typed keyword and paged through refresh and load-more. Each request reads the keyword, the page
 * field and the type, and a counter lets only the newest reply fill the list. Picking a row, or
 * the entry that adds the typed name directly, passes a WorkplaceEntity to the listener and closes
 * the dialog. setType and setOnItemSelectedListener return the fragment for chaining and should be
 * called before show, since the first load runs when the view is created.
 */
package com.bririlio.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.model.WorkplaceEntity;
import com.bririlio.live.ui.adapter.WorkplaceListAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 学校/单位列表
 */
public class WorkplaceSelectorDialogFragment extends DialogFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    private static final String TAG = WorkplaceSelectorDialogFragment.class.getSimpleName();
    /**
     * The type picks the endpoint: TYPE_COMPANY uses the company list and any other value uses the
     * school list.
     */
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_COMPANY = 2;

    ImageView closeView;
    EditText mKeywordView;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    View newLayout;
    TextView newNameView;

    private OnItemSelectedListener onItemSelectedListener;
    WorkplaceListAdapter mAdapter;
    /**
     * True once the server reports the last page; onLoadMore then stops without a request.
     */
    boolean isEnd;

    int type = TYPE_SCHOOL;
    /**
     * The next page to request: after a reply with rows it is the server's current page plus one,
     * so current page 2 makes it 3.
     */
    int page = 1;
    int limit = 20;
    /**
     * The same list object is given to the adapter, so clearing or adding here shows once
     * notifyDataSetChanged runs.
     */
    List<WorkplaceEntity> dataList = new ArrayList<>();
    /**
     * Raised by one for each request; a reply whose number no longer matches is left out of the
     * list.
     */
    private int requestSeq;

    /**
     * Instances come from newInstance; the public no-arg constructor is kept for fragment recreation.
     */
    public WorkplaceSelectorDialogFragment() {
    }

    public static WorkplaceSelectorDialogFragment newInstance() {

        Bundle args = new Bundle();

        WorkplaceSelectorDialogFragment fragment = new WorkplaceSelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog is created with the bottom-sheet
        // theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workplace_selector, container);
        closeView = view.findViewById(R.id.iv_close);
        mKeywordView = view.findViewById(R.id.tv_keyword);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        newLayout = view.findViewById(R.id.new_layout);
        newNameView = view.findViewById(R.id.new_name);

        closeView.setOnClickListener(this);
        newNameView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        initKeyword();
        initRecyclerView();
        // The first load asks for page 1 with the empty keyword.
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
                String keyword = mKeywordView.getText().toString();
                // mAdapter comes from initRecyclerView, which runs right after this in
                // onViewCreated, before any typing can happen.
                mAdapter.setKeyword(keyword);
                newNameView.setText("直接添加#"+keyword);
                if(TextUtils.isEmpty(keyword)) {
                    newLayout.setVisibility(View.GONE);
                }else {
                    newLayout.setVisibility(View.VISIBLE);
                }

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
        mAdapter = new WorkplaceListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The adapter is handed dataList itself, which dataList() changes in place.
        mAdapter.setNewData(dataList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WorkplaceEntity item = mAdapter.getItem(position);
                // Only a click on the child with id item_layout selects the row.
                switch (view.getId()) {
                    case R.id.item_layout:
                        selected(item);
                        break;
                }
            }
        });
    }

    private void selected(WorkplaceEntity item) {
        // The listener is optional; the dialog closes either way.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(item);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.new_name:
                String keyword = mKeywordView.getText().toString();
                // The typed keyword is passed with id 0; the row holding this view is hidden while
                // the keyword is empty.
                selected(new WorkplaceEntity(0, keyword));
                break;
        }
    }

    public void show(FragmentManager manager) {
        this.show(manager, TAG);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WorkplaceEntity item);
    }

    public void dataList() {
        // A new sequence number is taken before sending, so any reply still in flight becomes
        // stale.
        String keyword = mKeywordView.getText().toString();
        final int seq = ++requestSeq;
        String url = type==TYPE_COMPANY ? HttpApi.PROFILE_COMPANY_LIST : HttpApi.PROFILE_SCHOOL_LIST;
        GetRequest<HttpResponse<HttpModelWrapper2<WorkplaceEntity>>> request = OkGo.<HttpResponse<HttpModelWrapper2<WorkplaceEntity>>>get(url)
                .params("page", page)
                .params("limit", limit)
                .params("keyword", keyword);
        request.execute(new HttpCallback<HttpResponse<HttpModelWrapper2<WorkplaceEntity>>>() {
            @Override
            public void onSuccess(HttpResponse<HttpModelWrapper2<WorkplaceEntity>> response) {
                // Nothing is done after detaching or on a null response, and then neither
                // indicator is finished.
                if (isDetached() || response == null) {
                    return;
                }
                // A reply that a newer request superseded only ends the load-more it started.
                if (seq != requestSeq) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }

                // Mode 3 ends a load-more and mode 1 a refresh. A reply for page 1 with 20 rows
                // clears the list, adds them, sets page to 2 and finishes the refresh. A null
                // wrapper leaves mode 3 and finishes load-more even after a refresh.
                int mode = 3;
                HttpModelWrapper2<WorkplaceEntity> wrapper = response.d;
                if (wrapper != null) {
                    isEnd = wrapper.isEnd();
                    page = wrapper.getCurrentPage();

                    if (page == 1) {
                        dataList.clear();
                        mode = 1;
                    }

                    if (CollectionUtils.isNotEmpty(wrapper.getList())) {
                        // page advances only when rows came back, so an empty page leaves it at
                        // the server's value and the next load-more asks for that page again.
                        page ++;
                        dataList.addAll(wrapper.getList());
                    }
                    mAdapter.notifyDataSetChanged();

                }

                if (mode == 1) {
                    mRefreshLayout.finishRefresh(100);
                } else  {
                    mRefreshLayout.finishLoadMore(100);
                }


            }

            @Override
            public void onError(int errno, String message) {
                super.onError(errno, message);
                if (isDetached()) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // At the end the load-more indicator is dismissed at once without a request.
        if (isEnd) {
            refreshLayout.finishLoadMore();
            return;
        }
        dataList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 1 makes the reply clear dataList before adding rows.
        page = 1;
        dataList();
    }

    /**
     * Read at each request, so a change made after the first load applies from the next refresh,
     * search or load-more.
     */
    public WorkplaceSelectorDialogFragment setType(int type) {
        this.type = type;
        return this;
    }

    public WorkplaceSelectorDialogFragment setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
        return this;
    }
}
