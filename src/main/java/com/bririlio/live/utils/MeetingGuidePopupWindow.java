/*
 * Shows a given view in a full-screen, focusable popup over a translucent black background.
 * Setting a background drawable together with outside touch lets the popup be dismissed by touch
 * or back.
 */
package com.bririlio.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 会议教程PopupWindow
 */
public class MeetingGuidePopupWindow extends PopupWindow {

    public MeetingGuidePopupWindow(Context context, View view) {
        super(context);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
    }
}
