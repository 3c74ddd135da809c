package com.yu.huan11.activity;

/** Like-user avatar of the voice row of DynamicInfoActivity: opens that user's profile. */
class VideoLikeUserClickListener extends PictureLikeUserClickListener {
    VideoLikeUserClickListener(DynamicInfoActivity activity) {
        super(activity);
    }
}
