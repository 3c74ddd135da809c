/*
 * Posts the current user's id to a path fixed at construction and stores the leftGold from the
 * answer in the static UserManager.leftGold. No progress dialog is shown, and errors only toast.
 */
package com.yu.huan11.request;

import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** startup/data (or, for MaleInitRequest, male/init): stores the gold balance. */
public class StartupDataRequest {
    private final MainActivity activity;
    private final String path;

    public StartupDataRequest(MainActivity activity) {
        this(activity, "startup/data");
    }

    /**
     * Package-private, so only classes in this package, such as MaleInitRequest, can choose
     * another path.
     */
    StartupDataRequest(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, path, params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // Replaces the balance outright; the answer must contain leftGold.
                UserManager.leftGold = JsonParser.parseString(data).getAsJsonObject().get("leftGold").getAsLong();
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
