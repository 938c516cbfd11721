/*
 * Replacement of Flexbox 1.0 for this project, written from the app's calls:
 * the JustifyContent values the app reads.
 */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
