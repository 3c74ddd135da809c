/*
 * ButterKnife binder that passes a debounced click on btn_emoji to DynamicInfoActivity.Click with
 * the clicked view, the same method the other bound views use.
 */
package com.yu.huan11.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Click binder of DynamicInfoActivity$$ViewBinder for btn_emoji: forwards to Click(View). */
class EmojiButtonBinder extends DebouncingOnClickListener {
    private final DynamicInfoActivity target;

    EmojiButtonBinder(DynamicInfoActivity$$ViewBinder<?> binder, DynamicInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.Click(v);
    }
}
