/*
 * Sends form or multipart POSTs through one shared client and hands each answer to deliver, which
 * posts it to the main thread. enqueue tags the request, parses the envelope and picks success or
 * error. deliver keeps the call in delivering until its main-thread runnable runs, so cancelTag
 * can still silence an answer that has arrived but not yet reached its callback. Callers here pass
 * their activity as the tag.
 */
package com.yu.huan11.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yu.huan11.MCApplication;
import com.yu.huan11.R;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttpClient for the app. Every answer is {"code","msg","data"}: code 0 hands "data" as JSON
 * text to onSuccess, anything else (or an I/O failure) gives onError. Both run on the main thread;
 * calls cancelled through cancelTag report nothing.
 */
public class OkHttpUtils {

    public interface Callback {
        void onSuccess(String data);

        void onError(String msg);
    }

    private static OkHttpUtils instance;
    private static String baseUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Calls whose answer is posted to the main thread but not yet handled: cancelTag reaches them too. */
    private final Set<Call> delivering = Collections.synchronizedSet(new HashSet<Call>());

    /**
     * Lazily creates the single instance; it is synchronized so two threads cannot each build one
     * with its own client and delivering set.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void post(Object tag, String path, Map<String, String> params, Callback cb) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        enqueue(tag, path, body.build(), cb);
    }

    public void upload(Object tag, String path, Map<String, String> params, File file, Callback cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        // Each param becomes a text part, then the file goes as a part named "file", sent as
        // octet-stream under its own name.
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(tag, path, body.build(), cb);
    }

    /**
     * Cancels matching calls at all three stages: waiting in the dispatcher, on the network, or
     * answered but not yet delivered. The tag must not be null, since equals is called on it.
     */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        // Iterating a synchronized set needs its lock held by hand; otherwise deliver adding from
        // a worker thread could break the loop.
        synchronized (delivering) {
            for (Call call : delivering) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    private void enqueue(Object tag, String path, RequestBody body, final Callback cb) {
        String base = baseUrl != null ? baseUrl : MCApplication.getInstance().getString(R.string.server_url);
        // The path is appended with no separator, so the base must end where the path begins.
        Request request = new Request.Builder().url(base + path).tag(tag).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached when a call is cancelled; deliver then drops it because the call
                // reports isCanceled.
                deliver(call, cb, false, "网络异常,请检查你的网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A body that is not a JSON object, that lacks code or, on error, lacks msg
                    // throws here and ends in the catch.
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonElement data = answer.get("data");
                    if (answer.get("code").getAsInt() == 0) {
                        // data is passed as its JSON text, so a string arrives with its quotes and
                        // an object as its serialization; a missing or null data becomes an empty
                        // string.
                        deliver(call, cb, true, data == null || data.isJsonNull() ? "" : data.toString());
                    } else {
                        deliver(call, cb, false, answer.get("msg").getAsString());
                    }
                } catch (Exception e) {
                    deliver(call, cb, false, "数据异常");
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback cb, final boolean ok, final String text) {
        // Added before posting, so cancelTag also covers the gap until the runnable runs.
        delivering.add(call);
        handler.post(new Runnable() {
            @Override
            public void run() {
                delivering.remove(call);
                // Removed first, then checked: a cancel that lands before this check suppresses
                // both callbacks.
                if (call.isCanceled()) return;
                if (ok) cb.onSuccess(text);
                else cb.onError(text);
            }
        });
    }
}
