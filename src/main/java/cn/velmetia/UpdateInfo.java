/*
 * Decodes the text with TextCodec and reads the target Android version, an update message and a
 * download URL from the "information" object. The version is read first, so a bad version also
 * leaves both strings unset. The force and ignorable flags come only from the three-argument
 * constructor.
 */
package cn.velmetia;

import common.utils.JsonUtils;
import common.utils.TextCodec;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {

    private int androidVersion;
    private String downloadUrl;
    private String updateMessage;
    private boolean forceUpdate = false;
    private boolean ignorable = false;

    /**
     * Leaves forceUpdate and ignorable false. On a JSONException or NumberFormatException the
     * fields keep their defaults: version 0, strings null.
     */
    public UpdateInfo(String json) {
        json = TextCodec.decode(json);
        try {
            JSONObject joRoot = new JSONObject(json);
            JSONObject joInfo = JsonUtils.getObject(joRoot,"information","");
            // A missing or non-numeric androidVersion makes parseInt throw NumberFormatException,
            // which the catch also takes, leaving the version 0.
            androidVersion = Integer.parseInt(JsonUtils.getString(joInfo,"androidVersion",""));
            updateMessage = JsonUtils.getString(joInfo,"updateMessage","");
            downloadUrl = JsonUtils.getString(joInfo,"downloadUrl","");
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public boolean isIgnorable() {
        return ignorable;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Both flags are stored before decoding, so they keep the caller's values even when parsing
     * throws. For example, UpdateInfo(badJson, true, false) still reports a forced update while
     * getAndroidVersion returns 0 and getDownloadUrl returns null.
     */
    public UpdateInfo(String json,boolean forceUpdate,boolean ignorable) {
        this.forceUpdate = forceUpdate;
        this.ignorable = ignorable;
        json = TextCodec.decode(json);
        try {
            JSONObject joRoot = new JSONObject(json);
            JSONObject joInfo = JsonUtils.getObject(joRoot,"information","");
            androidVersion = Integer.parseInt(JsonUtils.getString(joInfo,"androidVersion",""));
            updateMessage = JsonUtils.getString(joInfo,"updateMessage","");
            downloadUrl = JsonUtils.getString(joInfo,"downloadUrl","");
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
