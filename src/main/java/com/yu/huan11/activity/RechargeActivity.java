package com.yu.huan11.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;

/**
 * Recharge page (shows the gold balance).
 */
public class RechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("充值");
        ((TextView) findViewById(R.id.tv_info_text)).setText("金币余额: " + UserManager.leftGold);
    }
}
