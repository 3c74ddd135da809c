package com.yu.huan11.view.inputmethod;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard. The keyboard is taken as shown when the ResizeLayout gets shorter at the
 * same width and as hidden when it grows back (window in ADJUST_RESIZE); showInput also reports it as shown.
 */
public class InputMethodHelper implements ResizeLayout.OnResizeListener {
    public interface OnInputFocusListener {
        void onInputFocusChanged(boolean shown);
    }

    private final InputMethodManager manager;
    private final ResizeLayout layout;
    private OnInputFocusListener listener;

    public InputMethodHelper(Activity activity, ResizeLayout layout) {
        this.manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.layout = layout;
        layout.setOnResizeListener(this);
    }

    public void setInputFocusListener(OnInputFocusListener listener) {
        this.listener = listener;
    }

    public void showInput(EditText editText) {
        editText.requestFocus();
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        notifyListener(true);
    }

    public void hideInput() {
        manager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // The first layout (oldh 0) and rotations (width change) are not keyboard changes.
        if (oldh != 0 && w == oldw && h != oldh) {
            notifyListener(h < oldh);
        }
    }

    private void notifyListener(boolean shown) {
        if (listener != null) {
            listener.onInputFocusChanged(shown);
        }
    }
}
