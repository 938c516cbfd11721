/*
 * Shows the paper tab screen: a TabLayout over a ViewPager with one PaperItemListFragment per
 * subject, plus search and message entries with an unread badge. initData asks the presenter for
 * subjects, and getSubjectListSuccess builds the pages with an extra first entry whose id is "-1";
 * tabItemClick then hooks each tab's view. Tapping any later tab requests that subject's level-2
 * data, and getLevel2Success reloads that page and opens a RetrievePop filter. The filter choices
 * reach the list pages only as PaperUpdateEvent posts on the default EventBus, matched by parent
 * id. The fragment is registered on that bus from initData until onDestroy.
 */
package com.bririlio.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseLazyFragment;
import com.bririlio.live.contract.PaperContract;
import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.entity.event.PaperUpdateEvent;
import com.bririlio.live.entity.event.UpdateUnReadNumEvent;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.model.SubjectEntity;
import com.bririlio.live.presenter.PapterPresenter;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MessageActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.adapter.PaperItemPageAdapter;
import com.bririlio.live.utils.StatusBarUtil;
import com.bririlio.live.weights.PaperScrollViewPager;
import com.bririlio.live.weights.pop.RetrievePop;
import com.noober.background.view.BLTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class PaperFragment extends BaseLazyFragment<PapterPresenter> implements PaperContract.View, View.OnClickListener {

    /**
     * Assigned by PaperFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    TabLayout paperTablayout;
    PaperScrollViewPager paperViewpager;
    LinearLayout mLlSearch;
    RelativeLayout mRlMessage;
    BLTextView mTvUnreadCount;

    PaperItemPageAdapter pageAdapter;
    /**
     * Parallel lists filled in the same loop, so index i of each holds the page and the title for
     * subjectEntityList entry i.
     */
    List<Fragment> fragments;
    List<String> titiles;
    /**
     * After getSubjectListSuccess, index 0 holds the synthetic "-1" entry, and tab positions index
     * straight into this list.
     */
    List<SubjectEntity> subjectEntityList = new ArrayList<>();
    /**
     * Kept between calls so itemRetrieve can reuse the popup when the same subject is tapped
     * again.
     */
    RetrievePop subjectPop;

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            if (position == 0) {
                Toast.makeText(getActivity(), "您还没有登录", Toast.LENGTH_SHORT).show();
            } else {
                TabLayout.Tab tab = paperTablayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    };

    /**
     * The arguments bundle is empty; this fragment takes no parameters.
     */
    public static PaperFragment getInstance() {
        PaperFragment paperFragment = new PaperFragment();
        Bundle bundle = new Bundle();
        paperFragment.setArguments(bundle);
        return paperFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_paper;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers for UpdateUnReadNumEvent so handlePaper can refresh the badge; this is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Created here rather than at declaration, so they exist before getSubjectListSuccess
        // appends to them.
        fragments = new ArrayList<>();
        titiles = new ArrayList<>();
        // Id 0 and level argument 1 with no entity, unlike the per-tab call in tabItemClick, which
        // passes the subject's id, 2 and the entity.
        getPresenter().getDataList(0,1, null);
    }

    @Override
    public PapterPresenter createPresenter() {
        return new PapterPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Fills the unread badge as soon as the views exist; onUserVisible repeats this each time
        // the page is shown again.
        changeMessageNum();
        mRlMessage.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaper(UpdateUnReadNumEvent event) {
        // Delivered on the main thread because it writes to the badge view.
        MainActivity.getInstance().refreshUnreadCount(mTvUnreadCount);
    }


    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        changeMessageNum();
    }

    private void changeMessageNum() {
        // Sets a light status bar with white color and then lets MainActivity fill the badge;
        // MainActivity.getInstance() must return a live activity here.
        StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);
        MainActivity.getInstance().refreshUnreadCount(mTvUnreadCount);
    }


    /**
     * tabItem    监听
     */
    private void tabItemClick() {
        // Works only after setupWithViewPager has created the tabs. It stops at the first missing
        // tab or tab view, so the tabs after it stay unhooked.
        for (int i = 0; i < paperTablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = paperTablayout.getTabAt(i);
            if (tabAt == null) {
                return;
            }
            Class c = tabAt.getClass();
            try {
                // TabLayout.Tab keeps its view in a private field
                Field field = c.getDeclaredField("view");
                // If the field is missing or can't be read, the exception is caught below and only
                // printed, and that tab keeps its default click behavior.
                field.setAccessible(true);
                View view = (View) field.get(tabAt);
                if (view == null) {
                    return;
                }
                // The index is stored on the view and read back inside the listener, so a click
                // maps to subjectEntityList by position.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) view.getTag();
                        if (position == 0) {
                            // Id "-1" matches the first page's subjectParentId, so that page
                            // reloads from page 1; its filter stays unchanged because the child
                            // list is null.
                            EventBus.getDefault().post(new PaperUpdateEvent("-1",null));
                        } else {
                            // The subject id must be a decimal integer string, since parseInt runs
                            // at click time; the presenter's answer arrives in getLevel2Success.
                            getPresenter().getDataList(Integer.parseInt(subjectEntityList.get(position).getId()),2,subjectEntityList.get(position));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void itemRetrieve(List<SubjectEntity> list,SubjectEntity curSubjectEntity) {
        // No children means no popup, but the page reload already posted in getLevel2Success still
        // takes place.
        if (CollectionUtils.isEmpty(list)){
            return;
        }
        // A popup is reused only when its stored parent id, taken from the first child's parentId,
        // equals the tapped subject's id; otherwise a new one replaces it. Example: if the
        // children of subject "7" report parentId "7", a second tap on "7" refreshes that popup
        // through setViewData.
        if (subjectPop == null) {
            subjectPop = new RetrievePop(getActivity(), curSubjectEntity.getNameCn(),list.get(0).getParentId(), list,paperViewpager);
        } else {
            if (subjectPop.getParentId().equals(curSubjectEntity.getId())) {
                subjectPop.setViewData(list,curSubjectEntity);
            } else {
                subjectPop = new RetrievePop(getActivity(), curSubjectEntity.getNameCn(), list.get(0).getParentId(),list, paperViewpager);
            }
        }
        subjectPop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        subjectPop.setOutSideTouchable(true);
        subjectPop.showPopupWindow(paperTablayout);
        subjectPop.getPopupWindow().setFocusable(false);
        // The callbacks read the subjectPop field when they fire, so they dismiss whichever popup
        // is current at that moment.
        subjectPop.setOnSendListener(new RetrievePop.OnMenuListener() {
            @Override
            public void onRest(String id) {
                subjectPop.dismiss();
                // An empty, non-null child list makes the matching list page drop its filter and
                // reload, unlike null, which keeps the old filter.
                EventBus.getDefault().post(new PaperUpdateEvent(id,new ArrayList<>()));
            }

            @Override
            public void onConfirm(String parentId, List<SubjectEntity> childList) {
                // Sends the chosen children as the filter for the page whose subjectParentId
                // equals parentId.
                EventBus.getDefault().post(new PaperUpdateEvent(parentId, childList));
                subjectPop.dismiss();
            }
        });
        subjectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    @Override
    public void getLevel2Success(List<SubjectEntity> list, SubjectEntity curSubjectEntity) {
        // Reloads the tapped subject's page with its current filter before offering the narrower
        // choices.
        EventBus.getDefault().post(new PaperUpdateEvent(curSubjectEntity.getId(), null));
        itemRetrieve(list,curSubjectEntity);
    }


    @Override
    public void getSubjectListSuccess(List<SubjectEntity> entityList) {
        // Only this list is reset here; fragments and titiles are appended to as they stand.
        subjectEntityList.clear();
        // The synthetic first entry, with id "-1" and marked checked, gets its own list page at
        // tab 0.
        SubjectEntity dfault = new SubjectEntity();
        dfault.setId("-1");
        dfault.setNameCn("全部");
        dfault.setLevel(1);
        dfault.check = true;
        subjectEntityList.add(dfault);
        subjectEntityList.addAll(entityList);
        // Example: 3 subjects from the server give 4 pages and 4 titles, with tab 0 belonging to
        // "-1".
        for (int i = 0; i < subjectEntityList.size(); i++) {
            PaperItemListFragment paperFragment = PaperItemListFragment.getInstance(subjectEntityList.get(i).getId());
            fragments.add(paperFragment);
            titiles.add(subjectEntityList.get(i).getNameCn());
        }
        // Uses the activity's fragment manager, not this fragment's child manager, so the pages
        // are added to the activity.
        pageAdapter = new PaperItemPageAdapter(getActivity().getSupportFragmentManager(), titiles, fragments, getActivity());
        paperViewpager.setAdapter(pageAdapter);
        paperTablayout.setupWithViewPager(paperViewpager);
        paperViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(paperTablayout));
        // Keeps up to 3 pages on each side of the current one alive, so nearby list pages keep
        // their loaded data.
        paperViewpager.setOffscreenPageLimit(3);
        // Must follow setupWithViewPager, which creates the tabs whose views are hooked here.
        tabItemClick();
    }

    /**
     * Article callbacks are left empty here; each list page handles its own article results.
     */
    @Override
    public void getArticleListSuccess(HttpModelWrapper2<ArticleBean> httpModelWrapper2) {

    }

    @Override
    public void articleCuriousSuccess(int position, boolean isCurious) {

    }

    @Override
    public void articleDownloadSuccess(int position) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the two header views registered in initView.
        switch (v.getId()) {
            case R.id.ll_search: //搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.rl_message: //消息
                ActivityUtils.startActivity(MessageActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initData; without it the bus would keep a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
