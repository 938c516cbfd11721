/*
 * Replacement of ImmersionBar 3.x for this project, written from the app's calls: follows a
 * fragment's lifecycle and calls its owner's initImmersionBar() whenever the fragment becomes
 * visible: once its activity is created and it is user-visible, when it is made user-visible, when
 * it is shown again, and on a configuration change while visible.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {

    private Fragment mFragment;
    private SimpleImmersionOwner mOwner;
    private boolean mActivityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        mFragment = fragment;
        mOwner = fragment instanceof SimpleImmersionOwner ? (SimpleImmersionOwner) fragment : null;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        applyIfVisible();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mActivityCreated = true;
        applyIfVisible();
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            applyIfVisible();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        applyIfVisible();
    }

    public void onDestroy() {
        mFragment = null;
        mOwner = null;
    }

    private void applyIfVisible() {
        if (mFragment != null && mOwner != null && mActivityCreated && mFragment.getUserVisibleHint()
                && !mFragment.isHidden() && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
