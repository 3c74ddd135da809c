/*
 * Composes and uploads a picture dynamic. onCreate shows a center-cropped preview of the file
 * named by the "path" extra, and the send button passes the typed text and that file to post with
 * type 0. post can be shared by any BaseActivity: it shows a progress dialog and uploads the
 * fields and the file to "dynamic/post". On success it shows a done toast and finishes the caller.
 * On error it hides the dialog, shows the message and leaves the caller open.
 */
package com.yu.huan11.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a picture-and-text dynamic: the picture from "path" and the typed text.
 */
public class PostPicTextActivity extends BaseActivity {
    private File picture;
    private EditText textEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pic_text);
        // new File throws on a null path, so this activity needs the "path" extra.
        picture = new File(getIntent().getStringExtra("path"));
        Glide.with(this).load(picture).centerCrop().into((ImageView) findViewById(R.id.post_pic_image));
        textEdit = findViewById(R.id.post_pic_text);
        findViewById(R.id.post_pic_send).setOnClickListener(v -> send());
    }

    private void send() {
        // The text is read at tap time, so the field's current content is sent; an empty field is
        // sent as an empty string.
        post(this, 0, textEdit.getText().toString(), picture);
    }

    /** dynamic/post of a dynamic of the given type (0 picture, 1 voice, 2 video); the activity closes once it is posted. */
    static void post(final BaseActivity activity, int type, String text, File file) {
        // The ids and the type are sent as decimal strings; for example, a voice post by user 42
        // sends userId "42" and type "1".
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("text", text);
        params.put("type", String.valueOf(type));
        // The dialog is shown before the request and both callbacks dismiss it, so a post leaves
        // no dialog open however it ends.
        activity.showProgressDialog();
        OkHttpUtils.getInstance().upload(activity, "dynamic/post", params, file, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                activity.showToast(activity.getString(R.string.feed_post_done));
                activity.finish();
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
