/*
 * Wraps one private SharedPreferences file named "properties", keyed by SpKey constants through
 * their enum names; the getters return the given default when a key is absent.
 */
package com.yu.huan11.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yu.huan11.MCApplication;

/** Key/value settings in the SharedPreferences file "properties". */
public class PropertiesUtil {
    /**
     * Each constant's name() is its stored key, so renaming a constant loses its saved value.
     */
    public enum SpKey {
        CHAT_FREESWITCH, DYNAMIC_SWITCH, ROOM_SWITCH, VERSION, LOGOUT_AD, FEED_AD, POPUP_AD, SEND_GIFTSWITCH,
        WHITE_LISTSWITCH, SAY_HISWITCH, REAL_FACESWITCH, CASH_SWITCH, CHARGE_SWITCH, ADVERTS, USER
    }

    private static final PropertiesUtil instance = new PropertiesUtil();

    public static PropertiesUtil getInstance() { return instance; }

    private SharedPreferences prefs() {
        return MCApplication.getInstance().getSharedPreferences("properties", Context.MODE_PRIVATE);
    }

    public int getInt(SpKey key, int def) { return prefs().getInt(key.name(), def); }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background
     * without reporting failure.
     */
    public void setInt(SpKey key, int value) { prefs().edit().putInt(key.name(), value).apply(); }

    public String getString(SpKey key, String def) { return prefs().getString(key.name(), def); }

    public void setString(SpKey key, String value) { prefs().edit().putString(key.name(), value).apply(); }
}
