package cn.beldelix;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * Deletes the file; tag names the caller in the log.
     */
    public static boolean deleteFile(File file, String tag) {
        boolean deleted = file.delete();
        Log.d("FileUtils", tag + ": delete " + file.getAbsolutePath() + " " + deleted);
        return deleted;
    }

    /**
     * Replaces the file's content with the text as UTF-8.
     */
    public static void writeFile(String path, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The plain files in the folder, by name; empty when the folder does not exist.
     */
    public static List<File> listFiles(String dir) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }
}
