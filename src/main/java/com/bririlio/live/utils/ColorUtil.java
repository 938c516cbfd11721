/*
 * Builds simple coloured background drawables, either a solid oval or a rounded rectangle, and
 * sets a drawable as a view's background on both old and new API levels.
 */
package com.bririlio.live.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;

/**
 * description : 绘制圆形分割线通用布局
 */
public class ColorUtil {

    //新建圆形分割线
    public static Drawable createCircleShape(int color) {
        // 设置分割线的形状为椭圆
        OvalShape ovalShape = new OvalShape();
        // 定义一个可绘制形状的 drawable
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        // 设置分割线的颜色
        Paint paint = shapeDrawable.getPaint();
        // The oval fills whatever bounds the drawable gets, so it is a circle only when those
        // bounds are square: 10×10 px gives a circle, while 20×10 px gives an ellipse.
        paint.setColor(color);
        return shapeDrawable;
    }

    //新建圆角矩形分割线
    public static Drawable createRoundRectShape(int radius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is in pixels and applies to all four corners.
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static void setViewBgShape(View view, Drawable drawable) {
        // setBackground exists from API 16 on; older devices use setBackgroundDrawable, which has
        // the same effect.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
