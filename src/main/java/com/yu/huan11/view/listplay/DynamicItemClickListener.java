/*
 * Routes a debounced click on the new_dynamic_item view to the row holder's Click method; the base
 * class drops taps before its debounce resets.
 */
package com.yu.huan11.view.listplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder click on new_dynamic_item: forwards to ALLViewHolder.Click.
 */
class DynamicItemClickListener extends DebouncingOnClickListener {
    private final ALLViewHolder target;

    DynamicItemClickListener(ALLViewHolder$$ViewBinder<?> binder, ALLViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
