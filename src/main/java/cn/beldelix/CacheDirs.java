/*
 * Creates the app's storage folders on background threads. setupCacheDirs and createDefaultDirs
 * each start a new thread and pass every folder through ensureDir, either directly or in pairs via
 * reserveDir. setupCacheDirs also creates folders under the external cache dir through
 * createMediaDirs. Callers get no result, so they cannot tell whether a folder was made.
 */
package cn.beldelix;

import cn.cybevel.AppConfig;
import cn.zhiyin.MyApplication;

import java.io.File;

public class CacheDirs {

    /**
     * Builds paths such as <external cache>/composition/ and pairs each one with its AppConfig
     * counterpart.
     */
    private static void createMediaDirs() {
        String external_path = MyApplication.getContext().getExternalCacheDir().getAbsolutePath();
        String composition_dir = external_path + File.separator + "composition" + File.separator;
        String extract_mp3_dir = external_path + File.separator + "extract_mp3" + File.separator;
        try {
            reserveDir(composition_dir, AppConfig.COMPOSITION_DIR);
            reserveDir(extract_mp3_dir, AppConfig.EXTRACT_MP3_DIR);
        } catch (Exception ex) {
        }
    }

    /**
     * Each call starts its own thread and returns at once, so the folders may not exist yet when
     * it returns.
     */
    public static void createDefaultDirs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    reserveDir(AppConfig.PUBLIC_COMPOSITION_DIR, AppConfig.COMPOSITION_DIR);
                    reserveDir(AppConfig.PUBLIC_EXTRACT_MP3_DIR, AppConfig.EXTRACT_MP3_DIR);
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    /**
     * Returns true when the path already exists or mkdirs created it and any missing parents.
     * Returns false when mkdirs fails or File throws.
     */
    private static boolean ensureDir(String dir) {
        try {
            File file = new File(dir);
            if (!file.exists()) {
                return file.mkdirs();
            }
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    public static void setupCacheDirs(final boolean is_phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // exists stays false unless is_phone is true and ROOT_DIR could be made, so the
                // subfolders are made only in that case; createMediaDirs runs either way.
                boolean exists = false;
                if (is_phone) {
                    // ROOT_DIR and the folders below become ear_master under the external cache dir.
                    AppConfig.updateStoragePaths();
                    // ROOT_DIR is read only after updateStoragePaths has reset it.
                    exists = ensureDir(AppConfig.ROOT_DIR);
                }
                if (exists) {
                    ensureDir(AppConfig.EXTRACT_MP3_DIR);
                    ensureDir(AppConfig.HEXIAN_CACHE_DIR);
                    ensureDir(AppConfig.CRASH_DIR);
                    ensureDir(AppConfig.COMPOSITION_DIR);
                    ensureDir(AppConfig.COMPOS_PNG_DIR);
                    ensureDir(AppConfig.COMPOSITION_CACHE_DIR);
                    ensureDir(AppConfig.GECHANG_DIR);
                    ensureDir(AppConfig.STORM_MUSIC_DIR);
                }
                createMediaDirs();
            }
        }).start();

    }

    /**
     * Makes both folders of a pair.
     */
    private static void reserveDir(String dir1, String dir2) {
        // Both results are dropped, so a failure on dir1 still lets dir2 be tried.
        ensureDir(dir1);
        ensureDir(dir2);
    }
}
