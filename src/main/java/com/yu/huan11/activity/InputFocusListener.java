package com.yu.huan11.activity;

import android.view.View;
import android.view.WindowManager;

import com.yu.huan11.view.inputmethod.InputMethodHelper;

/** When the keyboard opens or closes, closes the emoticon panel and puts the window back to ADJUST_RESIZE. */
class InputFocusListener implements InputMethodHelper.OnInputFocusListener {
    private final DynamicInfoActivity activity;

    InputFocusListener(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFocusChanged(boolean shown) {
        activity.gv_emoticon.setVisibility(View.GONE);
        activity.layout_click.setVisibility(View.GONE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
