/*
 * Posts the requested status for the signed-in user while a progress dialog is shown. On success
 * MainActivity.setOwnMode receives the status from the answer; on error the server message is
 * toasted and the mode is left as it was.
 */
package com.yu.huan11.presenter;

import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** user/status: switches a female user online (1) or to rest (0) and shows the new mode. */
public class MainStatusSwitcher {
    private final MainActivity activity;

    public MainStatusSwitcher(MainActivity activity) {
        this.activity = activity;
    }

    public void switchStatus(int status) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUser().getUserId());
        params.put("status", "" + status);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "user/status", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // Uses the server's status field, so the shown mode matches what was stored even
                // if it differs from the request.
                activity.setOwnMode(JsonParser.parseString(data).getAsJsonObject().get("status").getAsInt());
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
