package com.yu.huan11.util;

/** String checks. */
public class StringUtil {
    public static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }

    public static boolean isNotBlank(String s) { return !isBlank(s); }

    /** Makes server text fit one line: null becomes "", line breaks and tabs become single spaces. */
    public static String contentFilter(String s) {
        return s == null ? "" : s.replaceAll("[\\r\\n\\t]+", " ").trim();
    }
}
