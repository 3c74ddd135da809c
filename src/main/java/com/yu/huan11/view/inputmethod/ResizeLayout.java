package com.yu.huan11.view.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root layout that reports its size changes, so that a soft keyboard opening or closing can be seen. */
public class ResizeLayout extends RelativeLayout {
    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onResize(w, h, oldw, oldh);
        }
    }
}
