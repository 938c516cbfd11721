/*
 * Shows one paper's details and the actions around it. The article id comes in through the
 * launching intent, onResume asks the presenter for the article, and articleDetailSuccess stores
 * the returned ArticleBean in userArticleBean. It then fills one of two alternative layouts,
 * chosen by whether the article has a guide title. Every click goes through onClick, which ignores
 * input until that bean exists, then sends follow, curiosity or download requests to the presenter
 * or opens another screen. The presenter answers through the PaperContract.View callbacks, which
 * change userArticleBean in place and redraw only the affected view.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.XConf;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.contract.PaperContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.TagBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.presenter.PapterPresenter;
import com.bririlio.live.ui.adapter.MeetingFieldAdapter;
import com.bririlio.live.utils.ColorUtil;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.PhoneUtil;
import com.bririlio.live.utils.Utils;
import com.bririlio.live.weights.XCIndentTextView;
import com.lorvotia.lookback.manager.ShareManager;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.lorvotia.lookback.weights.ShareView;

import java.util.List;

/**
 * Bound view fields are assigned directly by PaperDetailActivity_ViewBinding, so they must stay
 * non-private and keep the types that class casts them to.
 */
public class PaperDetailActivity extends BaseActivity<PapterPresenter> implements View.OnClickListener, PaperContract.View {

    @BindView(R.id.recyclerViewField)
    RecyclerView mRecyclerViewField;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_author)
    TextView tv_author;
    /**
     * Each tv_nodd_* view gets the same text as its counterpart without that part of the name;
     * articleDetailSuccess fills both, so a new article field shown in one should be set in the
     * other too.
     */
    @BindView(R.id.tv_nodd_author)
    TextView tv_nodd_author;
    @BindView(R.id.tv_introduction)
    XCIndentTextView tv_introduction;
    @BindView(R.id.tv_nodd_introduction)
    XCIndentTextView tv_nodd_introduction;



    /**
     * Up to three visitor avatars, filled in list order from bean.visitorBrief.
     */
    @BindView(R.id.iv_look1)
    ImageView iv_look1;
    @BindView(R.id.iv_look2)
    ImageView iv_look2;
    @BindView(R.id.iv_look3)
    ImageView iv_look3;

    /**
     * Despite its prefix this is a TextView: its selected state mirrors userArticleBean.curious
     * and its text carries the curiosity count.
     */
    @BindView(R.id.iv_paperhq)
    TextView iv_paperhq;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    @BindView(R.id.lv_visitor)
    LinearLayout lv_visitor;
    @BindView(R.id.lin_nodd)
    LinearLayout lin_nodd;
    @BindView(R.id.lin_dd)
    LinearLayout lin_dd;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.iv_paper_cover)
    ImageView iv_paper_cover;
    @BindView(R.id.cl_meeting_cover)
    ConstraintLayout cl_meeting_cover;
    @BindView(R.id.tv_dd)
    TextView tv_dd;
    @BindView(R.id.tv_nodd_qk)
    TextView tv_nodd_qk;
    @BindView(R.id.tv_qk)
    TextView tv_qk;
    @BindView(R.id.tv_nodd_time)
    TextView tv_nodd_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_num_code)
    TextView tv_num_code;
    @BindView(R.id.tv_nodd_num_code)
    TextView tv_nodd_num_code;
    @BindView(R.id.tv_paper_title)
    XCIndentTextView tv_paper_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_share)
    TextView tv_share;

    /**
     * Holds the article's tags in the horizontal list; the item click handler casts each entry to
     * TagBean.
     */
    private MeetingFieldAdapter mAdapterDield;

    /**
     * Read once in initData and reused for every presenter request on this screen; it stays null
     * if the intent is missing.
     */
    String articleId;

    /**
     * Stores the id under the "articleId" extra, the same key initData reads back, so launching
     * through this method keeps the key consistent.
     */
    public static void startAction(Context act, String articleId) {
        Intent intent = new Intent(act, PaperDetailActivity.class);
        intent.putExtra("articleId", articleId);
        act.startActivity(intent);
    }

    /**
     * Latest article from articleDetailSuccess, null until the first reply arrives. Callbacks
     * change its follow and curious fields in place, so later clicks act on the updated state
     * without a refetch.
     */
    private ArticleBean userArticleBean;

    @Override
    public PapterPresenter createPresenter() {
        return new PapterPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_paperdetail;
        
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("articleId");
        }
    }

    @Override
    public void initView() {
        super.initView();
        tv_title_name.setText("论文详情");
        iv_paperhq.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        lv_visitor.setOnClickListener(this);
        initRecy();
        iv_head.setOnClickListener(this);
        tv_follow.setOnClickListener(this);


    }


    /**
     * Sets up the horizontal tag list: nested scrolling off so it takes no part in nested scroll
     * gestures, fixed size so content changes do not trigger a relayout of the list itself, and
     * not focusable.
     */
    private void initRecy() {
        mRecyclerViewField.setLayoutManager(new LinearLayoutManager(mRecyclerViewField.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewField.setNestedScrollingEnabled(false);
        mRecyclerViewField.setHasFixedSize(true);
        mRecyclerViewField.setFocusable(false);
        mAdapterDield = new MeetingFieldAdapter();
        mAdapterDield.bindToRecyclerView(mRecyclerViewField);
        // Child clicks are accepted but do nothing; only whole-item clicks open a topic.
        mAdapterDield.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapterDield.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter's data only ever comes from bean.tags via
                // setNewData.
                TopicActivity.start(PaperDetailActivity.this, (TagBean) mAdapterDield.getData().get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().articleDetail(articleId);
    }

    @Override
    public void onClick(View v) {
        // Nothing is requested or opened until articleDetailSuccess has stored a bean, since every
        // case below reads from it.
        if (userArticleBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_head:
                if (userArticleBean.author != null) {
                    // The uid string is parsed to a long; a non-numeric uid throws
                    // NumberFormatException here.
                    UserHomeActivity.actionStart(PaperDetailActivity.this, Long.parseLong(userArticleBean.author.uid));
                }
                break;
            case R.id.tv_share:
                showShare();
                break;
            case R.id.tv_follow:
                followOrUnFollowUser();
                break;
            case R.id.iv_paperhq://好奇度
                // Sends the opposite of the current curious flag; the position argument is not
                // used by articleCuriousSuccess.
                getPresenter().articleCurious(articleId, !userArticleBean.curious, 0);

                break;
            case R.id.tv_download://直接下载pdf或者跳转h5
                // With a PDF, the dialog is prefilled with the logged-in user's email and whatever
                // text the user confirms is passed to articleDownload; without one, the article
                // URL opens in a web view.
                if (userArticleBean.hasPdf) {
                    DialogUtils.emailDialog(PaperDetailActivity.this, UserManager.getInstance().getUserInfo().getEmail(), "确定", new DialogUtils.OnEdtListener() {
                        @Override
                        public void onTextClick(String content) {
                            getPresenter().articleDownload(articleId, content, 0);
                        }
                    });
                } else {
                    WebViewActivity.actionStart(PaperDetailActivity.this, userArticleBean.url);
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.lv_visitor:
                // Opens the visitor list for this article, passing the title along with the id.
                PaperDetailFocusActivity.startAction(PaperDetailActivity.this, articleId, userArticleBean.title);
                break;

        }
    }

    /**
     * Image falls back to XConf.SHARE_URL_IMAGE when guideImg is empty. The description uses
     * guideText, or brief when guideText is empty, cut to at most 80 characters: a 120-character
     * brief gives its first 80, a 50-character one is used whole. The main_content view is the one
     * passed for the screenshot.
     */
    private void showShare() {
        ShareLoginHelper.getInstance();
        ShareManager.with(this)
                .shareType(1)
                .shareImage(StringUtils.isEmpty(userArticleBean.guideImg) ? XConf.SHARE_URL_IMAGE : userArticleBean.guideImg)
                .shareUrl(userArticleBean.url)
                .shareTitle(userArticleBean.title)
                .setDescribtion(StringUtils.isEmpty(userArticleBean.guideText) ? userArticleBean.brief.substring(0, (userArticleBean.brief.length() <= 80) ? userArticleBean.brief.length() : 80) : userArticleBean.guideText.substring(0, (userArticleBean.guideText.length() <= 80) ? userArticleBean.guideText.length() : 80))
                .setShareSuccessListener(new ShareView.ShareSuccessListener() {
                    @Override
                    public void shareSuccess(int shareType) {

                    }
                })//监听分享成功
                .shareView(findViewById(R.id.main_content))//设置截图的View
                .setIsBack(true)
                .startShareLayout();

    }

    private void followOrUnFollowUser() {
        // Only status 0 sends a follow request; 1 and 2 both unfollow. unFollowSuccess sets the
        // status to 0 and redraws the button.
        if (userArticleBean.author == null) return;
        if (userArticleBean.author.followStatus == 0) {
            getPresenter().fansFollow(Long.parseLong(userArticleBean.author.uid), 0);
        } else {
            getPresenter().fansUnFollow(Long.parseLong(userArticleBean.author.uid), 0);
        }
    }

    @Override
    public void followSuccess(int followStatus, int position) {
        updateUserFollowState(followStatus, position);
    }

    @Override
    public void unFollowSuccess(int position) {
        updateUserFollowState(0, position);
    }

    /**
     * Writes the status into the bean before drawing, so the next click in followOrUnFollowUser
     * sees it. Mapping: 0 unselected with the unfollow string, 1 selected with followed, 2
     * selected with mutual follow; any other value leaves the button as it was.
     * articleDetailSuccess uses the same mapping and the two must match.
     */
    private void updateUserFollowState(int followStatus, int position) {
        userArticleBean.author.followStatus = followStatus;
        if (userArticleBean.author.followStatus == 0) {
            tv_follow.setSelected(false);
            tv_follow.setText(Utils.getString(R.string.unfollow));
        } else if (userArticleBean.author.followStatus == 1) {
            tv_follow.setSelected(true);
            tv_follow.setText(Utils.getString(R.string.followed));
        } else if (userArticleBean.author.followStatus == 2) {
            tv_follow.setSelected(true);
            tv_follow.setText(Utils.getString(R.string.mutualfollow));
        }
    }


    @Override
    public void articleCuriousSuccess(int position, boolean curious) {
        userArticleBean.curious = curious;
        if (curious) {
            userArticleBean.curiousCount++;
        } else {
            userArticleBean.curiousCount--;
        }
        iv_paperhq.setSelected(userArticleBean.curious);
        iv_paperhq.setText(userArticleBean.curiousCount > 0 ? "好奇" + userArticleBean.curiousCount : "好奇");
    }

    @Override
    public void articleDownloadSuccess(int position) {
        // Called after articleDownload succeeds; only a toast is shown, the screen state is
        // unchanged.
        showToast("发送成功");
    }

    @Override
    public void articleDetailSuccess(ArticleBean bean) {
        // Skips all view work once the activity is finishing; a null bean also leaves the previous
        // userArticleBean and views untouched.
        if (isFinishing()) {
            return;
        }
        if (bean != null) {
            this.userArticleBean = bean;

            // An empty guideTitle selects the lin_nodd layout and hides the cover and guide text;
            // otherwise lin_dd is shown with the guide text and cover. Fields below are written to
            // both layouts, so switching needs no extra filling.
            if (StringUtils.isEmpty(userArticleBean.guideTitle)) {
                lin_nodd.setVisibility(View.VISIBLE);
                lin_dd.setVisibility(View.GONE);
                cl_meeting_cover.setVisibility(View.GONE);
                tv_dd.setVisibility(View.GONE);
            } else {
                lin_nodd.setVisibility(View.GONE);
                lin_dd.setVisibility(View.VISIBLE);
                tv_dd.setText("导读：" + bean.guideText);
                tv_dd.setVisibility(View.VISIBLE);
                cl_meeting_cover.setVisibility(View.VISIBLE);
            }


            // The header prefers the guide title and falls back to the paper title, while
            // tv_paper_title always shows the paper title.
            tv_title.setText(StringUtils.isEmpty(userArticleBean.guideTitle) ? bean.title : bean.guideTitle);
            tv_paper_title.setIndentText("");
            tv_paper_title.setText("论文标题：" + bean.title);
            tv_paper_title.setIndentBackground(ColorUtil.createRoundRectShape(PhoneUtil.dip2px(getApplicationContext(), 6), 0xFF1B507F));


            if (bean.author != null) {
                GlideUtils.setCircleImage(iv_head.getContext(), iv_head, bean.author != null ? Utils.swapUrl(bean.author.avatar) : "", R.drawable.ic_head_default_light);
                tv_name.setText(bean.author.name);
                tv_from.setText(bean.author.workplace);
                // Same status-to-button mapping as updateUserFollowState; change both together.
                if (bean.author.followStatus == 0) {

                    tv_follow.setSelected(false);
                    tv_follow.setText(Utils.getString(R.string.unfollow));
                } else if (bean.author.followStatus == 1) {

                    tv_follow.setSelected(true);
                    tv_follow.setText(Utils.getString(R.string.followed));
                } else if (bean.author.followStatus == 2) {

                    tv_follow.setSelected(true);
                    tv_follow.setText(Utils.getString(R.string.mutualfollow));
                }
            }


            // The cover is loaded whether or not its container is visible.
            GlideUtils.setRoundImage(iv_paper_cover.getContext(), iv_paper_cover, Utils.swapUrl(bean.guideImg), 10, R.drawable.shape_rect_10_024);
            tv_nodd_qk.setText("期刊：" + bean.source);
            tv_qk.setText("期刊：" + bean.source);

            // A 10-digit timestamp is in seconds
            if (String.valueOf(bean.postDate).length() == 10) {
                // After scaling the value has 13 digits, so running this on the same bean again
                // would not multiply it a second time.
                bean.postDate *= 1000L;
            }
            tv_nodd_time.setText("发布时间：" + TimeUtils.millis2String(bean.postDate, "yyyy-MM-dd"));
            tv_time.setText("发布时间：" + TimeUtils.millis2String(bean.postDate, "yyyy-MM-dd"));

            tv_nodd_num_code.setText("DOI：" + bean.doi);
            tv_num_code.setText("DOI：" + bean.doi);


            // The label follows the same hasPdf test that onClick uses to choose between the email
            // dialog and the web view.
            tv_download.setText(userArticleBean.hasPdf ? "下载" : "查看原文");

            tv_author.setText("作者：" + bean.authors);
            tv_nodd_author.setText("作者：" + bean.authors);


            tv_introduction.setIndentText("");
            tv_introduction.setText("摘要：" + bean.brief);
            tv_introduction.setIndentBackground(ColorUtil.createRoundRectShape(PhoneUtil.dip2px(getApplicationContext(), 6), 0xFF1B507F));


            tv_nodd_introduction.setIndentText("");
            tv_nodd_introduction.setText("摘要：" + bean.brief);
            tv_nodd_introduction.setIndentBackground(ColorUtil.createRoundRectShape(PhoneUtil.dip2px(getApplicationContext(), 6), 0xFF1B507F));

            iv_paperhq.setSelected(bean.curious);
            iv_paperhq.setText(bean.curiousCount > 0 ? "好奇" + bean.curiousCount : "好奇");


            // The count text is set even for zero, but the whole visitor row is hidden when the
            // count is not positive.
            tv_look.setText(bean.visitorCount + "人浏览过");
            lv_visitor.setVisibility(bean.visitorCount > 0 ? View.VISIBLE : View.GONE);

            // With no tags only the list is hidden; the adapter keeps whatever data it held
            // before.
            if (CollectionUtils.isNotEmpty(bean.tags)) {
                mAdapterDield.setNewData(bean.tags);
                mRecyclerViewField.setVisibility(View.VISIBLE);
            } else {
                mRecyclerViewField.setVisibility(View.GONE);
            }
            // One to three entries show that many avatars in order and hide the rest; more than
            // three hides all three, so four visitors show no avatars here.
            if (CollectionUtils.isNotEmpty(bean.visitorBrief)) {
                if (bean.visitorBrief.size() == 1) {
                    iv_look1.setVisibility(View.VISIBLE);
                    iv_look2.setVisibility(View.GONE);
                    iv_look3.setVisibility(View.GONE);
                    GlideUtils.setCircleImage(iv_look1.getContext(), iv_look1, Utils.swapUrl(bean.visitorBrief.get(0).avatar), R.drawable.ic_head_default_light);
                } else if (bean.visitorBrief.size() == 2) {
                    iv_look1.setVisibility(View.VISIBLE);
                    iv_look2.setVisibility(View.VISIBLE);
                    iv_look3.setVisibility(View.GONE);
                    GlideUtils.setCircleImage(iv_look1.getContext(), iv_look1, Utils.swapUrl(bean.visitorBrief.get(0).avatar), R.drawable.ic_head_default_light);
                    GlideUtils.setCircleImage(iv_look2.getContext(), iv_look2, Utils.swapUrl(bean.visitorBrief.get(1).avatar), R.drawable.ic_head_default_light);
                } else if (bean.visitorBrief.size() == 3) {
                    iv_look1.setVisibility(View.VISIBLE);
                    iv_look2.setVisibility(View.VISIBLE);
                    iv_look3.setVisibility(View.VISIBLE);
                    GlideUtils.setCircleImage(iv_look1.getContext(), iv_look1, Utils.swapUrl(bean.visitorBrief.get(0).avatar), R.drawable.ic_head_default_light);
                    GlideUtils.setCircleImage(iv_look2.getContext(), iv_look2, Utils.swapUrl(bean.visitorBrief.get(1).avatar), R.drawable.ic_head_default_light);
                    GlideUtils.setCircleImage(iv_look3.getContext(), iv_look3, Utils.swapUrl(bean.visitorBrief.get(2).avatar), R.drawable.ic_head_default_light);
                } else {
                    iv_look1.setVisibility(View.GONE);
                    iv_look2.setVisibility(View.GONE);
                    iv_look3.setVisibility(View.GONE);
                }
            } else {
                iv_look1.setVisibility(View.GONE);
                iv_look2.setVisibility(View.GONE);
                iv_look3.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onError(String error) {
        finish();
    }

    @Override
    public void getArticleListSuccess(HttpModelWrapper2<ArticleBean> args) {

    }


    @Override
    public void getLevel2Success(List<SubjectEntity> parentBean, SubjectEntity subBean) {

    }

    @Override
    public void getSubjectListSuccess(List<SubjectEntity> subBeanList) {

    }
}
