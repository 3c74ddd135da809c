/*
 * On config arrival, reads the stored dynamic and room switches from PropertiesUtil. Each
 * main-screen button is shown only when its switch is 1, then the own fragment is refreshed.
 */
package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.request.ConfigRequest;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;

import java.util.Map;

/**
 * Refreshes what the main screen shows from the server switches that ConfigRequest stored.
 */
class ConfigRequestCallback implements ConfigRequest.ConfigCallback {
    private final MainActivity activity;

    ConfigRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfig(Map<String, Integer> switches, String advertsJson) {
        PropertiesUtil properties = PropertiesUtil.getInstance();
        // A missing key counts as 1, so both buttons stay visible until a stored switch says
        // otherwise; any other value hides the button with GONE, freeing its space.
        activity.btn_dynamic.setVisibility(properties.getInt(SpKey.DYNAMIC_SWITCH, 1) == 1 ? View.VISIBLE : View.GONE);
        activity.btn_room.setVisibility(properties.getInt(SpKey.ROOM_SWITCH, 1) == 1 ? View.VISIBLE : View.GONE);
        activity.refreshOwnFragment();
    }
}
