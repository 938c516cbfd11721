// Replacement of Android-PickerView 4.x for this project, written from the app's calls: lets the
// app bind its own buttons in the layout given to setLayoutRes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
