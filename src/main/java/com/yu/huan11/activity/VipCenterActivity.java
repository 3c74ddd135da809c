package com.yu.huan11.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;

/**
 * VIP center of the current user.
 */
public class VipCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("VIP中心");
        ((TextView) findViewById(R.id.tv_info_text)).setText("ID:" + UserManager.getUser().getUserId());
    }
}
