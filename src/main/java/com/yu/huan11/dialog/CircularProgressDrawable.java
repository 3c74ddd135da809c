/*
 * Draws a round-capped, stroked 270-degree arc inside its bounds and spins it. start posts the
 * frame runnable through scheduleSelf. Each frame moves the start angle by 8 degrees, redraws
 * through invalidateSelf and posts itself again, until stop clears the flag and unschedules it.
 * The running flag keeps a second start from posting a second chain of frames.
 */
package com.yu.huan11.dialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An indeterminate spinner: a 270° arc that turns while running (one frame every 16 ms through
 * scheduleSelf, so it needs a callback such as the ImageView showing it).
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int strokeWidth;
    private float startAngle;
    private boolean running;

    /**
     * At 8 degrees per 16 ms frame a full turn takes 45 frames, about 720 ms; the modulo keeps the
     * angle within 0 to 359, so 356 + 8 becomes 4.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            startAngle = (startAngle + 8) % 360;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    };

    public CircularProgressDrawable(int color, int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        arcBounds.set(getBounds());
        // Insetting by half the stroke keeps the whole line inside the bounds: a 100-pixel box
        // with stroke 8 draws on a 92-pixel oval that starts 4 pixels in.
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f);
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
