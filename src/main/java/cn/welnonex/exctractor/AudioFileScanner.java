/*
 * Builds a list of MP3 and AAC files under the extraction output directory, reads each one's
 * duration, and publishes the list on the default EventBus. scan clears the shared results list
 * and walks the top level. It hands each subdirectory to scanDirectory, which recurses, and each
 * file to collectAudioFile, which filters by suffix and appends one entry per match. The whole
 * walk runs on the calling thread, and the event is posted once, after the tree is done.
 */
package cn.welnonex.exctractor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.event.ExtractedItemListAlt;

import cn.cybevel.AppConfig;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AudioFileScanner {

    /**
     * Reused by every scan, which clears it first; the posted event receives this list object.
     */
    private ArrayList<AudioFileInfo> results = new ArrayList<>();
    private Context context;
    private String mp3Suffix = ".mp3";
    private String aacSuffix = ".aac";

    public AudioFileScanner(Context context) {
        this.context = context;
    }

    private void scanDirectory(File directory) {
        if (directory == null) {
            return;
        }
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    scanDirectory(f);
                } else {
                    collectAudioFile(f);
                }
            }
        }
    }

    private void collectAudioFile(File file) {
        // The suffix match is case-sensitive, so a file named X.MP3 is skipped.
        if (file.getName().endsWith(mp3Suffix) || file.getName().endsWith(aacSuffix)) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(context, Uri.fromFile(file));
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration key yields null, and parsing null or non-numeric text throws,
                // which lands in the catch below.
                long duration = Long.parseLong(durationStr);
                results.add(new AudioFileInfo(file.getName(), file.getPath(), file.length(), duration));
            } catch (Exception e) {
                // Duration could not be read; record it as 0
                results.add(new AudioFileInfo(file.getName(), file.getPath(), file.length(), 0));
            } finally {
                // The retriever is released whether or not reading succeeded. A failure in release
                // is swallowed so it cannot undo the entry already added.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public void scan() {
        results.clear();
        File[] files = new File(AppConfig.EXTRACT_MP3_DIR).listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    scanDirectory(f);
                } else {
                    collectAudioFile(f);
                }
            }
        }

        EventBus.getDefault().post(new ExtractedItemListAlt(results));
    }
}
