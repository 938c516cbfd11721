/*
 * Shows the invite screen as two tabs, an in-station friend picker and an out-of-station page, in
 * a view pager. The launchers write pageType, defaultMaxNum and, in result mode, the users already
 * chosen into the intent. initData reads these back, and initView passes them to the in-station
 * fragment. So initData must run before initView, and the views bound by the binding class must
 * exist by then.
 */
package com.bririlio.live.meeting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.ui.fragment.MeetingSelectorInstationFragment;
import com.bririlio.live.meeting.ui.fragment.MeetingSelectorOutstationFragment;
import com.bririlio.live.ui.adapter.MainPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeetingSelectorActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Request code used by actionStartForResult, which the calling activity can match in
     * onActivityResult.
     */
    public static final int C_CODE = 100;

    TabLayout mainTablayout;

    ViewPager mainViewpager;
    MainPageAdapter pageAdapter;
    List<Fragment> fragments;

    TextView tv_title_name;
    ImageView iv_title_back;

    /**
     * Tab titles are matched to fragments by position, so this order must stay in step with the
     * order of the fragments list.
     */
    String[] titile = {"好友", "站外"};
    /**
     * Starts empty so that pageType 0 hands the fragment a non-null list.
     */
    private ArrayList<MeetingUserBean> selectUsers = new ArrayList<>();
    private int defaultMaxNum;
    /**
     * 0 means a plain launch and 1 means launch for result with a preselected list, as set by the
     * two launchers below.
     */
    public int pageType = 0;

    /**
     * Starts with startActivity, so no result comes back to the caller.
     */
    public static void actionStart(Activity context,int defaultMaxNum){
        Intent i = new Intent(context, MeetingSelectorActivity.class);
        i.putExtra("pageType",0);
        i.putExtra("defaultMaxNum",defaultMaxNum);
        context.startActivity(i);
    }

    public static void actionStartForResult(Activity context, ArrayList<MeetingUserBean> selectUsers,int defaultMaxNum){
        Intent i = new Intent(context, MeetingSelectorActivity.class);
        i.putParcelableArrayListExtra("selectUsers",selectUsers);
        i.putExtra("pageType",1);
        i.putExtra("defaultMaxNum",defaultMaxNum);
        context.startActivityForResult(i,C_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meetingselectoruser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pageType = getIntent().getIntExtra("pageType",0);
        // A missing extra gives 0, and this is passed on unchanged as the fragment's limit.
        defaultMaxNum = getIntent().getIntExtra("defaultMaxNum",0);
        if(pageType == 1){
            // Only result mode replaces the default list, and a missing extra would leave
            // selectUsers null here.
            selectUsers = getIntent().getParcelableArrayListExtra("selectUsers");
        }
    }

    @Override
    public void initView() {
        super.initView();
        tv_title_name.setText("邀请加入");
        fragments = new ArrayList<>();
        // Only the in-station fragment gets the selection, limit and mode; the out-of-station
        // fragment takes no arguments.
        MeetingSelectorInstationFragment instationFragment = MeetingSelectorInstationFragment.getInstance(selectUsers,defaultMaxNum,pageType);
        MeetingSelectorOutstationFragment outstationFragment = MeetingSelectorOutstationFragment.getInstance();
        fragments.add(instationFragment);
        fragments.add(outstationFragment);
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments, titile);
        mainViewpager.setAdapter(pageAdapter);
        mainTablayout.setupWithViewPager(mainViewpager);
        // Added on top of setupWithViewPager so that swipes also keep the selected tab in sync.
        mainViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTablayout));
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild them or lose a selection in progress.
        mainViewpager.setOffscreenPageLimit(2);

        iv_title_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
