package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.model.UserPhotoDo;

import java.util.ArrayList;

/**
 * Full-screen photo viewer starting at the given index: a tap on the left half shows the previous
 * photo, on the right half the next one; "n/total" shows where it is.
 */
public class PhotoFlowActivity extends BaseActivity {
    private ArrayList<UserPhotoDo> photos;
    private int index;
    private ImageView image;
    private TextView indexText;

    /** flag is accepted for the callers' signature; this viewer has no mode that uses it. */
    public static void start(Context context, ArrayList<UserPhotoDo> photos, int index, boolean flag) {
        Intent intent = new Intent(context, PhotoFlowActivity.class);
        intent.putExtra("photos", photos);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_flow);
        photos = (ArrayList<UserPhotoDo>) getIntent().getSerializableExtra("photos");
        index = getIntent().getIntExtra("index", 0);
        image = (ImageView) findViewById(R.id.iv_photo_flow);
        indexText = (TextView) findViewById(R.id.tv_photo_flow_index);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int next = event.getX() < v.getWidth() / 2f ? index - 1 : index + 1;
                    if (next >= 0 && next < photos.size()) {
                        index = next;
                        showPhoto();
                    }
                }
                return true;
            }
        });
        showPhoto();
    }

    private void showPhoto() {
        indexText.setText((index + 1) + "/" + photos.size());
        Glide.with(this).load(photos.get(index).getPath()).into(image);
    }
}
