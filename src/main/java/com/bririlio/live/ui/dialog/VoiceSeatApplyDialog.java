/*
 * Shows a bottom dialog that lists users who applied for a seat in meeting mMeetId, paged from
 * HttpApi.MEETING_HANDDOWN_LIST by loadApplySeatList. initView binds the views, attaches the
 * adapter over mApplyUserList and loads the first page. Pull to refresh resets loadLast and
 * reloads, and load more fetches the next page. Each page drops users already in mEnteredUserList
 * before it is appended. Agree and refuse taps on a row remove that user from mApplyUserList and
 * update the empty view through updateEmptyState.
 */
package com.bririlio.live.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.http.HttpModelWrapper;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.ui.adapter.VoiceSeatApplyAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrotec.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理上麦申请列表弹窗
 */
public class VoiceSeatApplyDialog extends BaseLayoutDialog implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Assigned by VoiceSeatApplyDialog_ViewBinding during ButterKnife.bind, so these fields are
     * package-visible and are null until initView binds them.
     */
    RelativeLayout rlDialogRoot;
    SmartRefreshLayout refreshLayout;
    RecyclerView rvVoiceApply;
    TextView tvEmpty;

    /**
     * Rows shown by the adapter; onItemChildClick indexes it with the adapter position and the
     * load callback clears it directly, so it must remain the adapter's data.
     */
    private List<VoiceUserBean> mApplyUserList = new ArrayList<>();
    private VoiceSeatApplyAdapter mApplyAdapter;
    /**
     * Next page number to request; while it equals XConf.DEFAULT_PAGELAST, a response is treated
     * as the first page.
     */
    private int loadLast = XConf.DEFAULT_PAGELAST;
    private String mMeetId;
    /**
     * Users already on a seat; an applicant whose uid appears here is hidden from the list.
     */
    private List<VoiceUserBean> mEnteredUserList;

    public VoiceSeatApplyDialog(Context context, String meetId, List<VoiceUserBean> enteredUserList) {
        super(context, R.style.dialog_bottom);
        mMeetId = meetId;
        mEnteredUserList = enteredUserList;
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice_seat_apply, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mApplyAdapter = new VoiceSeatApplyAdapter();
        rvVoiceApply.setLayoutManager(new LinearLayoutManager(mContext));
        rvVoiceApply.setAdapter(mApplyAdapter);
        mApplyAdapter.setOnItemChildClickListener(this);
        // mApplyUserList is handed to the adapter here; later the dialog clears and removes from
        // it directly and then calls the matching notify method.
        mApplyAdapter.setNewData(mApplyUserList);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // A tap on the root layout closes the dialog.
        rlDialogRoot.setOnClickListener(v -> dismiss());
        loadApplySeatList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadApplySeatList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to the first page makes the next successful response clear the list instead
        // of appending to it.
        loadLast = XConf.DEFAULT_PAGELAST;
        loadApplySeatList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position that is no longer inside the list.
        if(mApplyUserList.size()>position) {
            VoiceUserBean voiceUserBean = mApplyUserList.get(position);
            switch (view.getId()) {
                case R.id.tv_seat_apply_agree:
                    agreeSeatApply(voiceUserBean);
                    break;
                case R.id.tv_seat_apply_refuse:
                    refuseSeatApply(voiceUserBean);
                    break;
            }
        }
    }

    /**
     * 获取上麦申请列表
     */
    private void loadApplySeatList() {
        OkGo.<HttpResponse<HttpModelWrapper<VoiceUserBean>>>get(HttpApi.MEETING_HANDDOWN_LIST)
                .params("id", mMeetId)
                .params("page", loadLast)
                .params("limit", XConf.MAX_PAGESIZE)
                .execute(new HttpCallback<HttpResponse<HttpModelWrapper<VoiceUserBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<HttpModelWrapper<VoiceUserBean>> response) {
                        super.onSuccess(response);
                        // On the first page the old rows are dropped and the refresh indicator
                        // stops; on later pages the load-more indicator stops.
                        if (loadLast == XConf.DEFAULT_PAGELAST) {
                            mApplyUserList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (response.d != null) {
                            // Load more stays enabled only while the server reports that more
                            // pages exist.
                            refreshLayout.setEnableLoadMore(!response.d.isEnd());
                            if (response.d.getList() != null && !response.d.getList().isEmpty()) {
                                //只保留尚未上麦的用户
                                CollectionUtils.filter(response.d.getList(), new CollectionUtils.Predicate<VoiceUserBean>() {
                                    @Override
                                    public boolean evaluate(VoiceUserBean voiceUserBean) {
                                        return !CollectionUtils.exists(mEnteredUserList, new CollectionUtils.Predicate<VoiceUserBean>() {
                                            @Override
                                            public boolean evaluate(VoiceUserBean userBean) {
                                                return voiceUserBean.getUid() == userBean.getUid();
                                            }
                                        });
                                    }
                                });
                                // Because the list was cleared above, the adapter is told the old
                                // rows are gone before the new ones are appended.
                                if (loadLast == XConf.DEFAULT_PAGELAST) {
                                    tvEmpty.setVisibility(View.GONE);
                                    rvVoiceApply.setVisibility(View.VISIBLE);
                                    mApplyAdapter.notifyDataSetChanged();
                                }
                                // The page counter advances whenever the server returned a
                                // non-empty list, even if filtering left it empty;
                                // updateEmptyState then shows the empty text when no row is left.
                                loadLast++;
                                mApplyAdapter.addData(response.d.getList());
                                updateEmptyState();
                                return;
                            }
                        }
                        // Reached when the data or its list is null or empty; on the first page
                        // this shows the empty text, while on later pages nothing changes and
                        // loadLast keeps its value.
                        if (loadLast == XConf.DEFAULT_PAGELAST) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            rvVoiceApply.setVisibility(View.GONE);
                            mApplyAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadLast == XConf.DEFAULT_PAGELAST) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Removes the applicant only when pickSeat reports code 0; on any other code the row stays in
     * the list.
     */
    private void agreeSeatApply(VoiceUserBean mic) {
        VoiceRoomHelper.getInstance().pickSeat(String.valueOf(mic.getUid()), (code, error) -> {
            if (code == 0) {
                // The index is read before removal so that notifyItemRemoved gets the row's old
                // position.
                int indexOf = mApplyUserList.indexOf(mic);
                mApplyUserList.remove(mic);
                mApplyAdapter.notifyItemRemoved(indexOf);
                updateEmptyState();
            }
        });
    }


    /**
     * Removes the row at once, before the delete request is sent; the response does not touch the
     * list, so the row stays gone whatever the request returns.
     */
    private void refuseSeatApply(VoiceUserBean mic) {
        int indexOf = mApplyUserList.indexOf(mic);
        mApplyUserList.remove(mic);
        mApplyAdapter.notifyItemRemoved(indexOf);
        updateEmptyState();
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_HANDDOWN_DEL)
                .params("meetingId", mMeetId)
                .params("uid", mic.getUid())
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                    }
                });
    }

    /**
     * 设置空状态
     */
    private void updateEmptyState() {
        // Both views follow the list size; for example, once the last applicant is agreed or
        // refused, the empty text replaces the list.
        tvEmpty.setVisibility(mApplyUserList.isEmpty() ? View.VISIBLE : View.GONE);
        rvVoiceApply.setVisibility(mApplyUserList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
