package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.R;
import com.yu.huan11.model.UserModel;

/** Opens the profile of a like-user avatar (video row of DynamicInfoActivity); the user is tag R.id.image_tag. */
class PictureLikeUserClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;

    PictureLikeUserClickListener(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonInfoActivity.start(activity, ((UserModel) v.getTag(R.id.image_tag)).getUserId());
    }
}
