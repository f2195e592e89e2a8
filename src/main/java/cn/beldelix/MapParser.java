package cn.beldelix;

import cn.welnonex.musics.Music;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a category's entries back from the JSON that MusicCollection.toString writes:
 * {"musics":[{"uuid":"u","authorName":"A","picPaths":["p"]}]}.
 */
public class MapParser {

    /**
     * The entries by uuid; the entries read before a malformed one are kept.
     */
    public static Map<String, Music> parse(String json) {
        Map<String, Music> musics = new HashMap<>();
        try {
            JSONArray items = new JSONObject(json).getJSONArray("musics");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Music music = new Music();
                music.setUuid(item.getString("uuid"));
                music.setAuthorName(item.getString("authorName"));
                JSONArray paths = item.getJSONArray("picPaths");
                for (int j = 0; j < paths.length(); j++) {
                    music.addPicPath(paths.getString(j));
                }
                musics.put(music.getUuid(), music);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return musics;
    }
}
