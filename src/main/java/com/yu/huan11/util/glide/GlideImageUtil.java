/*
 * Builds Glide requests that use the placeholder both while loading and on failure. setPhotoFast
 * applies an optional transformation and size override, and setBlurImage applies a bitmap
 * transformation that defaults to BlurTransform.
 */
package com.yu.huan11.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Glide loads with a transformation and a placeholder that is also the error picture. */
public class GlideImageUtil {
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url, ImageView view, int placeholder) {
        // Zero sizes mean no override, since the full overload overrides only when both sides are
        // positive.
        setPhotoFast(context, transform, url, view, placeholder, 0, 0);
    }

    /** width/height > 0 override the decoded size. */
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url, ImageView view,
                                    int placeholder, int width, int height) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
        // A null transform leaves the request untransformed, and one zero side is enough to keep
        // the natural size.
        if (transform != null) request = request.transform(transform);
        if (width > 0 && height > 0) request = request.override(width, height);
        request.into(view);
    }

    /** Loads a blurred picture (a background); a null transformation means the default blur. */
    public static void setBlurImage(Context context, Transformation<Bitmap> transform, String url, ImageView view, int placeholder) {
        // A new BlurTransform is built on each call that passes no transformation.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(transform != null ? transform : new BlurTransform(context)).into(view);
    }

    /** Shrinks the picture eightfold and box-blurs it; the view scales it back up smoothly. */
    static class BlurTransform extends BitmapTransformation {
        BlurTransform(Context context) { super(context); }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Works on a copy shrunk to an eighth per side, at least 1 pixel, e.g. 800×600 becomes
            // 100×75. The copy is a mutable ARGB_8888 bitmap, so setPixels below is allowed.
            int w = Math.max(1, source.getWidth() / 8), h = Math.max(1, source.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] in = new int[w * h], out = new int[w * h];
            small.getPixels(in, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // Averages each channel over the 5×5 neighbourhood and skips pixels outside
                    // the bitmap, so in a large enough bitmap n is 25 inside, 15 along an edge and
                    // 9 in a corner.
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            int px = x + dx, py = y + dy;
                            if (px < 0 || py < 0 || px >= w || py >= h) continue;
                            int c = in[py * w + px];
                            // The unsigned shift keeps alpha from going negative for opaque
                            // pixels.
                            a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                        }
                    }
                    // Results go to a separate array, so already blurred pixels never feed later
                    // averages.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            small.setPixels(out, 0, w, 0, 0, w, h);
            return small;
        }

        @Override
        public String getId() { return getClass().getName(); }
    }
}
