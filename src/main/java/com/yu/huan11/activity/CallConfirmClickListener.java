package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.activity.p2p.CallingForCustomerActivity;

/**
 * Positive button of the paid-call confirm dialog on a profile: starts the call (mode 7) the same
 * way the free path does.
 */
public class CallConfirmClickListener implements View.OnClickListener {
    private final PersonInfoActivity activity;

    public CallConfirmClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallingForCustomerActivity.start(activity, activity.user, 7);
    }
}
