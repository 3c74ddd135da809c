/*
 * Stands between Glide and a row's PlayerStateListener as the target of a video download. Load
 * callbacks reset, show or hide the circular progress bar and are then forwarded. Request storage
 * is delegated, so the request stays kept on the video view. Progress comes from
 * GlideModelProvider for the URL named by setUrl, which has to be called before the load starts
 * for the bar to be fed.
 */
package com.yu.huan11.view.listplay;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;

/**
 * Target of a video download: shows its progress on the bar and hands the file to the wrapped listener.
 */
public class VideoProgressDriver implements Target<File>, GlideModelProvider.ProgressListener {
    /**
     * Progress comes in on the download thread, and the bar may only be changed on the main
     * looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PlayerStateListener target;
    private final CircularProgressBar progressBar;
    private String url;

    public VideoProgressDriver(PlayerStateListener target, CircularProgressBar progressBar) {
        this.target = target;
        this.progressBar = progressBar;
    }

    public void setUrl(String url) {
        // Unregisters the previous URL first, passing itself so a newer listener for that URL is
        // left in place.
        if (this.url != null) GlideModelProvider.forget(this.url, this);
        this.url = url;
        GlideModelProvider.watch(url, this);
    }

    /** Called on the download thread. */
    @Override
    public void onProgress(final String url, final long read, final long total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Reports still queued for a URL this driver has moved off are ignored, and an
                // unknown total (-1) or zero is skipped; for example, 512 of 2,048 bytes sets 25.
                if (url.equals(VideoProgressDriver.this.url) && total > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(100f * read / total);
                }
            }
        });
    }

    private void done() {
        // the url stays watched: Glide clears the previous request after setUrl has named the next one
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        done();
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        done();
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        done();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // SIZE_ORIGINAL asks Glide for the file as downloaded, with no target dimensions.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
