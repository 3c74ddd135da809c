/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the view. The path is
 * rebuilt on every draw, so size changes are followed.
 */
package com.yu.huan11.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped to a rectangle with rounded corners (radius 6 dp). */
public class RoundRectangleImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundRectangleImageView(Context context) { this(context, null); }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, fixed when the view is created.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn after
        // super.onDraw.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
