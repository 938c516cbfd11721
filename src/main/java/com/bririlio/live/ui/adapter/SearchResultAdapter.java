package com.bririlio.live.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The result tabs of the search screen: pages of fragments whose titles name the tabs of the
 * TabLayout set up with the pager.
 */
public class SearchResultAdapter extends MainPageAdapter {

    public SearchResultAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
