/*
 * Replacement of BasePopup 2.x for this project, written from the app's calls: a popup built on
 * android.widget.PopupWindow. Its content comes from the subclass's onCreateContentView (called
 * in the constructor), sits on a dim backdrop (setBackground(0) removes it) and is placed by the
 * popup gravity: in the middle of the activity's window for showPopupWindow(), or below the anchor
 * for showPopupWindow(anchor). The show animation plays on the content; dismissing is immediate.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int BACKDROP_COLOR = 0x8f000000;

    private final Context mContext;
    private final FrameLayout mRoot;
    private final PopupWindow mPopupWindow;
    private final View mContentView;
    private int mPopupGravity = Gravity.CENTER;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(BACKDROP_COLOR);
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this::onDismiss);
        mContentView = onCreateContentView();
        mRoot.addView(mContentView);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Called once the popup has been dismissed; tells the OnDismissListener. */
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRoot, false);
    }

    /** The backdrop drawable behind the content; 0 for none. */
    public void setBackground(int drawableResId) {
        if (drawableResId == 0) {
            mRoot.setBackground(null);
        } else {
            mRoot.setBackgroundResource(drawableResId);
        }
    }

    public void setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
    }

    public void setOutSideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Over the whole window of the popup's activity, the content placed by the popup gravity. */
    public void showPopupWindow() {
        Context context = mContext;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("showPopupWindow() needs the popup to be made with an Activity");
        }
        placeContent(mPopupGravity);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        startShowAnimation();
    }

    /** Below the anchor down to the bottom of its window, the content aligned across by the popup gravity. */
    public void showPopupWindow(View anchor) {
        placeContent((mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int below = anchor.getRootView().getHeight() - location[1] - anchor.getHeight();
        mPopupWindow.setHeight(below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAsDropDown(anchor, 0, 0);
        startShowAnimation();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void placeContent(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.gravity = gravity;
        mContentView.setLayoutParams(lp);
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
