/*
 * Routes a debounced click on the iv_user_head view to the row holder's Click method; the base
 * class drops taps before its debounce resets.
 */
package com.yu.huan11.view.listplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder click on iv_user_head: forwards to ALLViewHolder.Click.
 */
class UserHeadClickListener extends DebouncingOnClickListener {
    private final ALLViewHolder target;

    UserHeadClickListener(ALLViewHolder$$ViewBinder<?> binder, ALLViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
