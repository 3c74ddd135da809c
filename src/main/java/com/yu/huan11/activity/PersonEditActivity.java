/*
 * Shows the current user's nick on an edit-profile info page. start launches it from a Context,
 * and startEdit makes the same launch for callers holding a BaseActivity.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yu.huan11.UserManager;

/**
 * Profile editor of the current user (shows the nick).
 */
public class PersonEditActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonEditActivity.class));
    }

    public static void startEdit(BaseActivity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nick is read once at creation, so a change made elsewhere shows only after the page
        // is opened again.
        showInfoPage("编辑资料", UserManager.getUser().getNick());
    }
}
