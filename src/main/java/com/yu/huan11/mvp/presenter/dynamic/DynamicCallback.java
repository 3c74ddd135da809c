package com.yu.huan11.mvp.presenter.dynamic;

import android.view.View;

/**
 * What a feed row asks of the feed: play or stop the voice of item position.
 */
public interface DynamicCallback {
    void playVoice(int position, View playButton);
}
