/*
 * Posts the current user's id to startup and stores the integer loginState field of the answer in
 * UserManager; a failure only shows a toast.
 */
package com.yu.huan11.request;

import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** startup: stores the login state the server reports. */
public class StartupRequest {
    private final MainActivity activity;

    public StartupRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, "startup", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // The answer must be a JSON object with a numeric loginState, e.g.
                // {"loginState":1} stores 1; no other field is read.
                UserManager.setLoginState(JsonParser.parseString(data).getAsJsonObject().get("loginState").getAsInt());
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
