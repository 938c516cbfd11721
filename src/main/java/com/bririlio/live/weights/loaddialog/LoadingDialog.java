/*
 * Shows a full-screen, cancelable dialog whose single image spins while work runs. Callers open it
 * with show(fm) and close it with dismiss(); a user cancel ends it through onCancel. Both close
 * paths stop the spin animator built in onCreateView, and the isShowIng flag follows the same
 * three calls, so callers can check isShowing() before opening or closing again.
 */
package com.bririlio.live.weights.loaddialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FixDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bririlio.live.R;

public class LoadingDialog extends FixDialogFragment {

    /**
     * Simple class name, used as the fragment tag in show().
     */
    private final String TAG = LoadingDialog.class.getSimpleName();

    private ObjectAnimator rotate;

    /**
     * Set true in show() and false in dismiss() and onCancel(), so it reflects only those calls
     * and not the fragment's own state.
     */
    private boolean isShowIng = false;

    public LoadingDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background leaves only the inflated layout visible over the
        // screen behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View v = inflater.inflate(R.layout.dialog_loading, container, false);
        ImageView loadingview = v.findViewById(R.id.loading_view);

        // One full turn every 1000 ms at constant speed, repeating with no end. It keeps running
        // until dismiss() or a user cancel stops it.
        rotate = ObjectAnimator.ofFloat(loadingview, "rotation", 0f, 360f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.start();

        // Lets a back press or an outside touch cancel the dialog, which ends in onCancel below.
        setCancelable(true);
        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        isShowIng = false;
        if (null != rotate) {
            rotate.cancel();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return isShowIng;
    }

    public void show(FragmentManager fm) {
        isShowIng = true;
        super.show(fm, TAG);
    }

    @Override
    public void dismiss() {
        isShowIng = false;

        if (null != rotate) {
            rotate.cancel();
        }

        // The state-loss variant does not throw if the host has already saved its state, for
        // example when dismiss() runs after the activity was paused.
        super.dismissAllowingStateLoss();
    }

}
