/*
 * ButterKnife binder that passes a debounced click on ed_text to DynamicInfoActivity.Click with
 * the clicked view, the same method the other bound views use.
 */
package com.yu.huan11.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Click binder of DynamicInfoActivity$$ViewBinder for ed_text: forwards to Click(View). */
class EditTextClickBinder extends DebouncingOnClickListener {
    private final DynamicInfoActivity target;

    EditTextClickBinder(DynamicInfoActivity$$ViewBinder<?> binder, DynamicInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
