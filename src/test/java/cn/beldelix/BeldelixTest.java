package cn.beldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cybevel.AppConfig;
import cn.welnonex.musics.Music;
import cn.welnonex.musics.MusicCollection;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeldelixTest {

    @Test
    public void mapParserReadsWhatMusicCollectionWrites() {
        Map<String, Music> musics = new LinkedHashMap<>();
        Music music = new Music();
        music.setUuid("u1");
        music.setAuthorName("肖邦");
        music.addPicPath("/p/1.png");
        music.addPicPath("/p/2.png");
        musics.put("u1", music);
        Music empty = new Music();
        empty.setUuid("u2");
        musics.put("u2", empty);

        Map<String, Music> parsed = MapParser.parse(new MusicCollection(musics).toString());
        assertEquals(2, parsed.size());
        assertEquals("肖邦", parsed.get("u1").getAuthorName());
        assertEquals(music.getPicPaths(), parsed.get("u1").getPicPaths());
        assertTrue(parsed.get("u2").getPicPaths().isEmpty());
    }

    /** The app's folders are made, all under one root in the app's external cache. */
    @Test
    public void cacheDirsMakesTheFoldersUnderOneRoot() throws Exception {
        CacheDirs.setupCacheDirs(true);
        File music = new File(AppConfig.STORM_MUSIC_DIR);
        for (int i = 0; i < 100 && !music.isDirectory(); i++) {
            Thread.sleep(50);
        }
        assertTrue(AppConfig.ROOT_DIR.endsWith(File.separator + "ear_master"));
        for (String dir : new String[]{AppConfig.STORM_MUSIC_DIR, AppConfig.GECHANG_DIR, AppConfig.COMPOSITION_DIR}) {
            assertTrue(dir, dir.startsWith(AppConfig.ROOT_DIR + File.separator));
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(FileUtils.listFiles(AppConfig.STORM_MUSIC_DIR).isEmpty());
    }

    @Test
    public void randomUniqueIntsAreDistinctAndInRange() {
        int[] values = RandomUtils.randomUniqueInts(40, 44, 4);
        Set<Integer> seen = new HashSet<>();
        for (int v : values) {
            assertTrue(v >= 40 && v <= 44);
            seen.add(v);
        }
        assertEquals(4, seen.size());
        assertEquals(2, RandomUtils.randomUniqueInts(0, 1, 4).length);
    }
}
