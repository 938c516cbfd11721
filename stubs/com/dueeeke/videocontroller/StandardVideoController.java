// Stand-in for the DKPlayer controller (part of a video renderer): a layer over the video that
// holds the control views given to it.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class StandardVideoController extends FrameLayout {
    private boolean enableOrientation;
    private boolean canChangePosition;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setEnableOrientation(boolean enable) {
        enableOrientation = enable;
    }

    public void setCanChangePosition(boolean canChange) {
        canChangePosition = canChange;
    }

    public void addControlComponent(View... components) {
        for (View component : components) {
            addView(component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
