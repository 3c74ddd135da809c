package com.yu.huan11.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;

/**
 * The screen that records a video (default) or, with "type" "voice", a voice dynamic: shows which one it was opened for.
 */
public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        boolean voice = "voice".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.camera_type)).setText(voice ? R.string.feed_camera_voice : R.string.feed_camera_video);
    }
}
