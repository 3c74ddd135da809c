/*
 * Previews a single image. getIntent builds the launch intent from a LocalMedia's path. onCreate
 * loads that path into the ImageView with Glide, and tapping the image finishes the activity.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yu.huan11.R;

/** Full-screen preview of one picked or profile picture; a tap closes it. */
public class PictureVideoPlayActivity extends BaseActivity {

    /**
     * This static getIntent(Context, LocalMedia) is an overload and does not hide Activity's own
     * getIntent(), which onCreate still calls to read "path".
     */
    public static Intent getIntent(Context context, LocalMedia media) {
        return new Intent(context, PictureVideoPlayActivity.class).putExtra("path", media.getPath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        ImageView image = (ImageView) findViewById(R.id.iv_picture_preview);
        Glide.with(this).load(getIntent().getStringExtra("path")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
