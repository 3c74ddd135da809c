package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.request.ConfigRequest;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;

import java.util.Map;

/**
 * Stores the server switches and adverts, then refreshes what the main screen shows from them.
 */
class ConfigRequestCallback implements ConfigRequest.ConfigCallback {
    private final MainActivity activity;

    ConfigRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfig(Map<String, Integer> switches, String advertsJson) {
        PropertiesUtil properties = PropertiesUtil.getInstance();
        for (Map.Entry<String, Integer> entry : switches.entrySet()) {
            properties.setInt(SpKey.valueOf(entry.getKey()), entry.getValue());
        }
        AdvertUtil.getInstance().setAdverts(advertsJson);
        activity.loadAdvertisements();
        activity.btn_dynamic.setVisibility(properties.getInt(SpKey.DYNAMIC_SWITCH, 1) == 1 ? View.VISIBLE : View.GONE);
        activity.btn_room.setVisibility(properties.getInt(SpKey.ROOM_SWITCH, 1) == 1 ? View.VISIBLE : View.GONE);
        activity.refreshOwnFragment();
    }
}
