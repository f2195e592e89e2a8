/*
 * Singleton that initialises TTAdSdk with the app's identity, download settings and a privacy
 * controller. It stores the download mode that CsjBannerAd reads when it builds ad slots.
 */
package com.welvovio.adklein.toutiao.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.welvovio.adklein.ad.AdRequestConfig;
import com.welvovio.adklein.library.utils.AdLog;

public class CsjSdkManager {
    public static final String PLATFORM_ID = "csj";
    public static CsjSdkManager instance;
    /**
     * Holds the downMode passed to the most recent init, and is 0 before init runs.
     */
    public int currentMode = 0;

    public static CsjSdkManager getInstance() {
        if (instance == null) {
            synchronized (CsjSdkManager.class) {
                if (instance == null) {
                    instance = new CsjSdkManager();
                }
            }
        }
        return instance;
    }

    public int getCurrentMode() {
        return this.currentMode;
    }

    public void init(Context context, String appId, String appName, boolean isWifiOpenDown, final AdRequestConfig config, int downMode) {
        this.currentMode = downMode;
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        // The Wi-Fi flag picks the network types allowed for direct downloads: type 4 alone when
        // true, and types 4, 5 and 6 when false.
        if (isWifiOpenDown) {
            builder.directDownloadNetworkType(4);
        } else {
            builder.directDownloadNetworkType(4, 5, 6);
        }
        // The custom controller answers each privacy query from a flag on the supplied
        // AdRequestConfig, read again at every query; when getAllowReplay() is false, the OAID
        // comes back as an empty string.
        TTAdSdk.init(context, builder.appId(appId).useTextureView(true).appName(appName).titleBarTheme(1).allowShowNotify(true).debug(false).supportMultiProcess(true).customController(new TTCustomController() {
            public boolean isCanUseLocation() {
                return config.getAllowSkip();
            }

            public String getDevOaid() {
                return config.getAllowReplay() ? super.getDevOaid() : "";
            }

            public boolean isCanUsePhoneState() {
                return config.getAllowClose();
            }

            public boolean isCanUseWifiState() {
                return config.getAllowClick();
            }
        }).build(), new TTAdSdk.InitCallback() {
            public void success() {
            }

            // Init failures are only logged, and currentMode has already been set by then.
            public void fail(int code, String msg) {
                AdLog.error("AdKleinSDK", "code:" + code + "msg:" + msg);
            }
        });
    }
}
