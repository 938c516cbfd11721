// Replacement of PictureSelector for this project, written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Single selection; the app also passes the literal 1. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
