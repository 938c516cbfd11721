/*
 * Replacement of Flexbox 1.0 for this project, written from the app's calls:
 * the AlignItems values the app reads.
 */
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int STRETCH = 4;
}
