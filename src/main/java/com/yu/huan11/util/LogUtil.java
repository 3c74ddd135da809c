package com.yu.huan11.util;

import android.util.Log;

/** Debug logging under one tag. */
public class LogUtil {
    public static void d(String msg) { Log.d("huan11", String.valueOf(msg)); }
}
