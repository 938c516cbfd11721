/*
 * Shows a user's career history as two lists, jobs (career type 1) and education (type 2), from a
 * UserBean passed in the arguments. initView builds both adapters, fills them with repairData and
 * then registers on EventBus. Each later UserBeanEvent replaces the user and fills the lists
 * again, and onDestroyView unregisters. No presenter is used.
 */
package com.bririlio.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseFragment;
import com.bririlio.live.entity.CareerEntity;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.event.UserBeanEvent;
import com.bririlio.live.ui.adapter.UserExperienceAdapter;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 个人资料 - 履历
 */
public class UserProfileFragment extends BaseFragment {

    /**
     * Assigned by UserProfileFragment_ViewBinding and cleared again by its unbind.
     */
    RecyclerView rv_education, rv_job;
    UserExperienceAdapter educationAdapter;
    UserExperienceAdapter jobAdapter;
    /**
     * The user last shown; set from the arguments and then replaced by each UserBeanEvent.
     */
    UserBean userBean;

    public static UserProfileFragment newInstance(UserBean userBean) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean", userBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    public IPresent createPresenter() {
        // No presenter, so this fragment makes no requests of its own.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        userBean = bundle.getParcelable("userBean");
    }

    @Override
    public void initView() {
        // The adapters are created before repairData writes into them, and registration comes
        // last, so no event can reach repairData before both exist. If userBean is still null
        // here, repairData returns without filling anything.
        super.initView();
        initJobView();
        initEducationView();
        repairData();
        EventBus.getDefault().register(this);
    }

    private void initJobView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_job.setLayoutManager(layoutManager);
        rv_job.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(15), false));
        jobAdapter = new UserExperienceAdapter();
        // The adapter is bound to its RecyclerView before setEmptyView is given a layout id, which
        // is inflated against that bound list.
        jobAdapter.bindToRecyclerView(rv_job);
        jobAdapter.setEmptyView(R.layout.item_profile_empty);
    }

    private void initEducationView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_education.setLayoutManager(layoutManager);
        rv_education.addItemDecoration(new LayoutItemDecoration(SizeUtils.dp2px(15), false));
        educationAdapter = new UserExperienceAdapter();
        educationAdapter.bindToRecyclerView(rv_education);
        educationAdapter.setEmptyView(R.layout.item_profile_empty);
    }

    private void repairData() {
        // With no user or an empty career list it returns early, so the lists keep whatever they
        // showed before instead of being cleared.
        if (userBean == null || !CollectionUtils.isNotEmpty(userBean.getCareerList())) return;
        List<CareerEntity> jobData = new ArrayList<>();
        List<CareerEntity> eduData = new ArrayList<>();
        for (CareerEntity careerEntity : userBean.getCareerList()) {
            // Only types 1 and 2 are sorted; an entry of type 3 appears in neither list.
            if (careerEntity.getType() == 1) jobData.add(careerEntity);
            else if (careerEntity.getType() == 2) eduData.add(careerEntity);
        }
        jobAdapter.setNewData(jobData);
        educationAdapter.setNewData(eduData);
    }

    /**
     * Delivered on the main thread, so repairData can touch the adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfo(UserBeanEvent userBeanEvent){
        this.userBean = userBeanEvent.getUserBean();
        repairData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so events stop once the views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
