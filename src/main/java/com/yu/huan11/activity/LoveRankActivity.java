package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The guard ranking ("恩爱榜") of a user; shows which user it was opened for. */
public class LoveRankActivity extends BaseActivity {

    public static void start(Context context, long userId) {
        context.startActivity(new Intent(context, LoveRankActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("恩爱榜", "ID:" + getIntent().getLongExtra("userId", 0));
    }
}
