// stand-in for the video-list library (com.waynell.videolist TextureVideoView)
package com.waynell.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/** Plays one path with a MediaPlayer on the texture surface; a() starts, b() stops. */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayerCallback callback;
    private MediaPlayer player;
    private Surface surface;
    private String path;
    private boolean started, prepared;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPath(String path) {
        if (!path.equals(this.path)) {
            release();
            this.path = path;
            if (started) open();
        }
    }

    /** start */
    public void a() {
        started = true;
        if (player == null) open();
        else if (prepared) player.start();
    }

    /** stop */
    public void b() {
        started = false;
        release();
    }

    public boolean isPlaying() {
        return started;
    }

    private void open() {
        if (path == null || surface == null) return; // opened again once the surface exists
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (started) mp.start();
            if (callback != null) callback.onPrepared(mp);
        });
        player.setOnCompletionListener(mp -> { if (callback != null) callback.onCompletion(mp); });
        player.setOnBufferingUpdateListener((mp, p) -> { if (callback != null) callback.onBufferingUpdate(mp, p); });
        player.setOnVideoSizeChangedListener((mp, w, h) -> { if (callback != null) callback.onVideoSizeChanged(mp, w, h); });
        player.setOnInfoListener((mp, what, extra) -> callback != null && callback.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> callback != null && callback.onError(mp, what, extra));
        try {
            player.setSurface(surface);
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) callback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (started) open();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
