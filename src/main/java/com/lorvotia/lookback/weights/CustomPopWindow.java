/*
 * Builds a PopupWindow from settings gathered by PopupWindowBuilder and optionally dims the
 * activity behind it while it shows. The builder writes straight into the fields of one
 * CustomPopWindow, and create() reads the size, view, animation, focus and touch settings once to
 * make the PopupWindow, so those must be set before create(). The dark flag and alpha are read
 * later, when showAtLocation runs, and the dismiss listener is read when the popup closes.
 * showAtLocation needs create() to have run first, because mPopupWindow is null until then.
 * Dimming is undone by the popup's own dismiss callback, so it is undone however the popup closes.
 */
package com.lorvotia.lookback.weights;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through PopupWindowBuilder. With the background dark option the window of
 * the activity it is shown over is dimmed to the given alpha while it shows.
 */
public class CustomPopWindow {

    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    /**
     * -1 keeps the PopupWindow's default animation; build() applies any other value.
     */
    private int mAnimationStyle = -1;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mIsBackgroundDark;
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * The window whose alpha was lowered, kept so the dismiss callback restores that same window;
     * null while nothing is dimmed.
     */
    private Window mDarkenedWindow;

    private CustomPopWindow() {
    }

    /**
     * Changes made through the builder after this call do not reach the already-created
     * PopupWindow for size, view, animation, focus or outside touch.
     */
    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A background is needed for outside touches and the back key to reach the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The alpha is restored before the caller's listener runs, so that listener already sees
        // the activity at full brightness.
        mPopupWindow.setOnDismissListener(() -> {
            restoreBackground();
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return this;
    }

    /**
     * Shows the popup in the window of parent, placed by gravity and the offsets.
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dims before showing, so the popup appears over an already darkened window.
        darkenBackground(parent);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * Closes the popup; calling it while it is not showing does nothing.
     */
    public void dissmiss() {
        // Checking isShowing makes a repeated call, or one after an outside touch closed the
        // popup, do nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void darkenBackground(View parent) {
        if (!mIsBackgroundDark) {
            return;
        }
        Context context = parent.getContext();
        // A view's context can be a wrapper around the activity, so the chain of base contexts is
        // followed until an Activity appears; if none is found, nothing is dimmed and
        // mDarkenedWindow stays null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            mDarkenedWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = mDarkenedWindow.getAttributes();
            // For example, the default 0.7 leaves the activity window 70% opaque until dismissal.
            params.alpha = mBackgroundDarkAlpha;
            mDarkenedWindow.setAttributes(params);
        }
    }

    private void restoreBackground() {
        if (mDarkenedWindow != null) {
            WindowManager.LayoutParams params = mDarkenedWindow.getAttributes();
            params.alpha = 1.0f;
            mDarkenedWindow.setAttributes(params);
            // Cleared so that a later dismissal without dimming leaves the window alone.
            mDarkenedWindow = null;
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow();
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * The alpha of the activity window while the popup shows, 0 (black) to 1 (unchanged).
         */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            // Takes effect only when enableBackgroundDark(true) is set, and is read at each
            // showAtLocation.
            mCustomPopWindow.mBackgroundDarkAlpha = darkValue;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mCustomPopWindow.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow on the same instance, replacing the previous one.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
