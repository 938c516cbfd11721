/*
 * Serves fragments to a ViewPager by position from a list given once, and titles from a second
 * list read by the same index. FragmentPagerAdapter keeps each fragment it has created in the
 * FragmentManager, so getItem runs only when a page's fragment is first needed.
 */
package com.bririlio.live.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The paper pages, one per subject; the titles name the TabLayout's tabs, in the same order.
 */
public class PaperItemPageAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public PaperItemPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments, Context context) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragment list, or get throws for the
        // extra pages.
        return mTitles.get(position);
    }
}
