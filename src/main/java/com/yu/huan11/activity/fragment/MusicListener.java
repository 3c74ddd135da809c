package com.yu.huan11.activity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.yu.huan11.util.music.MusicPlayer;

/**
 * When a voice intro of TabMainFragment's list finishes, the playing row goes back to showing its
 * length: the animation stops on its first frame and is hidden.
 */
public class MusicListener implements MusicPlayer.OnMusicListener {
    private final TabMainFragment fragment;

    public MusicListener(TabMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletionMusic() {
        fragment.isPlaying = false;
        if (fragment.animImage != null && fragment.animText != null) {
            AnimationDrawable anim = (AnimationDrawable) fragment.animImage.getDrawable();
            anim.stop();
            anim.selectDrawable(0);
            fragment.animImage.setVisibility(View.GONE);
            fragment.animText.setVisibility(View.VISIBLE);
        }
    }
}
