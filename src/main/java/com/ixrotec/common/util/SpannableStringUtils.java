/*
 * Builds a styled SpannableString through one shared instance. Call setString first, then the add
 * methods to attach colour, click or size spans to character ranges, then loadView to show the
 * result in a TextView. All callers share the single spanString field, so the calls for one string
 * must not interleave with another caller's.
 */
package com.ixrotec.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpannableStringUtils {

    private static SpannableStringUtils instance = new SpannableStringUtils();
    private SpannableString spanString;

    public static SpannableStringUtils getInstance() {
        return instance;
    }

    /**
     * Each setter returns the shared instance for chaining. setString drops the spans of the
     * previous string.
     */
    public SpannableStringUtils setString(String content) {
        this.spanString = new SpannableString(content);
        return instance;
    }

    public SpannableStringUtils addForeColorSpan(int start, int end, int color) {
        // Before any setString, the add methods and loadView do nothing.
        if (spanString != null) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spanString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return instance;
    }

    /**
     * Any span object is accepted. Exclusive-exclusive ranges leave text inserted at either edge
     * unstyled.
     */
    public SpannableStringUtils addClickSpan(int start, int end, Object clickSpan) {
        if (spanString != null) {
            spanString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return instance;
    }

    public SpannableStringUtils addSizeSpan(int start, int end, int size) {
        if (spanString != null) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
            spanString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return instance;
    }

    public void loadView(TextView view) {
        if (spanString != null) {
            // Clearing first means the view shows only the spanned text instead of appending it to
            // old content.
            view.setText("");
            view.append(spanString);
        }
    }

}
