/*
 * Fetches the notice text for the current user from startup/status and keeps it in the static
 * MainActivity.statusText. When the home fragment's view exists, it also shows the notice right
 * away.
 */
package com.yu.huan11.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** startup/status: the notice text of the home tab (MainActivity.statusText). */
public class StartupStatusRequest {
    private final MainActivity activity;

    public StartupStatusRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, "startup/status", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                JsonElement text = JsonParser.parseString(data).getAsJsonObject().get("statusText");
                // A missing or JSON-null statusText becomes the empty string, so this never sets
                // statusText to null.
                MainActivity.statusText = text == null || text.isJsonNull() ? "" : text.getAsString();
                // The home tab also reads statusText itself when its view is (re)started.
                if (!MainActivity.statusText.equals("") && activity.homeFragment != null
                        && activity.homeFragment.getView() != null) {
                    activity.homeFragment.showNotice(MainActivity.statusText);
                }
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
