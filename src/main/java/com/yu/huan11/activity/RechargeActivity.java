/*
 * Shows the recharge page with the gold balance, read from the static UserManager.leftGold when
 * the page is created.
 */
package com.yu.huan11.activity;

import android.os.Bundle;

import com.yu.huan11.UserManager;

/**
 * Recharge page (shows the gold balance).
 */
public class RechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("充值", "金币余额: " + UserManager.leftGold);
    }
}
