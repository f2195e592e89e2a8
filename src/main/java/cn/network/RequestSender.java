package cn.network;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import app.event.AdConfigHolder;
import app.event.AdConfigHolderAlt;
import app.event.ChannelConfig;
import app.event.MobsConfig;
import app.event.MusicOpenConfig;
import app.event.QrCodeInfo;
import app.event.UpdateInfo;
import cn.network.okhttp.HttpParams;
import cn.velmetia.GuitarShopInfo;
import logging.Logger;

/**
 * Sends each request off the main thread, one after another, and posts on EventBus the event that
 * the subscribers of its request code wait for, built from the reply's body, as a sticky event, so
 * that a tab made after the reply still gets it. A request that fails
 * (no server, an error status) posts nothing, and the app carries on with what it has.
 */
public class RequestSender {

    /**
     * The setting (a system property) that points the code's *.example hosts at another server,
     * such as the stand-in stubs/server/StandInServer: a base URL, e.g. http://127.0.0.1:8080/.
     * Unset, the code's URLs stand.
     */
    public static final String SERVER_SETTING = "zhiyin.server";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void send(Context context, final AdRequest2 request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object event = toEvent(request.type, fetch(request));
                    if (event != null) {
                        EventBus.getDefault().postSticky(event);
                    }
                } catch (Exception e) {
                    Logger.logDefaultError("request " + request.url + " failed: " + e);
                }
            }
        });
    }

    /**
     * The url, with a *.example host replaced by the server setting when it is set. The download
     * of an update reads the setting here too.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING, "");
        if (server.isEmpty()) {
            return url;
        }
        String base = server.endsWith("/") ? server : server + "/";
        return url.replaceFirst("^https?://[^/]+\\.example/", Matcher.quoteReplacement(base));
    }

    /**
     * The event each request code's subscribers take: 7 QrCodeInfo, 8 MobsConfig, 9 UpdateInfo
     * (MainActivity), 10 GuitarShopInfo (Fragment1), 11 AdConfigHolder (Fragment3),
     * 12 AdConfigHolderAlt (Fragment4), 13 ChannelConfig, 14 MusicOpenConfig (ActivitySplash).
     */
    private static Object toEvent(int type, String body) {
        switch (type) {
            case 7: return new QrCodeInfo(body);
            case 8: return new MobsConfig(body);
            case 9: return new UpdateInfo(body);
            case 10: return new GuitarShopInfo(body);
            case 11: return new AdConfigHolder(body);
            case 12: return new AdConfigHolderAlt(body);
            case 13: return new ChannelConfig(body);
            case 14: return new MusicOpenConfig(body);
            default: return null;
        }
    }

    private static String fetch(AdRequest2 request) throws IOException {
        StringBuilder url = new StringBuilder(serverUrl(request.url));
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        for (HttpParams.HttpParam param : request.params) {
            url.append(separator).append(URLEncoder.encode(param.name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.value, "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
