package com.yu.huan11.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Rounded label backgrounds. */
public class CornersUtil {
    /** A fully rounded label: filled with bgColor, outlined in textColor. */
    public static Drawable setHomeCorners(int textColor, int bgColor) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12 * density);
        drawable.setColor(bgColor);
        drawable.setStroke(Math.max(1, (int) density), textColor);
        return drawable;
    }
}
