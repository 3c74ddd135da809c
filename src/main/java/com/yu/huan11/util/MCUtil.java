package com.yu.huan11.util;

import android.content.Context;

import com.yu.huan11.R;
import com.yu.huan11.activity.WebViewActivity;

/** App helpers: default avatar and the in-app browser. */
public class MCUtil {
    /** Default avatar for the sex (1 = male). */
    public static int getDefaultHead(int sex) {
        return sex == 1 ? R.drawable.default_head_male : R.drawable.default_head_female;
    }

    public static void goToWeb(Context context, String url, String title) {
        WebViewActivity.start(context, url, title);
    }
}
