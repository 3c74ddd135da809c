/*
 * A Glide target that receives the loaded bitmap of the dynamic's picture and places it into the
 * activity's listPicImage.
 */
package com.yu.huan11.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Puts the dynamic's first picture, fitted into the square picture area, into DynamicInfoActivity. */
class PictureLoadListener extends SimpleTarget<Bitmap> {
    private final DynamicInfoActivity activity;

    PictureLoadListener(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // The scale type is set before the bitmap, so the whole image fits inside the view without
        // cropping and keeps its aspect ratio.
        activity.listPicImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        activity.listPicImage.setImageBitmap(bitmap);
    }
}
