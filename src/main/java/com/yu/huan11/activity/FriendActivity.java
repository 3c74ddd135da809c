package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;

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
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("好友");
        ((TextView) findViewById(R.id.tv_info_text)).setText("ID:" + getIntent().getLongExtra("userId", 0)
                + " type:" + getIntent().getIntExtra("type", 0));
    }
}
