/*
 * Drop-down filter panel for choosing one or more child subjects of a parent subject. The
 * constructor sizes the panel to the view pager's height and fills a 3-column grid through
 * initRecyclerView; setViewData later swaps in another parent's children. subjectEntityList holds
 * the rows, each row's check flag sets its look, and selectSubjectEntitys tracks the checked rows,
 * while the click handler keeps the "all" row exclusive of the others. Reset and confirm report
 * the parent id and selection to an OnMenuListener, and the panel slides in from above over a
 * dimmed backdrop.
 */
package com.bririlio.live.weights.pop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.ui.adapter.SelectorSubjectAdapter;
import com.bririlio.live.weights.PaperScrollViewPager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * A panel that slides down over viewPager and offers a 3-column grid of subjects under one parent id.
 * Index 0 is always a synthetic "all" entry.
 */
public class RetrievePop extends BasePopupWindow implements View.OnClickListener {
    TextView tv_rest, tv_confirm;
    SelectorSubjectAdapter mAdapterDield;
    /**
     * Id given to the synthetic "all" row, so listeners can tell it apart from real subjects in
     * the confirmed list.
     */
    public final static String defaultAllSubjectId = "-1";
    RecyclerView mRecyclerView;
    View bottom_view;
    public static final String selectSubjectCids = "selectSubjectCids";
    public static final String selectSubjectPid = "selectSubjectPid";
    private Context mContext;

    /**
     * The constructor replaces this with the caller's list.
     */
    List<SubjectEntity> subjectEntityList = new ArrayList<>();
    // 记录选中的学科的值
    List<SubjectEntity> selectSubjectEntitys = new ArrayList<>();

    /**
     * Id of the parent whose children are listed; setViewData reloads the rows only when it is
     * given a different one.
     */
    String parentId;

    /**
     * 父布局
     */
    PaperScrollViewPager viewPager;
    TextView tv_title;
    LinearLayout lplayout;

    /**
     * entityList is kept as-is, not copied, so the "all" entry added later also appears in the
     * caller's list. lplayout and tv_title must already be set when this runs. viewPager should be
     * measured first, or the panel gets height 0.
     */
    public RetrievePop(Context context, String name, String id, List<SubjectEntity> entityList, PaperScrollViewPager viewPager) {
        super(context);
        this.subjectEntityList = entityList;
        this.parentId = id;
        this.viewPager = viewPager;
        this.mContext = context;
        //重新设置高度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lplayout.getLayoutParams();
        params.height = viewPager.getHeight();
        lplayout.setLayoutParams(params);
        initRecyclerView();
        tv_title.setText(name);
    }

    View view;

    @Override
    public View onCreateContentView() {
        view = createPopupById(R.layout.pop_retrieve);
        tv_rest = view.findViewById(R.id.tv_rest);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        bottom_view = view.findViewById(R.id.bottom_view);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        tv_title = view.findViewById(R.id.tv_title);
        lplayout = view.findViewById(R.id.lplayout);

        setBackground(0);
        tv_rest.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        bottom_view.setOnClickListener(this);
        return view;
    }

    /**
     * Builds the grid once, from the constructor, and seeds the selection with the "all" row.
     * Later data changes go through setViewData and the click handlers.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mAdapterDield = new SelectorSubjectAdapter();
        mAdapterDield.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(10), false));
        // Child-view clicks are caught but not acted on; row taps are handled by the item click
        // listener below.
        mAdapterDield.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        addDefaualAllEntity();
        selectSubjectEntitys.clear();
        // The selection starts as just the "all" row, which addDefaualAllEntity created already
        // checked.
        selectSubjectEntitys.add(subjectEntityList.get(0));

        // 默认显示第一个是全部
        mAdapterDield.setNewData(subjectEntityList);
        mAdapterDield.notifyItemChanged(0);

        // Tapping row p flips p's check and adds p to the selection or removes it. If p is 0,
        // every other row is unchecked and removed; otherwise only row 0 is. Example with [all*,
        // A, B]: tapping A gives [all, A*, B] with selection [A]; then tapping B gives [A, B];
        // then tapping all gives [all*, A, B] with selection [all]. Tapping the only checked row
        // unchecks it and leaves the selection empty.
        mAdapterDield.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SubjectEntity> data = mAdapterDield.getData();
                SubjectEntity subjectEntity = (SubjectEntity) adapter.getData().get(position);
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).check = !data.get(i).check;
                        if (data.get(i).check) {
                            selectSubjectEntitys.add(data.get(i));
                        } else {
                            selectSubjectEntitys.remove(data.get(i));
                        }
                    } else {
                        if (position == 0) {
                            data.get(i).check = false;
                            selectSubjectEntitys.remove(data.get(i));
                        } else {
                            data.get(0).check = false;
                            selectSubjectEntitys.remove(data.get(0));
                        }
                    }
                }
                // A full refresh is needed because one tap can change the check state of many
                // rows.
                mAdapterDield.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inserts a new, checked "all" row at index 0, moving real subjects up by one. Each call adds
     * another such row, so setViewData clears the list before calling it.
     */
    private void addDefaualAllEntity() {
        SubjectEntity subjectEntity = new SubjectEntity();
        subjectEntity.setId(defaultAllSubjectId);
        subjectEntity.setNameCn("全部");
        subjectEntity.setLevel(2);
        subjectEntity.check = true;
        subjectEntityList.add(0, subjectEntity);
    }

    public void setViewData(List<SubjectEntity> children, SubjectEntity subjectEntity) {
        // For the same parent, rows and checks are kept and only redrawn. For a new parent, the
        // rows become its children plus a new "all" row, and the selection resets to that row.
        // subjectEntity and its id must be non-null. Clearing subjectEntityList also empties the
        // list the constructor got from the caller.
        if (!subjectEntity.getId().equals(parentId)) {
            parentId = subjectEntity.getId();
            subjectEntityList.clear();
            subjectEntityList.addAll(children);
            addDefaualAllEntity();

            selectSubjectEntitys.clear();
            selectSubjectEntitys.add(subjectEntityList.get(0));
        }
        mAdapterDield.notifyDataSetChanged();
    }

    public String getParentId() {
        return parentId;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // bottom_view is the backdrop; tapping it dismisses the panel.
            case R.id.bottom_view:
                dismiss();
                break;
            case R.id.tv_rest:
                // Reset does nothing when no listener is set or the list is empty. Otherwise it
                // checks only row 0, makes that row the whole selection, redraws and reports the
                // parent id.
                if (null != menuListener) {
                    if (CollectionUtils.isEmpty(subjectEntityList)) {
                        return;
                    }
                    selectSubjectEntitys.clear();
                    for (int i = 0; i < subjectEntityList.size(); i++) {
                        if (i == 0) {
                            subjectEntityList.get(i).check = true;
                        } else {
                            subjectEntityList.get(i).check = false;
                        }
                    }
                    selectSubjectEntitys.add(subjectEntityList.get(0));
                    mAdapterDield.notifyDataSetChanged();
                    menuListener.onRest(parentId);
                }
                break;
            case R.id.tv_confirm:
                if (null != menuListener) {
                    if (CollectionUtils.isEmpty(subjectEntityList)) {
                        return;
                    }
                    // The listener receives the selection list itself, so later taps in this panel
                    // change the list it holds.
                    menuListener.onConfirm(parentId, selectSubjectEntitys);
                }
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from one full panel height above (Y -1.0) down into place over 500 ms; the
        // backdrop gets the bg99000 color only after the slide ends.
        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation1.setDuration(500);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_view.setBackgroundResource(R.color.bg99000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation1;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse slide moves up out of view over 500 ms, and the backdrop turns transparent
        // as the slide starts.
        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation1.setDuration(500);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_view.setBackgroundResource(R.color.transparent);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation1;
    }

    public void setOnSendListener(RetrievePop.OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Null until setOnSendListener is called; reset and confirm are ignored while it is null.
     */
    private RetrievePop.OnMenuListener menuListener;

    public interface OnMenuListener {
        void onRest(String parentId);

        void onConfirm(String parentId, List<SubjectEntity> selectSubjectEntitys);
    }
}
