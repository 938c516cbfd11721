package com.ixrotec.common.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment whose content is made only when the user first sees it: onCreateView returns an
 * empty container, and onCreateViewLazy (which calls setContentView) runs then, or later when the
 * user-visible hint turns true (a ViewPager page coming into view). onDestoryLazy is its pair.
 */
public abstract class LazyFragment extends Fragment {
    private FrameLayout mContainer;
    private View mRealRootView;
    private Bundle mSavedInstanceState;
    private boolean isLazyCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new FrameLayout(inflater.getContext());
        mSavedInstanceState = savedInstanceState;
        if (getUserVisibleHint()) {
            createViewLazy();
        }
        return mContainer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContainer != null && !isLazyCreated) {
            createViewLazy();
        }
    }

    private void createViewLazy() {
        isLazyCreated = true;
        onCreateViewLazy(mSavedInstanceState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void setContentView(int layoutResID) {
        mRealRootView = LayoutInflater.from(mContainer.getContext()).inflate(layoutResID, mContainer, false);
        mContainer.addView(mRealRootView);
    }

    /**
     * The view set by setContentView, null before it.
     */
    protected View getRealRootView() {
        return mRealRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isLazyCreated) {
            onDestoryLazy();
        }
        isLazyCreated = false;
        mContainer = null;
        mRealRootView = null;
    }

    protected void onDestoryLazy() {
    }
}
