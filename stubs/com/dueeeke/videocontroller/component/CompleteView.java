// Stand-in for the DKPlayer controls (part of a video renderer): an empty layer in the controller.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

public class CompleteView extends FrameLayout {
    public CompleteView(Context context) {
        super(context);
    }
}
