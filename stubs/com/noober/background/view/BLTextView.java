// Replacement of BackgroundLibrary's BLTextView for this project, written from the app's calls:
// the app uses it as a plain TextView (its bl_* background attributes are not supported).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BLTextView extends TextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
