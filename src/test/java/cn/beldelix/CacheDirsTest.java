package cn.beldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cybevel.AppConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDirsTest {

    /** The app's folders are made, all under one root in the app's external cache. */
    @Test
    public void cacheDirsMakesTheFoldersUnderOneRoot() throws Exception {
        String root = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ear_master").getPath();
        CacheDirs.setupCacheDirs(true);
        // The folders are made on a thread of their own, the music folder last: wait for it under the new root.
        for (int i = 0; i < 500 && !(AppConfig.STORM_MUSIC_DIR.startsWith(root)
                && new File(AppConfig.STORM_MUSIC_DIR).isDirectory()); i++) {
            Thread.sleep(10);
        }
        assertEquals(root, AppConfig.ROOT_DIR);
        for (String dir : new String[]{AppConfig.STORM_MUSIC_DIR, AppConfig.GECHANG_DIR, AppConfig.COMPOSITION_DIR}) {
            assertTrue(dir, dir.startsWith(AppConfig.ROOT_DIR + File.separator));
            assertTrue(dir, new File(dir).isDirectory());
        }
    }
}
