/*
 * Decodes the text with TextCodec and reads the root "ismobs" flag. Only the exact string "false"
 * clears it, and any other value or a missing key sets it true. A failed parse leaves it false.
 */
package cn.velmetia;

import common.utils.JsonUtils;
import common.utils.TextCodec;

import org.json.JSONObject;

public class MobsInfo {

    private boolean mobs = false;

    private int value = 0;

    public MobsInfo(String json) {

        json = TextCodec.decode(json);

        try {
            JSONObject joRoot = new JSONObject(json);
            String mobsFlag = JsonUtils.getString(joRoot, "ismobs", "");
            if (mobsFlag.equals("false")) {
                mobs = false;
            }else {
                mobs = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getValue() {
        return value;
    }

    public boolean isMobs() {
        return mobs;
    }
}
