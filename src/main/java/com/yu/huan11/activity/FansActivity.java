package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;

/** The follow list of a user ("关注"); shows which user it was opened for. */
public class FansActivity extends BaseActivity {

    public static void start(Context context, long userId) {
        context.startActivity(new Intent(context, FansActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("关注");
        ((TextView) findViewById(R.id.tv_info_text)).setText("ID:" + getIntent().getLongExtra("userId", 0));
    }
}
