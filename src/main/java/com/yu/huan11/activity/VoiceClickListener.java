package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.R;
import com.yu.huan11.model.dynamic.DynamicModel;

/** Starts or stops the voice of the dynamic shown in DynamicInfoActivity. */
class VoiceClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;
    private final DynamicModel model;

    VoiceClickListener(DynamicInfoActivity activity, DynamicModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // the player's own state: onPause stops it but leaves isPlaying set
        activity.isPlaying = !activity.musicPlayer.isPlaying();
        if (activity.isPlaying) {
            activity.musicPlayer.playUrl(model.getVoiceUrl());
        } else {
            activity.musicPlayer.stop();
        }
        activity.playButton.setImageResource(activity.isPlaying ? R.drawable.icon_pause : R.drawable.btn_dynamic_play);
    }
}
