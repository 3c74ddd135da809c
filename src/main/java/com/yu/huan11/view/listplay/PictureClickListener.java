/*
 * Routes a debounced click on the img_dynamic_listpic view to the row holder's Click method; the
 * base class drops taps before its debounce resets.
 */
package com.yu.huan11.view.listplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder click on img_dynamic_listpic: forwards to ALLViewHolder.Click.
 */
class PictureClickListener extends DebouncingOnClickListener {
    private final ALLViewHolder target;

    PictureClickListener(ALLViewHolder$$ViewBinder<?> binder, ALLViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
