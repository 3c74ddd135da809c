/*
 * Converts dp to pixels, rounded to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
 * px.
 */
package com.yu.huan11.util;

import android.content.Context;

/** Screen unit conversion. */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
