/*
 * Glide transformation that center-crops a bitmap to the requested size, then redraws it into a
 * same-sized ARGB_8888 bitmap filled through a rounded-rectangle path, rounding only the corners
 * chosen by CornerType. The radius is given in dp and converted to pixels once at construction.
 * equals, hashCode and updateDiskCacheKey all depend on radius and corner type, so Glide's caches
 * keep separate entries per configuration.
 */
package com.ixrotec.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

public class GlideRoundedCornersTransform extends CenterCrop {
    private static final int VERSION = 1;
    /**
     * The cache id combines the app package name with VERSION; changing VERSION changes the disk
     * cache key, so bitmaps cached under the old key are no longer matched.
     */
    private static final String ID = AppUtils.getAppPackageName() + "GlideRoundedCornersTransform." + VERSION;
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private float mRadius;
    private CornerType mCornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        // Stored in pixels, e.g. 8 dp becomes 24 px at density 3; this pixel value feeds both
        // drawing and the cache keys.
        mRadius =  SizeUtils.dp2px(radius);
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop first scales and crops to outWidth by outHeight, so the rounding applies to
        // the final-size bitmap.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap of the same size is reused when available; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader draws source pixels at their own positions, so filling the path
        // reproduces the image only inside the rounded outline.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        Path path = new Path();
        drawRoundRect(canvas, paint, path, width, height);
        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left, as
        // Path.addRoundRect expects; e.g. BOTTOM_RIGHT sets only indices 4 and 5.
        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0,  mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            // A null corner type throws NullPointerException at the switch itself; this branch
            // fires only for a constant with no case.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }

    }

    private void drawPath(float[] corner, Canvas canvas, Paint paint, Path path, int width, int height) {
        path.addRoundRect(new RectF(0, 0, width, height), corner, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Equality mirrors the cache key: the same pixel radius and corner type let Glide reuse a
     * cached result.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        return Float.compare(mRadius, other.mRadius) == 0 && mCornerType == other.mCornerType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ID, mRadius, mCornerType);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, the same pixel value compared in equals.
        digest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
        // String.valueOf yields the constant's name, e.g. "TOP_LEFT", so renaming a constant
        // changes the keys.
        digest.update(String.valueOf(mCornerType).getBytes(CHARSET));
    }

    /**
     * Selects which corners get the radius; compound names list every rounded corner, and the rest
     * stay square.
     */
    public enum CornerType{
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_BOTTOM_RIGHT_BOTTOM_LEFT,
    }


}
