/*
 * Decodes an image file shrunk toward a requested size. decodeFile first gets options from
 * createBitmapOption. That method reads only the image bounds, picks a sample size from them in
 * calculateInSampleSize, then clears the bounds-only flag so that the second decode returns real
 * pixels.
 */
package com.ixrotec.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap decodeFile(String filePath, int width, int height) {
        return BitmapFactory.decodeFile(filePath, createBitmapOption(filePath, width, height));
    }

    private static BitmapFactory.Options createBitmapOption(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, the decode below fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // Must be reset, or decodeFile would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return options;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        // Images within both limits keep sample size 1. Example: 4000x3000 into 1000x1000 gives
        // rounded ratios 3 and 4, and the smaller one, 3, is used, so one side can stay above the
        // request.
        if (outHeight > height || outWidth > width) {
            float ratioHeight = (float) outHeight / height;
            float ratioWidth = (float) outWidth / width;
            inSampleSize = (int) Math.min(Math.round(ratioHeight), Math.round(ratioWidth));
        }
        return inSampleSize;
    }
}
