/*
 * A ButterKnife click listener whose doClick forwards the clicked view to the target activity's
 * Click method, after the debouncing base class has passed the click on.
 */
package com.yu.huan11.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Click binder of DynamicInfoActivity$$ViewBinder for btn_send: forwards to Click(View). */
class SendButtonBinder extends DebouncingOnClickListener {
    private final DynamicInfoActivity target;

    SendButtonBinder(DynamicInfoActivity$$ViewBinder<?> binder, DynamicInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
