package com.yu.huan11.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time display. */
public class DateUtil {
    /** A timestamp (ms) as "刚刚", "N分钟前", "N小时前", "N天前" (under a week) or the date. */
    public static String getFormatTime(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 7 * 24 * 60) return minutes / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
