/*
 * Scans notice text with a URL pattern and attaches a ClickableSpan to each match. A tap on an
 * address opens it through MCUtil.goToWeb in the given activity.
 */
package com.yu.huan11;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.util.MCUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns notice text into a Spannable whose web addresses open in the in-app browser. */
public class SpanBuilder {
    /**
     * Matches http or https followed by a run of URL characters; a match ends at the first space
     * or other character outside the set.
     */
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#@!$&'()*+,;=%]+");

    public static CharSequence build(String text, final BaseActivity activity) {
        SpannableString span = new SpannableString(text);
        Matcher matcher = URL.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            // Each match gets its own span holding its own url. A span reacts to taps only when
            // the TextView uses a LinkMovementMethod.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MCUtil.goToWeb(activity, url, "公告");
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
