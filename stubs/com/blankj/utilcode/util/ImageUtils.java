// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** {width, height} of the image file, read from its header; {-1, -1} if it can't be decoded. */
    public static int[] getSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = -1;
        options.outHeight = -1;
        if (filePath != null) BitmapFactory.decodeFile(filePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
