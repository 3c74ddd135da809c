package com.yu.huan11.util.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yu.huan11.util.LogUtil;

/**
 * Streams one voice URL at a time. The listener hears about the end of playback, and also about a
 * URL that cannot be played, so the caller's play button resets. stop() does not notify.
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public interface OnMusicListener {
        void onCompletionMusic();
    }

    private MediaPlayer player;
    private OnMusicListener listener;

    /** The view argument is not used. */
    public MusicPlayer(Context context, View view) {
    }

    public void setOnMusicListener(OnMusicListener listener) { this.listener = listener; }

    public void playUrl(String url) {
        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // IOException, IllegalStateException or a bad URL: report it after the caller's own UI update.
            LogUtil.d("play failed: " + url + " " + e);
            stop();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onCompletionMusic();
                }
            });
        }
    }

    /** True from playUrl until the end, an error or stop(). */
    public boolean isPlaying() { return player != null; }

    public void stop() {
        if (player == null) return;
        player.release();
        player = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == player) mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) return;
        stop();
        if (listener != null) listener.onCompletionMusic();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onCompletion(mp);
        return true;
    }
}
