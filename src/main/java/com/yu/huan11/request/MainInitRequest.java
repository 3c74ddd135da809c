/*
 * Posts the current user's id. On success it logs in to IM with the returned id, stores the
 * returned user, then asks listeners and the activity to refresh. It shows the sign-in dialog only
 * when one is offered and not yet taken today.
 */
package com.yu.huan11.request;

import android.content.Intent;

import com.tencent.TIMManager;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.model.SignInModel;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * main/init: logs the user in to IM, refreshes the current user (and what the drawer shows of it) and offers
 * the daily sign-in.
 * A failure shows the activity's retry / re-login dialog.
 */
public class MainInitRequest {
    private final MainActivity activity;

    public MainInitRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, "main/init", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                Answer answer = JsonUtil.Json2Object(data, Answer.class);
                // The IM login uses the id from the answer, not the one that was sent.
                TIMManager.getInstance().login("" + answer.user.getUserId());
                activity.sendBroadcast(new Intent("com.langu.aiai.LOGIN_SUCCES")); // the unread badge
                // Stored before the refresh broadcast and refreshUserState, so both see the new
                // user.
                UserManager.setCurrentUser(answer.user);
                activity.sendBroadcast(new Intent("com.langu.aiai.REFRESH_USERINFO"));
                activity.refreshUserState();
                // A null signIn means none is offered, so no dialog is shown.
                if (answer.signIn != null && !answer.signIn.isSignedToday()) {
                    activity.showSignInDialog(answer.signIn);
                }
            }

            @Override
            public void onError(String msg) {
                // The server message is not shown here; the dialog is the whole error path.
                activity.initErrorDialog.show();
            }
        });
    }

    static class Answer {
        UserModel user;
        SignInModel signIn;
    }
}
