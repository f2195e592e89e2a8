package cn.network;

import cn.network.okhttp.HttpParams;

/**
 * One request to the server. type is the request code that tells RequestSender which event to
 * build from the reply (see RequestSender.toEvent).
 */
public class AdRequest2 {

    final String url;
    final HttpParams.HttpParam[] params;
    final int type;

    public AdRequest2(String url, HttpParams.HttpParam[] params, int type) {
        this.url = url;
        this.params = params;
        this.type = type;
    }
}
