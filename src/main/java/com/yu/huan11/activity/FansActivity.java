package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The follow list of a user ("关注"); shows which user it was opened for. */
public class FansActivity extends BaseActivity {

    public static void start(Context context, long userId) {
        context.startActivity(new Intent(context, FansActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("关注", "ID:" + getIntent().getLongExtra("userId", 0));
    }
}
