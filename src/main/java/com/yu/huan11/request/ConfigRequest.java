/*
 * Fetches the config for the current user. On success it writes each switch to PropertiesUtil,
 * then gives the adverts text to AdvertUtil, then calls the callback, so the callback runs after
 * both are stored. On error only a toast is shown and the callback is not called.
 */
package com.yu.huan11.request;

import com.google.gson.JsonObject;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;

import java.util.HashMap;
import java.util.Map;

/** config: stores the feature switches and the "adverts" object (as JSON text), then hands them to the callback. */
public class ConfigRequest {

    public interface ConfigCallback {
        void onConfig(Map<String, Integer> switches, String advertsJson);
    }

    private final BaseActivity activity;
    private final ConfigCallback callback;

    public ConfigRequest(BaseActivity activity, ConfigCallback callback) {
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
                // JsonObject.toString gives the adverts as JSON text; a missing adverts object
                // becomes an empty string.
                String advertsJson = answer.adverts == null ? "" : answer.adverts.toString();
                PropertiesUtil properties = PropertiesUtil.getInstance();
                for (Map.Entry<String, Integer> entry : answer.switches.entrySet()) {
                    // Enum valueOf requires each switch name to match an SpKey constant exactly;
                    // an unknown name throws IllegalArgumentException.
                    properties.setInt(SpKey.valueOf(entry.getKey()), entry.getValue());
                }
                AdvertUtil.getInstance().setAdverts(advertsJson);
                callback.onConfig(answer.switches, advertsJson);
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }

    /**
     * adverts is kept as a JsonObject so it can be forwarded and stored as raw JSON text.
     */
    static class Answer {
        Map<String, Integer> switches;
        JsonObject adverts;
    }
}
