/*
 * Routes a debounced click on the rl_call_user view to the row holder's Click method; the base
 * class drops taps that come before its debounce resets.
 */
package com.yu.huan11.view.listplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder click on rl_call_user: forwards to ALLViewHolder.Click.
 */
class CallUserClickListener extends DebouncingOnClickListener {
    private final ALLViewHolder target;

    CallUserClickListener(ALLViewHolder$$ViewBinder<?> binder, ALLViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
