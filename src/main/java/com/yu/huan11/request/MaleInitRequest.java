package com.yu.huan11.request;

import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** male/init: stores the gold balance of a sex-1 user. */
public class MaleInitRequest {
    private final MainActivity activity;

    public MaleInitRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, "male/init", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                UserManager.leftGold = JsonParser.parseString(data).getAsJsonObject().get("leftGold").getAsLong();
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
