/*
 * Replacement of ConvenientBanner 2.x for this project, written from the app's calls:
 * makes the holder of a banner page from the page view inflated from getLayoutId().
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
