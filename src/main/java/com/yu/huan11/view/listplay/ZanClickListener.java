/*
 * Routes a debounced click on the ll_give_zan view to the row holder's Click method; the base
 * class drops taps before its debounce resets.
 */
package com.yu.huan11.view.listplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder click on ll_give_zan: forwards to ALLViewHolder.Click.
 */
class ZanClickListener extends DebouncingOnClickListener {
    private final ALLViewHolder target;

    ZanClickListener(ALLViewHolder$$ViewBinder<?> binder, ALLViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
