package cn.welnonex.musics;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

/** The music library stores its entries as the JSON MusicCollection writes. */
@RunWith(RobolectricTestRunner.class)
public class MusicCollectionTest {

    @Test
    public void writesEntriesAndPathsAsJson() throws Exception {
        MusicCollection collection = new MusicCollection(new LinkedHashMap<>());
        assertEquals("{\"musics\":[]}", collection.toString());

        Music withPaths = new Music();
        withPaths.setUuid("u1");
        withPaths.setAuthorName("Bach");
        withPaths.addPicPath("/a.png");
        withPaths.addPicPath("/b.png");
        withPaths.replacePicPath("/a.png", "/c.png");
        Music empty = new Music();
        empty.setUuid("u2");
        collection.put(withPaths);
        collection.put(empty);

        JSONArray musics = new JSONObject(collection.toString()).getJSONArray("musics");
        assertEquals(2, musics.length());
        assertEquals("Bach", musics.getJSONObject(0).getString("authorName"));
        assertEquals("[\"\\/b.png\",\"\\/c.png\"]", musics.getJSONObject(0).getJSONArray("picPaths").toString());
        assertEquals("Unknown", musics.getJSONObject(1).getString("authorName"));
        assertEquals(0, musics.getJSONObject(1).getJSONArray("picPaths").length());
    }
}
