/*
 * Routes MainActivity's login-state broadcasts by action string: a successful login reloads the
 * conversation count, a failed, forced-offline or expired-signature login shows the shared
 * init-error dialog, a freeze re-checks the freeze state, and a user-info refresh redraws the own
 * fragment and the head image.
 */
package com.yu.huan11.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Login, freeze and refresh broadcasts (com.langu.aiai.*) for the main screen.
 */
class LoginStateReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    LoginStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a String needs a non-null action; any action not listed here does nothing.
        switch (intent.getAction()) {
            case "com.langu.aiai.LOGIN_SUCCES":
                activity.loadConversationCount();
                break;
            case "com.langu.aiai.LOGIN_FAIL":
            case "com.langu.aiai.FORCEOFFLINE":
            case "com.langu.aiai.USERSIGEXPIRED":
                // The isShowing check stops repeated failure broadcasts from showing the same
                // dialog again while it is already up.
                if (!activity.initErrorDialog.isShowing()) {
                    activity.initErrorDialog.show();
                }
                break;
            case "com.langu.aiai.FREEZE":
                activity.checkFreezeState();
                break;
            case "com.langu.aiai.REFRESH_USERINFO":
                activity.refreshOwnFragment();
                activity.refreshHeadImage();
                break;
        }
    }
}
