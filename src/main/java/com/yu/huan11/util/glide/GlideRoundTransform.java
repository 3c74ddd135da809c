/*
 * A Glide transformation that redraws the source at its own size as a rounded rectangle through a
 * bitmap shader. The radius is fixed at construction from the display density, and getInstance
 * keeps one instance on the application context.
 */
package com.yu.huan11.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Rounds the corners of a picture (radius 4 dp). */
public class GlideRoundTransform extends BitmapTransformation {
    private static GlideRoundTransform instance;
    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // 4 dp in pixels, e.g. 8 px at density 2.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public static GlideRoundTransform getInstance(Context context) {
        if (instance == null) instance = new GlideRoundTransform(context.getApplicationContext());
        return instance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the rounded shape is painted from the source; the area outside its corners is not
        // drawn.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    /**
     * The radius is part of the cache key, so instances built at different densities keep separate
     * cached results.
     */
    @Override
    public String getId() { return getClass().getName() + radius; }
}
