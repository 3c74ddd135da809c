/*
 * Shows an info page with the signed-in user's grade after "LV ", for example "LV 3" for grade 3.
 */
package com.yu.huan11.activity;

import android.os.Bundle;

import com.yu.huan11.UserManager;

/** The signed-in user's level. */
public class MyLevelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("我的等级", "LV " + UserManager.getUser().getGrade());
    }
}
