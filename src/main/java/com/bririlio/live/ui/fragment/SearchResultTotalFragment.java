/*
 * Shows the combined search tab. Each query asks SearchTotalPresenter for the first page of 20
 * mixed results and builds a new SearchTotalAdapter around the returned list. The adapter's
 * callbacks drive the rest: a "more" tap switches the host SearchActivity to another tab, follow
 * taps go to the presenter, and meeting taps go through MeetingClickDistributionManager. Follow
 * and subscription replies are written back into the current adapter, so they rely on a result
 * having built it. A SearchEvent or FollowEvent reruns the query while the fragment is registered.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchMultiBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.event.FollowEvent;
import com.bririlio.live.event.SearchEvent;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.mvp.contract.SearchTotalContract;
import com.bririlio.live.mvp.presenter.SearchTotalPresenter;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.VoiceRoomBaseActivity;
import com.bririlio.live.ui.adapter.SearchTotalAdapter;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.MeetingClickDistributionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 搜索:综合内容
 * </p>
 */
public class SearchResultTotalFragment extends BaseLazyFragment<SearchTotalPresenter> implements SearchTotalContract.View {

    RecyclerView rvSearchResult;
    TextView tvEmpty;

    private String mSearchKey;
    /**
     * Null until the first searchResultSuccess, then replaced by a new adapter on each later
     * result.
     */
    private SearchTotalAdapter mTotalAdapter;

    public static SearchResultTotalFragment getInstance(String searchKey) {
        SearchResultTotalFragment fragment = new SearchResultTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SearchTotalPresenter createPresenter() {
        return new SearchTotalPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_total;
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
        if (null != bundle) {
            mSearchKey = bundle.getString("search_key");
        }

        // The first query runs as soon as the arguments are read. With no Bundle, the key stays
        // null.
        searchByType();
    }

    @Override
    public void initView() {
        super.initView();
    }

    private void searchByType() {
        // Always asks for the first page with size 20, so this tab never pages and every reply
        // replaces the whole result.
        getPresenter().searchByType(mSearchKey, XConf.DEFAULT_PAGELAST, 20);
    }

    @Override
    public void searchResultSuccess(List<SearchMultiBean> searchList) {
        // An empty list shows the empty text and hides the list; a non-empty one does the reverse.
        tvEmpty.setVisibility(searchList.isEmpty() ? View.VISIBLE : View.GONE);
        rvSearchResult.setVisibility(searchList.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter per result means the callbacks below always act on the adapter built for
        // the latest reply.
        mTotalAdapter = new SearchTotalAdapter(searchList, new SearchTotalAdapter.SearchTotalClickListener() {
            @Override
            public void onMoreClick(int pos) {
                // Acts only when the host is SearchActivity, and pos is passed on as the tab to
                // show.
                if (null != getActivity() && getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).showCurrentFragment(pos);
                }
            }

            @Override
            public void onFollowClick(UserBean userBean) {
                // A follow status of 0 sends a follow request; any other value sends an unfollow.
                if (userBean.getFollowStatus() == 0) {
                    getPresenter().fansFollow(userBean.getUid());
                } else {
                    getPresenter().fansUnFollow(userBean.getUid());
                }
            }

            @Override
            public void onMeetingClick(MeetingBean meetingBean, int position) {
                MeetingClickDistributionManager.with((BaseActivity) getActivity())
                        .setMeetingData(meetingBean, position)
                        .setMeetingRoomListenenr(new MeetingClickDistributionManager.MeetingRoomListenenr() {
                            @Override
                            public void onSubscribed(boolean subed, int pos) {
                                // Subscription changes are written back through the adapter by
                                // position.
                                mTotalAdapter.updateMeetingSub(subed, pos);
                                if (subed) {
                                    showToast("会议预约成功");
                                }
                            }

                            @Override
                            public void onOwnerCancle(int pos) {
                                // The adapter handles the owner's cancellation at pos itself.
                                mTotalAdapter.updateMeetingCancel(pos);
                            }

                            @Override
                            public void onJumpMeetingRoom() {

                            }
                        }).checkExitRoomDialog();
            }
        });
        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchResult.setAdapter(mTotalAdapter);
    }

    @Override
    public void followSuccess(int pos) {
        // Depends on mTotalAdapter, which exists only after a search result has arrived.
        mTotalAdapter.updateUserFollow(true);
    }

    @Override
    public void unFollowSuccess() {
        mTotalAdapter.updateUserFollow(false);
    }

    @Override
    public void meetingSubscribeSuccess(boolean isSubscribe, int pos) {
        mTotalAdapter.updateMeetingSub(isSubscribe, pos);
    }

    @Override
    public void getMeetingDetailSuccess(MeetingBean bean) {
        // Details fetched for a meeting lead into the exit-room dialog and then playback or entry.
        checkEnterMeeting(bean);
    }

    @Override
    public void enterRoomSuccess(MeetingBean bean) {
        // Type 0 opens a voice room and type 1 a business meeting room. Other types open nothing.
        if (bean.type == 0) {
            VoiceRoomBaseActivity.startAction(mContext, bean);
        } else if (bean.type == 1) {
            MeetingRoomBusinessActivity.startMeeting(getActivity(), bean);
        }
    }

    @Subscribe
    public void handleEvent(SearchEvent event) {
        // No page reset is needed, because every query in this tab asks for the first page.
        mSearchKey = event.searchKey;
        searchByType();
    }

    @Subscribe
    public void handleEvent(FollowEvent event) {
        // Any follow change reruns the current query, so the follow states shown here come fresh
        // from the server.
        searchByType();
    }

    private void checkEnterMeeting(MeetingBean model) {
        DialogUtils.showExitRoomDialog(mContext, model, new ExitRoomDialog.ExitRoomListenenr() {
            @Override
            public void onSubscribed() {

            }

            @Override
            public void onExitSuccess() {
                // Status -1 goes to playback and status 1 to room entry. Other values do nothing.
                switch (model.status) {
                    case -1:
                        goFinishStatus(model);
                        break;
                    case 1:
                        goPlayingStatus(model);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void goPlayingStatus(MeetingBean bean) {
        // A privacyLevel of "private", compared ignoring case, asks for a password first.
        // Otherwise entry is requested with an empty password.
        if (StringUtils.equalsIgnoreCase(bean.privacyLevel, "private")) {
            DialogUtils.passWordDialog(getActivity(), pwd -> getPresenter().meetingEnter(String.valueOf(bean.id), pwd, bean));
        } else {
            getPresenter().meetingEnter(String.valueOf(bean.id), "", bean);
        }
    }

    private void goFinishStatus(MeetingBean bean) {
        // Playback needs a type 1 meeting with a non-empty playUrl. Otherwise nothing opens.
        if (bean.type == 1 && !StringUtils.isEmpty(bean.playUrl)) {
            PlaybackActivity.start(getActivity(), bean.playUrl, bean.content, String.valueOf(bean.id), (ArrayList) bean.userBrief);
        }
    }
}
