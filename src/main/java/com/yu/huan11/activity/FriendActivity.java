/*
 * Started with a user id and a list type as extras, it shows the shared info page with both
 * values, each 0 when missing.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Friends list of a user (shows the user id and list type).
 */
public class FriendActivity extends BaseActivity {

    public static void start(Context context, long userId, int type) {
        Intent intent = new Intent(context, FriendActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, userId 42 and type 1 give the text "ID:42 type:1".
        showInfoPage("好友", "ID:" + getIntent().getLongExtra("userId", 0)
                + " type:" + getIntent().getIntExtra("type", 0));
    }
}
