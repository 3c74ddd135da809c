package com.yu.huan11.view.listplay;

import android.view.View;

import com.yu.huan11.R;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.model.UserModel;

/**
 * A liking user's head in a feed row: opens that user's profile (the user is the view's image_tag).
 */
class VideoLikeUserClickListener implements View.OnClickListener {

    VideoLikeUserClickListener(ALLViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        UserModel user = (UserModel) v.getTag(R.id.image_tag);
        if (user != null) PersonInfoActivity.start(v.getContext(), user.getUserId());
    }
}
