/*
 * Placeholder VIP-center page showing the signed-in user's id, read from UserManager.getUser()
 * when the page is created.
 */
package com.yu.huan11.activity;

import android.os.Bundle;

import com.yu.huan11.UserManager;

/**
 * VIP center of the current user.
 */
public class VipCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("VIP中心", "ID:" + UserManager.getUser().getUserId());
    }
}
