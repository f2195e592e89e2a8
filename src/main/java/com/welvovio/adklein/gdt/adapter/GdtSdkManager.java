/*
 * Lazily created singleton that passes the app id to GDTAdSdk.init and records an enabled flag.
 * GdtNativeAd reads that flag through isEnabled to pick its download confirmation policy.
 */
package com.welvovio.adklein.gdt.adapter;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class GdtSdkManager {
    public static final String PLATFORM_NAME = "gdt";
    public static GdtSdkManager instance;

    /**
     * Stays false until initSdk runs, so native ads created earlier get NOConfirm.
     */
    public boolean enabled = false;

    public static GdtSdkManager getInstance() {
        if (instance == null) {
            synchronized (GdtSdkManager.class) {
                if (instance == null) {
                    instance = new GdtSdkManager();
                }
            }
        }
        return instance;
    }

    public void initSdk(Context context, String appId, boolean enabled) {
        this.enabled = enabled;
        GDTAdSdk.init(context, appId);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
