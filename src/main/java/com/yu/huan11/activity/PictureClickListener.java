/*
 * Turns the dynamic's image URLs into a photo list and opens PhotoFlowActivity on it at index 0.
 */
package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.model.UserPhotoDo;
import com.yu.huan11.model.dynamic.DynamicModel;

import java.util.ArrayList;

/** Opens the dynamic's pictures in the photo viewer, at the first one (nothing without pictures). */
class PictureClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;
    private final DynamicModel model;

    PictureClickListener(DynamicInfoActivity activity, DynamicModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list returns early, so the viewer is never handed an empty list to index
        // into.
        if (model.getImageList() == null || model.getImageList().isEmpty()) {
            return;
        }
        // Each URL is wrapped in a new UserPhotoDo with only its image URL set. The list keeps its
        // order, so index 0 is the first picture.
        ArrayList<UserPhotoDo> photos = new ArrayList<>();
        for (String url : model.getImageList()) {
            UserPhotoDo photo = new UserPhotoDo();
            photo.setImgUrl(url);
            photos.add(photo);
        }
        PhotoFlowActivity.start(activity, photos, 0, false);
    }
}
