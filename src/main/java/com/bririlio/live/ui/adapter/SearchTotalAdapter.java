/*
 * Renders a combined search result page where each row is one section (users, meetings, papers or
 * topic tags) holding its own nested list. For every row, convert picks a binder from the row's
 * type. The binder parses the row's searchGson JSON into beans, fills in the section title and
 * total, and hands the parsed list to a newly built inner adapter. User and meeting binders keep
 * their list and inner adapter in fields, so the update methods act on whichever user or meeting
 * section was bound last. Taps on items, follow buttons and section headers go out through
 * SearchTotalClickListener or open detail screens directly.
 */
package com.bririlio.live.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririlio.live.R;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchMultiBean;
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.TopicActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchTotalAdapter extends BaseMultiItemQuickAdapter<SearchMultiBean, BaseViewHolder> {

    /** 用户 */
    public static final int SEARCH_TYPE_USER = 1;
    /** 会议 */
    public static final int SEARCH_TYPE_MEETING = 2;
    /** 论文 */
    public static final int SEARCH_TYPE_ARTICLE = 3;
    /** 主题词 */
    public static final int SEARCH_TYPE_TAG = 4;

    /**
     * Replaced each time a user section is bound. The click lambdas and updateUserFollow read this
     * field rather than a captured copy, so they always see the most recent bind.
     */
    private List<UserBean> mUserList;
    /**
     * Set by bindSearchMeeting and indexed by the position passed to the update methods and the
     * meeting click handlers.
     */
    private List<MeetingBean> mMeetingList;

    /**
     * Inner adapters of the last bound user and meeting sections; the update methods notify these,
     * so they are null until that section has been bound once.
     */
    private SearchUserAdapter mUserAdapter;
    private MeetingAdapter mMeetingAdapter;

    /**
     * Index in mUserList of the row whose follow button was last tapped; updateUserFollow depends
     * on it, so a follow click must come before that call.
     */
    private int mCurrentUserPos;
    private SearchTotalClickListener mTotalClickListener;

    /**
     * All four section types share one layout; the type only decides which binder fills it in
     * convert.
     */
    public SearchTotalAdapter(List<SearchMultiBean> data, SearchTotalClickListener listener) {
        super(data);
        mTotalClickListener = listener;
        addItemType(SEARCH_TYPE_USER, R.layout.item_search_total);
        addItemType(SEARCH_TYPE_MEETING, R.layout.item_search_total);
        addItemType(SEARCH_TYPE_ARTICLE, R.layout.item_search_total);
        addItemType(SEARCH_TYPE_TAG, R.layout.item_search_total);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultiBean item) {

        // A type other than the four constants leaves the row untouched.
        switch (item.type) {
            case SEARCH_TYPE_MEETING:
                bindSearchMeeting(helper, item);
                break;
            case SEARCH_TYPE_USER:
                bindSearchUser(helper, item);
                break;
            case SEARCH_TYPE_ARTICLE:
                bindSearchArticle(helper, item);
                break;
            case SEARCH_TYPE_TAG:
                bindSearchTag(helper, item);
                break;
            default:
                break;
        }
    }


    /**
     * Flips the follow state of the row saved in mCurrentUserPos and moves its fan count by one:
     * with 10 fans, followed true gives status 1 and 11 fans, and false gives status 0 and 9.
     * Passing a payload sends SearchUserAdapter down its convertPayloads path, which redraws only
     * the follow label and the counts.
     */
    public void updateUserFollow(boolean followed) {
        UserBean bean = mUserList.get(mCurrentUserPos);
        bean.setFollowStatus(followed ? 1 : 0);
        bean.setFansCount(followed ? bean.getFansCount() + 1 : bean.getFansCount() - 1);
        mUserAdapter.notifyItemChanged(mCurrentUserPos, 0);
    }

    /**
     * position is the inner meeting position handed to onMeetingClick; the bean is changed in
     * place and only that row is redrawn with a payload.
     */
    public void updateMeetingSub(boolean subscribed, int position) {
        MeetingBean bean = mMeetingList.get(position);
        bean.subscribed = subscribed;
        mMeetingAdapter.notifyItemChanged(position, 0);
    }

    /**
     * Drops the row at the position handed to onMeetingClick from the inner meeting adapter.
     */
    public void updateMeetingCancel(int position) {
        mMeetingAdapter.remove(position);
    }


    /**
     * 绑定搜索用户
     */
    private void bindSearchUser(BaseViewHolder helper, SearchMultiBean item) {
        // 用户
        mUserList = new Gson().fromJson(item.searchGson,
                new TypeToken<List<UserBean>>() {
                }.getType());
        helper.setText(R.id.tv_search_title,
                mContext.getString(R.string.search_user_title));
        helper.setText(R.id.tv_search_count, String.valueOf(item.total));
        RecyclerView rv = helper.getView(R.id.rv_search_result);
        // A new inner adapter is made on every bind and stored in the field, so later updates
        // reach the adapter now attached to the RecyclerView.
        mUserAdapter = new SearchUserAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mUserAdapter);
        // The nested RecyclerView is reused when this row is rebound, so old decorations are
        // removed first; otherwise the spacing would stack up with each bind.
        resetItemDecoration(rv, new LayoutItemDecoration(SizeUtils.dp2px(10), true));
        mUserAdapter.setNewData(mUserList);
        // SearchUserAdapter registers only the follow button as a child click view, so any child
        // click here is a follow tap. The position is saved for updateUserFollow before the host
        // is told.
        mUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mCurrentUserPos = position;
            if (mTotalClickListener != null) {
                mTotalClickListener.onFollowClick(mUserList.get(position));
            }
        });
        // A tap elsewhere on a user row opens that user's home page by uid.
        mUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mUserList != null) {
                UserHomeActivity.actionStart(mContext, mUserList.get(position).getUid());
            }
        });
        // A header tap asks the host for the full list of this section's type.
        helper.getView(R.id.rl_search_title).setOnClickListener(v -> {
            if (mTotalClickListener != null) {
                mTotalClickListener.onMoreClick(SEARCH_TYPE_USER);
            }
        });
    }

    /**
     * 绑定搜索会议
     */
    private void bindSearchMeeting(BaseViewHolder helper, SearchMultiBean item) {
        // 会议
        mMeetingList = new Gson().fromJson(item.searchGson,
                new TypeToken<List<MeetingBean>>() {
                }.getType());
        helper.setText(R.id.tv_search_title,
                mContext.getString(R.string.search_meeting_title));
        helper.setText(R.id.tv_search_count, String.valueOf(item.total));
        RecyclerView rv = helper.getView(R.id.rv_search_result);
        mMeetingAdapter = new MeetingAdapter(new ArrayList<MeetingBean>());
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mMeetingAdapter);
        mMeetingAdapter.setNewData(mMeetingList);
        // Child clicks are forwarded only for iv_status. This handler and a plain item tap both
        // call onMeetingClick with the same bean and position, so the host cannot tell them apart.
        mMeetingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_status) {
                MeetingBean meetingBean = mMeetingList.get(position);
                if (mTotalClickListener != null) {
                    mTotalClickListener.onMeetingClick(meetingBean, position);
                }
            }
        });
        mMeetingAdapter.setOnItemClickListener((adapter, view, position) -> {
            MeetingBean meetingBean = mMeetingList.get(position);
            if (mTotalClickListener != null) {
                mTotalClickListener.onMeetingClick(meetingBean, position);
            }
        });
        helper.getView(R.id.rl_search_title).setOnClickListener(v -> {
            if (mTotalClickListener != null) {
                mTotalClickListener.onMoreClick(SEARCH_TYPE_MEETING);
            }
        });
    }


    /**
     * 绑定搜索论文
     */
    private void bindSearchArticle(BaseViewHolder helper, SearchMultiBean item) {
        // 论文
        List<ArticleBean> mArticleList = new Gson().fromJson(item.searchGson,
                new TypeToken<List<ArticleBean>>() {
                }.getType());
        helper.setText(R.id.tv_search_title,
                mContext.getString(R.string.search_article_titl));
        helper.setText(R.id.tv_search_count, String.valueOf(item.total));
        RecyclerView rv = helper.getView(R.id.rv_search_result);
        // Paper and tag adapters are kept only in locals; no update method reaches them after
        // binding.
        SearchArticalAdapter adapter = new SearchArticalAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        resetItemDecoration(rv, new LayoutItemDecoration(SizeUtils.dp2px(10), true));
        rv.setAdapter(adapter);
        adapter.setNewData(mArticleList);
        // The lambda captures this bind's local list. Only clicks on ll_search_artical open the
        // paper detail, and the numeric id is passed as a string.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.ll_search_artical && mArticleList != null) {
                ArticleBean bean = mArticleList.get(position);
                PaperDetailActivity.startAction(mContext, String.valueOf(bean.id));
            }
        });
        helper.getView(R.id.rl_search_title).setOnClickListener(v -> {
            if (mTotalClickListener != null) {
                mTotalClickListener.onMoreClick(SEARCH_TYPE_ARTICLE);
            }
        });
    }

    /**
     * 绑定搜索主题词
     */
    private void bindSearchTag(BaseViewHolder helper, SearchMultiBean item) {
        // 主题词
        List<TagBean> mTagList = new Gson().fromJson(item.searchGson,
                new TypeToken<List<TagBean>>() {
                }.getType());
        helper.setText(R.id.tv_search_title,
                mContext.getString(R.string.search_tag_titl));
        helper.setText(R.id.tv_search_count, String.valueOf(item.total));
        RecyclerView rv = helper.getView(R.id.rv_search_result);
        SearchTagAdapter adapter = new SearchTagAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        resetItemDecoration(rv, new LayoutItemDecoration(SizeUtils.dp2px(10), false));
        rv.setAdapter(adapter);
        // Each tag's id is copied into tagId before the list reaches the adapter and
        // TopicActivity; a null or empty list skips this step.
        if (CollectionUtils.isNotEmpty(mTagList)) {
            for (TagBean bean : mTagList) {
                bean.tagId = bean.id;
            }
        }
        adapter.setNewData(mTagList);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.ll_search_tag && mTagList != null) {
                TagBean bean = mTagList.get(position);
                TopicActivity.start(mContext, bean);
            }
        });
        helper.getView(R.id.rl_search_title).setOnClickListener(v -> {
            if (mTotalClickListener != null) {
                mTotalClickListener.onMoreClick(SEARCH_TYPE_TAG);
            }
        });
    }

    /**
     * Strips every decoration by removing index 0 until none remain, then adds the given one, so
     * the view ends with exactly one decoration.
     */
    private static void resetItemDecoration(RecyclerView rv, RecyclerView.ItemDecoration decoration) {
        while (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        rv.addItemDecoration(decoration);
    }

    /**
     * Host callbacks: onFollowClick carries the tapped user, onMeetingClick carries the inner
     * position that updateMeetingSub and updateMeetingCancel expect back, and onMoreClick carries
     * one of the SEARCH_TYPE constants.
     */
    public interface SearchTotalClickListener {
        void onFollowClick(UserBean bean);

        void onMeetingClick(MeetingBean bean, int position);

        void onMoreClick(int type);
    }
}
