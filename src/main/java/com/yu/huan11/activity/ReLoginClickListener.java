package com.yu.huan11.activity;

import android.content.Intent;
import android.view.View;

import com.yu.huan11.UserManager;

/**
 * "重新登录" of the init-error dialog: clears the session and goes back to the start screen.
 */
class ReLoginClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ReLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserManager.logout();
        activity.startActivity(new Intent(activity, StartActivity.class));
        activity.finish();
    }
}
