/*
 * Keeps a static reference to the running Application and starts RoomActivity for a group id and
 * an extra string. The reference is set in onCreate, so getInstance returns null before that has
 * run.
 */
package com.yu.huan11;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.yu.huan11.activity.RoomActivity;

/** The application; holds the process-wide instance. */
public class MCApplication extends Application {
    private static MCApplication instance;

    public static MCApplication getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Opens the chat room of the group. */
    public void enterRoom(Context context, long groupId, String extra) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("extra", extra);
        // Only an Activity has a task to join, so starting from any other context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
