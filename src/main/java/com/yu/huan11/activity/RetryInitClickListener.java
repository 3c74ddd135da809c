package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.request.MainInitRequest;

/**
 * "重试" of the init-error dialog: sends the main init request again.
 */
class RetryInitClickListener implements View.OnClickListener {
    private final MainActivity activity;

    RetryInitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MainInitRequest(activity).send();
    }
}
