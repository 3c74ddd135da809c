package com.yu.huan11.view.listplay;

import android.media.MediaPlayer;

import com.waynell.videolist.widget.TextureVideoView;

/**
 * A row that shows a video: the player and the download report back through this.
 */
public interface VideoViewHolderCallback {
    TextureVideoView getVideoView();

    void showVideo();

    void showCover();

    void onPlayerPrepared(MediaPlayer mp);

    void setPlayUrl(String localPath);
}
