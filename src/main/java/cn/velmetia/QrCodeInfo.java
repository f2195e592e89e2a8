/*
 * Decodes the text with TextCodec and reads two flags, a version code and four strings from the
 * "information" object. The fields are assigned in order, so an exception stops parsing at that
 * point and is logged, and every field after it keeps its default.
 */
package cn.velmetia;

import common.utils.JsonUtils;
import cn.shoplink.Logger;
import common.utils.TextCodec;

import org.json.JSONObject;

public class QrCodeInfo {

    private boolean open = false;
    private boolean showGtp = false;
    private int versionCode = 0;
    private String qrImgUrl;
    private String qrName;
    private String replyWord;
    private String keyWord;

    public QrCodeInfo(String json) {

        json = TextCodec.decode(json);
        try {
            JSONObject root = new JSONObject(json);
            JSONObject info = JsonUtils.getObject(root,"information","");

            String openFlag = JsonUtils.getString(info,"openFlag","");
            String showGtpFlag = JsonUtils.getString(info,"showGtp","");
            // A missing key yields "" rather than "false", so open becomes true. Only a parse
            // failure before this line leaves it false, and the same holds for showGtp.
            if(openFlag.equals("false")) {
                open = false;
            }else {
                open = true;
            }

            if(showGtpFlag.equals("false")) {
                showGtp = false;
            }else {
                showGtp = true;
            }

            qrImgUrl = JsonUtils.getString(info,"qrImgUrl","");
            qrName = JsonUtils.getString(info,"qrName","");
            keyWord = JsonUtils.getString(info,"keyWord","");
            replyWord = JsonUtils.getString(info,"replyWord","");
            // Parsed last. A missing or non-numeric value throws after the flags and strings are
            // set, leaving only versionCode at 0.
            versionCode = Integer.parseInt(JsonUtils.getString(info,"versionCode",""));
        }catch (Exception e) {
            e.printStackTrace();
            Logger.log("parse EQrCodeInfo error " + e.toString());
        }
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getQrImgUrl() {
        return qrImgUrl;
    }

    public String getQrName() {
        return qrName;
    }

    public String getReplyWord() {
        return replyWord;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isShowGtp() {
        return showGtp;
    }
}
