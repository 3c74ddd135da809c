package com.yu.huan11.view.listplay;

import android.view.View;

import com.yu.huan11.mvp.presenter.dynamic.DynamicCallback;

/**
 * The voice area of a feed row: plays or stops the voice of that item.
 */
class VoiceClickListener implements View.OnClickListener {
    private final DynamicCallback presenter;
    private final int position;

    VoiceClickListener(ALLViewHolder holder, DynamicCallback presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) presenter.playVoice(position, v);
    }
}
