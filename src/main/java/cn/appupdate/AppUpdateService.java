/*
 * AppUpdateService runs download on a new background thread for each startDownload call and posts
 * every listener callback through a Handler on the main looper, so the listener can touch the UI
 * directly. download opens the URL that RequestSender.serverUrl gives, with 15-second connect and
 * read timeouts, and streams the body to path while posting progress. Any exception, a non-200
 * status among them, is logged and ends as onFinished(false). finally blocks close the streams and
 * disconnect the connection.
 */
package cn.appupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.network.RequestSender;
import logging.Logger;

/**
 * Downloads the new version's APK in the background. The listener is called on the main thread:
 * onProgress with each new whole percent, then onFinished once, true when the whole file was
 * written.
 */
public class AppUpdateService {

    public interface UpdateListener {
        void onProgress(int progress);

        void onFinished(boolean success);
    }

    /**
     * This returns at once; each call starts its own thread.
     */
    public static void startDownload(Context context, final String url, final String path,
                                     final UpdateListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // success becomes true only when download returns without throwing.
                boolean success = false;
                try {
                    download(url, path, listener, mainHandler);
                    success = true;
                } catch (Exception e) {
                    Logger.logDefaultError("download " + url + " failed: " + e);
                }
                final boolean finished = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(finished);
                    }
                });
            }
        }).start();
    }

    private static void download(String url, String path, final UpdateListener listener,
                                 Handler mainHandler) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(RequestSender.serverUrl(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length.
            long total = connection.getContentLength();
            File file = new File(path);
            // Missing parent folders are created, and an existing file at path is overwritten.
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                // shown starts at -1, so the first chunk posts 0% when the length is known. For
                // example, with total 1,000,000, 8,192 bytes give 0 and 16,384 give 1. Only
                // increases are posted, so there are at most 101 calls. When the length is
                // unknown, percent stays -1 and onProgress never runs.
                int shown = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 does not overflow for files over about 21 MB.
                    final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent > shown) {
                        shown = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
