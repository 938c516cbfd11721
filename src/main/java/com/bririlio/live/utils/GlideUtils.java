/*
 * Wraps Glide loading for three shapes: centre-cropped, circular and rounded-corner images. Each
 * public method builds its RequestOptions and passes them to load. load adds the same resource as
 * both the placeholder and the error image, then starts the request into the view.
 * Glide.with(context) ties the request to that context's lifecycle when the context is an
 * Activity.
 */
package com.bririlio.live.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrotec.common.imageloader.GlideRoundedCornersTransform;

/**
 * Loads an image URL into an ImageView with Glide, showing the placeholder while it loads and when
 * it fails.
 */
public class GlideUtils {

    public static void setImage(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, new RequestOptions().centerCrop(), placeholder);
    }

    public static void setCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, RequestOptions.circleCropTransform(), placeholder);
    }

    /**
     * radius is in dp.
     */
    public static void setRoundImage(Context context, ImageView imageView, String url, int radius, int placeholder) {
        // All four corners are rounded by the same radius.
        load(context, imageView, url, RequestOptions.bitmapTransform(
                new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL)), placeholder);
    }

    private static void load(Context context, ImageView imageView, String url, RequestOptions options, int placeholder) {
        // The placeholder and error image are added to the options each caller built, so the shape
        // transform and the fallback image apply together.
        Glide.with(context).load(url).apply(options.placeholder(placeholder).error(placeholder)).into(imageView);
    }
}
