// Replacement of Android-PickerView 4.x for this project, written from the app's calls: a row of
// NumberPicker wheels (the enabled ones of year, month, day, hour, minute, second) at the bottom of
// the decor view, inside the app's own layout when one is given (in a ViewGroup with id
// "timepicker" if the layout has one, else appended to its root).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * Uses framework NumberPicker wheels in place of the library's own wheel views; a change of year
 * or month resets the day wheel's maximum to that month's length.
 */
public class TimePickerView {
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final PickerOptions options;
    private final FrameLayout root;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        // a tap on the dimmed area outside the content closes the picker
        root.setOnClickListener(v -> dismiss());

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(MIN[i]);
            wheel.setMaxValue(MAX[i]);
            wheel.setWrapSelectorWheel(false);
            // Each value has its label appended, whatever isCenterLabel says.
            wheel.setFormatter(value -> (index == 0 ? String.valueOf(value)
                    : String.format(Locale.ROOT, "%02d", value)) + options.labels[index]);
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.textSizeContent, context.getResources().getDisplayMetrics()));
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            if (i < 2) {
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            }
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        View content = row;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View holder = id != 0 ? content.findViewById(id) : null;
            ViewGroup target = holder instanceof ViewGroup ? (ViewGroup) holder
                    : content instanceof ViewGroup ? (ViewGroup) content : null;
            if (target != null) {
                target.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (options.customListener != null) {
                options.customListener.customLayout(content);
            }
        } else {
            // With no layoutRes only the bare wheels show, without the confirm and cancel buttons
            // of the library's default layout, so returnData runs only when the app calls it.
            row.setBackgroundColor(Color.WHITE);
        }
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setDate(options.date);
    }

    /** Shows this date on the wheels; null shows now. */
    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        wheels[0].setValue(c.get(Calendar.YEAR));
        wheels[1].setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        wheels[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(c.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(c.get(Calendar.MINUTE));
        wheels[5].setValue(c.get(Calendar.SECOND));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        if (root.getParent() != null) {
            return;
        }
        ViewGroup parent = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        parent.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dismiss() {
        // Removes the overlay at once, without the library's exit animation.
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        if (options.timeSelectListener != null) {
            // Passes null as the view, where the library passes the view given to show.
            options.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
