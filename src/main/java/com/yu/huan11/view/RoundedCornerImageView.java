package com.yu.huan11.view;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded-corner ImageView of the profile's dynamic thumbnails. */
public class RoundedCornerImageView extends RoundRectangleImageView {
    public RoundedCornerImageView(Context context) { super(context); }

    public RoundedCornerImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
