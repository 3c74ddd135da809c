/*
 * Runs a self-repeating timer on the main thread. startCountDown schedules beat, beat posts the
 * heartbeat and reschedules itself, and each answer's leftGold is written to UserManager.leftGold.
 */
package com.yu.huan11.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** The session heartbeat: every 60 s it posts "heartbeat" and keeps UserManager.leftGold current. */
public class BreatUtil {
    private static final long PERIOD = 60 * 1000;
    private static final BreatUtil instance = new BreatUtil();
    private Handler handler;
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            send();
            // The beat is rescheduled after every send, even when send returned early for lack of
            // a user, so the loop keeps running.
            handler.postDelayed(this, PERIOD);
        }
    };

    public static BreatUtil getInstance() { return instance; }

    /** (Re)starts the countdown; the first beat goes out after one period. */
    public void startCountDown() {
        // Removing the pending beat first keeps repeated calls from running two loops side by
        // side. The new handler is bound to the main looper, so beats run on the main thread.
        if (handler != null) handler.removeCallbacks(beat);
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(beat, PERIOD);
    }

    private void send() {
        if (UserManager.getCurrentUser() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        OkHttpUtils.getInstance().post(this, "heartbeat", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                UserManager.leftGold = JsonParser.parseString(data).getAsJsonObject().get("leftGold").getAsLong();
            }

            @Override
            public void onError(String msg) {
                LogUtil.d("heartbeat failed: " + msg);
            }
        });
    }
}
