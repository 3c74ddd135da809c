/*
 * Gives Glide a model loader that fetches each video URL through one shared OkHttp client and
 * streams the body through a byte-counting wrapper. Progress listeners are kept per URL string in
 * a static concurrent map through watch and forget. Each read looks up the listener for its URL at
 * that moment, so a listener registered mid-download gets the later reports. cancel aborts the
 * running call, and cleanup closes the response.
 */
package com.yu.huan11.view.listplay;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide loader for feed videos: downloads with OkHttp and reports the bytes read per URL.
 */
public class GlideModelProvider {

    public interface ProgressListener {
        void onProgress(String url, long read, long total);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Keyed by URL string, one listener per URL: a later watch for the same URL replaces the
     * earlier listener.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static final ModelLoader<GlideUrl, InputStream> LOADER = new ModelLoader<GlideUrl, InputStream>() {
        @Override
        public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
            return new ProgressFetcher(model);
        }
    };

    public static ModelLoader<GlideUrl, InputStream> getLoader() {
        return LOADER;
    }

    static void watch(String url, ProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    static void forget(String url, ProgressListener listener) {
        // The two-argument remove drops the entry only while it still maps to this listener, so a
        // newer listener for the URL stays registered.
        LISTENERS.remove(url, listener);
    }

    private static class ProgressFetcher implements DataFetcher<InputStream> {
        private final GlideUrl url;
        private volatile Call call;
        private Response response;

        ProgressFetcher(GlideUrl url) {
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            final String key = url.toStringUrl();
            call = CLIENT.newCall(new Request.Builder().url(key).build());
            response = call.execute();
            // A non-2xx status fails the load with an IOException that names the code and URL.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + key);
            // contentLength is -1 when the server sends no length, and listeners then receive -1
            // as the total until the stream ends.
            final long total = response.body().contentLength();
            return new FilterInputStream(response.body().byteStream()) {
                long read;

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0) read += n;
                    ProgressListener listener = LISTENERS.get(key);
                    // At end of stream (n is -1) the total reported is the bytes read, so a
                    // 2,000-byte body ends with (2000, 2000) even when the length was unknown.
                    if (listener != null) listener.onProgress(key, read, n < 0 ? read : total);
                    return n;
                }
            };
        }

        @Override
        public void cleanup() {
            if (response != null) response.close();
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            if (call != null) call.cancel();
        }
    }
}
