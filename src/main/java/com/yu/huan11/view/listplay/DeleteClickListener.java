/*
 * Routes a debounced click on the btn_delete view to the row holder's Click method; the base class
 * drops taps before its debounce resets.
 */
package com.yu.huan11.view.listplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder click on btn_delete: forwards to ALLViewHolder.Click.
 */
class DeleteClickListener extends DebouncingOnClickListener {
    private final ALLViewHolder target;

    DeleteClickListener(ALLViewHolder$$ViewBinder<?> binder, ALLViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
