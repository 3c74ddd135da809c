package com.yu.huan11.activity;

import com.yu.huan11.R;
import com.yu.huan11.util.music.MusicPlayer;

/** Resets the voice play button of DynamicInfoActivity when the voice ends. */
class MusicListener implements MusicPlayer.OnMusicListener {
    private final DynamicInfoActivity activity;

    MusicListener(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletionMusic() {
        activity.isPlaying = false;
        activity.playButton.setImageResource(R.drawable.btn_dynamic_play);
    }
}
