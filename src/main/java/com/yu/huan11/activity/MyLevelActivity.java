package com.yu.huan11.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;

/** The signed-in user's level. */
public class MyLevelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("我的等级");
        ((TextView) findViewById(R.id.tv_info_text)).setText("LV " + UserManager.getUser().getGrade());
    }
}
