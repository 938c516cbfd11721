/*
 * Replacement of ImmersionBar 3.x for this project, written from the app's calls: a builder for
 * the activity's status bar. init() lets the content draw behind the status bar and applies what
 * was asked: the bar's colour (transparent unless set), dark status-bar icons, the content pushed
 * below the bar (fitsSystemWindows), a title bar grown by the bar's height (titleBar), or a view
 * moved down by it (titleBarMarginTop). A view is moved or grown only once, however often init runs.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Views already given the status bar's height, so that a second init() does not add it again. */
    private static final Set<View> ADJUSTED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private boolean mFitsSystemWindows;
    private View mTitleBar;
    private View mTitleBarMarginTop;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        mTitleBar = mActivity.findViewById(viewId);
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        mTitleBarMarginTop = view;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        int height = statusBarHeight();
        View content = mActivity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), mFitsSystemWindows ? height : 0,
                    content.getPaddingRight(), content.getPaddingBottom());
        }
        if (mTitleBar != null && ADJUSTED.add(mTitleBar)) {
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                mTitleBar.setLayoutParams(lp);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
        if (mTitleBarMarginTop != null && mTitleBarMarginTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && ADJUSTED.add(mTitleBarMarginTop)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleBarMarginTop.getLayoutParams();
            lp.topMargin += height;
            mTitleBarMarginTop.setLayoutParams(lp);
        }
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : mActivity.getResources().getDimensionPixelSize(id);
    }
}
