/*
 * Joins one row's video view to both the Glide download and the media player. The downloaded
 * file's path becomes the row's play URL, and player events switch the row between its cover and
 * its video. As a ViewTarget it keeps its Glide request on the view, and the constructor registers
 * it as that view's player callback.
 */
package com.yu.huan11.view.listplay;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;

/**
 * Receives the downloaded video file and the player events of one row's video view.
 */
public class PlayerStateListener extends ViewTarget<TextureVideoView, File> implements TextureVideoView.MediaPlayerCallback {
    private final VideoViewHolderCallback callback;

    public PlayerStateListener(VideoViewHolderCallback callback) {
        super(callback.getVideoView());
        this.callback = callback;
        view.setMediaPlayerCallback(this);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        // Glide hands over the local file, so playback uses its absolute path rather than the
        // remote URL.
        callback.setPlayUrl(resource.getAbsolutePath());
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        callback.showCover();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        callback.onPlayerPrepared(mp);
        // the view starts a prepared player only when the row is active
        if (view.isPlaying()) callback.showVideo();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        callback.showCover();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) callback.showVideo();
        // Rendering start is when the first frame is drawn, so the cover is swapped for the video
        // only then; false leaves the event unconsumed.
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.showCover();
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }
}
