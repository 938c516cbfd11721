/*
 * Serves a fixed list of fragments as ViewPager pages, one page per list entry in list order.
 */
package com.bririlio.live.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bririlio.live.base.BaseFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private List<String> mStringTitle;
    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mStringTitle = titles;
        notifyDataSetChanged();
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    /**
     * This override is empty and does not call super, so fragments leaving the offscreen window
     * are never detached from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every page as changed whenever
     * notifyDataSetChanged runs.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
