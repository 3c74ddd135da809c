package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.model.UserModel;

/** Opens the author's profile from the avatar in DynamicInfoActivity (nothing without a user). */
class HeadClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;
    private final UserModel user;

    HeadClickListener(DynamicInfoActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            PersonInfoActivity.start(activity, user.getUserId());
        }
    }
}
