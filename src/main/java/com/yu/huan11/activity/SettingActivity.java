/*
 * Shows the settings placeholder page with the signed-in user's id, read from
 * UserManager.getUser() when the page is created.
 */
package com.yu.huan11.activity;

import android.os.Bundle;

import com.yu.huan11.UserManager;

/**
 * Settings of the current user.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("设置", "ID:" + UserManager.getUser().getUserId());
    }
}
