package com.yu.huan11.activity;

/** Like-user avatar of the picture-and-text row of DynamicInfoActivity: opens that user's profile. */
class TextLikeUserClickListener extends PictureLikeUserClickListener {
    TextLikeUserClickListener(DynamicInfoActivity activity) {
        super(activity);
    }
}
