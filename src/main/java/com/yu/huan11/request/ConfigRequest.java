package com.yu.huan11.request;

import com.google.gson.JsonObject;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** config: hands the feature switches and the "adverts" object (as JSON text) to the callback. */
public class ConfigRequest {

    public interface ConfigCallback {
        void onConfig(Map<String, Integer> switches, String advertsJson);
    }

    private final MainActivity activity;
    private final ConfigCallback callback;

    public ConfigRequest(MainActivity activity, ConfigCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, "config", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                Answer answer = JsonUtil.Json2Object(data, Answer.class);
                callback.onConfig(answer.switches, answer.adverts == null ? "" : answer.adverts.toString());
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }

    static class Answer {
        Map<String, Integer> switches;
        JsonObject adverts;
    }
}
