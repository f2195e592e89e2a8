/*
 * Decodes the text with TextCodec and reads the ad URL, title and open flag from the "information"
 * object. If JSON parsing throws, the fields keep their defaults: null strings and false.
 */
package cn.velmetia;

import common.utils.JsonUtils;
import common.utils.TextCodec;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

    private String adUrl;
    private String title;
    private boolean openAd = false;

    public AdInfo(String json) {

        json = TextCodec.decode(json);
        try {
            JSONObject joRoot = new JSONObject(json);
            JSONObject joInfo = JsonUtils.getObject(joRoot,"information","");
            adUrl = JsonUtils.getString(joInfo,"ADUrl","");
            title = JsonUtils.getString(joInfo,"Title","");
            String openAD = JsonUtils.getString(joInfo,"openAD","");
            // Only the exact lowercase "true" counts; "TRUE" or a missing key leaves openAd false.
            if (openAD.equals("true")) {
                openAd = true;
            }else {
                openAd = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpenAd() {
        return openAd;
    }
}
