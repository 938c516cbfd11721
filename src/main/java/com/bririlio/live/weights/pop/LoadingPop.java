/*
 * Popup version of the loading spinner. It reuses the dialog_loading layout, turns its image once
 * per second without end, and stops the animator when the popup is dismissed.
 */
package com.bririlio.live.weights.pop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bririlio.live.R;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPop extends BasePopupWindow implements View.OnClickListener {


    private ObjectAnimator rotate;

    public LoadingPop(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        setBackground(0);
        View view = createPopupById(R.layout.dialog_loading);
        ImageView loadingview = view.findViewById(R.id.loading_view);
        rotate = ObjectAnimator.ofFloat(loadingview, "rotation", 0f, 360f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.start();
        return view;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Restarts the spin when the popup is shown again after onDismiss cancelled it; the
        // isStarted() check keeps a running animator from being restarted.
        if (null != rotate && !rotate.isStarted()) {
            rotate.start();
        }
    }

    @Override
    public void onDismiss() {
        // Cancelling stops the endless animator so it does not keep running while the popup is
        // hidden.
        if (null != rotate) {
            rotate.cancel();
        }
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
    }




    public interface OnMenuListener {
        void toMine();
    }
}
