/*
 * Turns an HttpResponse JSON body into a ParseResult. A success result carries the "data" field as
 * a string; an error result carries the "code" and "errorMessage" fields. Null means there was no
 * response, no body, or a parse failure.
 */
package com.welvovio.adklein;

import com.welvovio.adklein.library.utils.AdLog;

import org.json.JSONObject;

/**
 * 解析HttpResponse并构造相应数据结构
 *
 * 1. 分2步(原因,HTTP请求会有的错误+调用接口本身返回的错误)
 *   a. Http状态码
 *   b. 调用接口本身的错误码 { code:0,  }
 */
public class ResponseParser {

    /**
     * 解析Http请求的返回结果.
     *
     * @param resp 请求返回结果
     * @return 解析结果
     *
     * 解析结果
     * null表示无返回内容或解析错误,code不为0对应服务器返回的错误码
     */
    public static ParseResult parseResponse(HttpResponse resp) {
        if (resp == null) {
            return null;
        }
        try {
            JSONObject bodyObject = resp.getBody();
            if (bodyObject == null) {
                return null;
            }

            // Success needs both an OK HTTP status and a "code" of 0. A non-OK response whose body
            // has code 0 still becomes an error result with code 0.
            if (resp.getStatus() == HttpResponse.Status.OK
                    && bodyObject.getInt("code") == 0) {
                return new ParseResult(bodyObject.get("data").toString());
            }

            return new ParseResult(bodyObject.getInt("code"),
                    bodyObject.getString("errorMessage"));
        } catch (Throwable e) {
            AdLog.error("AdKleinSDK", "数据解析错误", e);
        }
        return null;
    }

}
