package com.bririlio.live.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.ixrotec.common.util.ToastUtils;

/**
 * Limits a field to a number of characters. Input that does not fit is cut to what fits, and the
 * message is shown as a toast.
 */
public class MaxTextLengthFilter implements InputFilter {

    private final int mMaxLength;
    private final String mMessage;

    public MaxTextLengthFilter(int maxLength, String message) {
        this.mMaxLength = maxLength;
        this.mMessage = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtils.showToast(mMessage);
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // Do not split a surrogate pair.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            --keep;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
