/*
 * Opens a placeholder task-center page that shows the signed-in user's id; start launches it from
 * any Context.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        // The user is read when the page is created, so the id shown is whoever is signed in at
        // that moment.
        showInfoPage("任务中心", "ID:" + UserManager.getUser().getUserId());
    }
}
