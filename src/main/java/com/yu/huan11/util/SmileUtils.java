/*
 * Scans text for codes like [dd_3] and covers each code numbered 1 to 12 with an ImageSpan of the
 * drawable of that name; other text and out-of-range codes stay as plain characters.
 */
package com.yu.huan11.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Emoticons: the code "[dd_N]" (N from 1 to getSmileCount()) is drawn as the drawable dd_N. */
public class SmileUtils {
    private static final int SMILE_COUNT = 12;
    private static final Pattern CODE = Pattern.compile("\\[dd_(\\d+)\\]");

    public static int getSmileCount() {
        return SMILE_COUNT;
    }

    public static Spannable getSmiledText(Context context, String text) {
        Spannable spannable = new SpannableString(text);
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            int n = Integer.parseInt(m.group(1));
            if (n >= 1 && n <= SMILE_COUNT) {
                // The drawable is looked up by name at run time, e.g. n = 3 gives dd_3, while
                // "[dd_13]" was already skipped by the range check.
                int id = context.getResources().getIdentifier("dd_" + n, "drawable", context.getPackageName());
                spannable.setSpan(new ImageSpan(context, id), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
