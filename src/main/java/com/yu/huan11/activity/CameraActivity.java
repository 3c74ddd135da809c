/*
 * The "type" extra picks voice or video, and a button launches the system recorder for that kind.
 * The returned content Uri is copied into a fixed cache file, then passed to
 * PostPicTextActivity.post with 1 for voice or 2 for video and empty text.
 */
package com.yu.huan11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.yu.huan11.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video (default) or, with "type" "voice", a voice with the system recorder, then posts it as a dynamic.
 */
public class CameraActivity extends BaseActivity {
    private boolean voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        voice = "voice".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.camera_type)).setText(voice ? R.string.feed_camera_voice : R.string.feed_camera_video);
        findViewById(R.id.camera_record).setOnClickListener(v -> startActivityForResult(
                new Intent(voice ? MediaStore.Audio.Media.RECORD_SOUND_ACTION : MediaStore.ACTION_VIDEO_CAPTURE), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording, or a result without a Uri, leaves the screen as it is with
        // nothing posted.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The file name is fixed, so each recording overwrites the previous one of the same kind.
        File file = new File(getCacheDir(), voice ? "dynamic.amr" : "dynamic.mp4");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure opening or copying the stream shows the failure toast and posts nothing;
            // a partly written file may remain.
            showToast(getString(R.string.feed_camera_failed));
            return;
        }
        PostPicTextActivity.post(this, voice ? 1 : 2, "", file);
    }
}
