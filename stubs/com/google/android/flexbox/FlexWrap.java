/*
 * Replacement of Flexbox 1.0 for this project, written from the app's calls:
 * the FlexWrap values the app reads.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
