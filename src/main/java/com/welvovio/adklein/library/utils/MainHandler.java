/*
 * Process-wide singleton, created under a lock on SdkLock, that queues runnables on the main
 * thread through a Handler built on first post.
 */
package com.welvovio.adklein.library.utils;

import android.os.Handler;
import android.os.Looper;

import com.welvovio.adklein.SdkLock;

public class MainHandler {
    public static volatile MainHandler instance;
    public Handler handler = null;

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (SdkLock.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        // A zero delay still queues the runnable, so it runs later even when posted from the main
        // thread.
        this.handler.postDelayed(runnable, 0);
    }
}
