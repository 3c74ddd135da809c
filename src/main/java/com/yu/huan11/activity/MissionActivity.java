package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;

/**
 * Task center of the current user.
 */
public class MissionActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("任务中心");
        ((TextView) findViewById(R.id.tv_info_text)).setText("ID:" + UserManager.getUser().getUserId());
    }
}
