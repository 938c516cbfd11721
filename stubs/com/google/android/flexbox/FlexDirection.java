/*
 * Replacement of Flexbox 1.0 for this project, written from the app's calls:
 * the FlexDirection values the app reads.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
