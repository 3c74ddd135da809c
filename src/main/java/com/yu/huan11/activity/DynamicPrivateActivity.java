/*
 * Hosts NewDynamicFragment for one user, passing the "userId" extra to it as the "ownerId"
 * argument; a missing extra gives owner 0.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yu.huan11.R;
import com.yu.huan11.activity.fragment.NewDynamicFragment;

/**
 * One user's dynamics: the feed fragment with that user as its owner.
 */
public class DynamicPrivateActivity extends BaseActivity {

    public static void start(Context context, long userId) {
        context.startActivity(new Intent(context, DynamicPrivateActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_private);
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // adding only on a fresh start avoids a second copy on top.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("ownerId", getIntent().getLongExtra("userId", 0));
            NewDynamicFragment fragment = new NewDynamicFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.dynamic_private_content, fragment).commit();
        }
    }
}
