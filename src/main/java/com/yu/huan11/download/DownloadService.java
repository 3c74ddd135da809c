/*
 * start packs the advert's download URL and app name into an Intent and starts this service. Each
 * onStartCommand names the target file after the app plus ".apk". It then fetches the URL with
 * OkHttp on a new thread, writes the whole body to that file and logs the outcome. Each start runs
 * on its own thread and calls stopSelf with its own startId. The service therefore ends only when
 * the most recent start finishes.
 */
package com.yu.huan11.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an advertised app's file into the app's external files dir (cache dir when there is
 * none) on a worker thread, then stops.
 */
public class DownloadService extends Service {

    public static void start(AdvertsModel ad, Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", ad.getDownloadUrl());
        intent.putExtra("name", ad.getAppName());
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        File dir = getExternalFilesDir(null);
        final File file = new File(dir != null ? dir : getCacheDir(), intent.getStringExtra("name") + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A non-2xx response becomes an IOException so it reaches the same catch and log
                // line as network errors; the whole body is read into memory before the write.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                    LogUtil.d("downloaded " + url + " to " + file);
                } catch (Exception e) {
                    LogUtil.d("download failed: " + url + " " + e);
                }
                stopSelf(startId);
            }
        }).start();
        // START_NOT_STICKY means the system does not restart the service after the process is
        // killed, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }
}
