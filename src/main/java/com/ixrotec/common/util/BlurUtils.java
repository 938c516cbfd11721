/*
 * Blurs a bitmap with the RenderScript intrinsic blur. The source is first shrunk by the scale
 * factor, then blurred from an input allocation into an output allocation and copied back. The
 * method returns the shrunk bitmap, so the result is smaller than the source whenever scale
 * exceeds 1.
 */
package com.ixrotec.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

import com.blankj.utilcode.util.LogUtils;

public class BlurUtils {

    public static Bitmap rsBlur(Context context, Bitmap source, int radius, float scale) {

        LogUtils.e("origin size:" + source.getWidth() + "*" + source.getHeight());
        // Dividing by scale shrinks the image: 1080x1920 with scale 4 becomes 270x480, which makes
        // the blur cheaper and wider relative to the picture.
        Bitmap inputBmp = Bitmap.createScaledBitmap(source, Math.round(source
                .getWidth() / scale), Math.round(source.getHeight() / scale), false);

        //Create RenderScript
        RenderScript rs = RenderScript.create(context);

        LogUtils.e("scale size:" + inputBmp.getWidth() + "*" + inputBmp.getHeight());
        //Create allocation from Bitmap
        Allocation allocation = Allocation.createFromBitmap(rs, inputBmp);

        Type t = allocation.getType();

        //Create allocation with the same type
        Allocation blurredAllocation = Allocation.createTyped(rs, t);

        //Create script
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        blurScript.setInput(allocation);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        blurScript.setRadius(radius);
        blurScript.forEach(blurredAllocation);

        //Copy script result into bitmap
        blurredAllocation.copyTo(inputBmp);

        // The RenderScript context is destroyed only after copyTo has written the result into
        // inputBmp.
        rs.destroy();

        return inputBmp;
    }

}
