/*
 * Asks user/state for the status of the given user, not necessarily the current one, and hands the
 * integer status field to MainActivity.setOwnMode; a failure only shows a toast.
 */
package com.yu.huan11.request;

import com.google.gson.JsonParser;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** user/state: the online (1) or rest (0) state of a female user, shown in the drawer. */
public class UserStateRequest {
    private final MainActivity activity;

    public UserStateRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send(long userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        OkHttpUtils.getInstance().post(activity, "user/state", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // Only the status field is read, e.g. {"status":0} calls setOwnMode(0); the answer
                // must be a JSON object holding it.
                activity.setOwnMode(JsonParser.parseString(data).getAsJsonObject().get("status").getAsInt());
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
