/*
 * Walks external storage from its root, turning each file whose name ends in .mp4, .avi or .rmvb
 * into an AudioFileInfo with name, path, size and duration, and posts them on the default EventBus
 * in lists of at most ten. startScan handles the root's own entries and hands each subdirectory to
 * the recursive scanDirectory. Both share the videos buffer and flush it whenever it reaches
 * batchSize; startScan then flushes the remainder before posting ScanCompleteEvent. cancel sets a
 * flag that is checked on entry to each directory and before each root entry.
 */
package cn.welnonex.exctractor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import app.event.ExtractedItemList;
import app.event.ScanCompleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/** Video文件夹扫描类
 *
 */
public class VideoScanner {

	private final String rootPath = Environment.getExternalStorageDirectory().getPath()+"/";
    private String mp4Extension,aviExtension,rmvbExtension;
	private final int batchSize = 10;
	/**
	 * Set by cancel and never cleared, so after a cancel every later startScan on this instance
	 * stops before its first root entry.
	 */
	private boolean cancelled = false;
	private ArrayList<AudioFileInfo> videos;
    private Context context;

	public VideoScanner(Context context) {
		videos = new ArrayList<AudioFileInfo>();
        mp4Extension = ".mp4";
        aviExtension = ".avi";
        rmvbExtension = ".rmvb";
        this.context = context;
	}

	/**
	 * The flag is checked only on entry, so a directory whose listing has started still finishes
	 * its own files. A null directory, or one whose listFiles returns null or nothing, adds
	 * nothing.
	 */
	private void scanDirectory(File directory) {
		if (cancelled)
			return;
		if ( directory != null) {
			File[] files = directory.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isDirectory()) {
						scanDirectory(file);
					} else {
						addVideoInfo(file);
						// The flush happens at exactly batchSize: the tenth match posts a list of
						// ten and empties the shared buffer, so later matches start a new batch.
						if (videos.size() >= batchSize) {
							EventBus.getDefault().post(new ExtractedItemList(videos));
							videos.clear();
						}
					}
				}
			}
		}
	}

	private void addVideoInfo(File file) {
		// The suffix match is case-sensitive, so a name ending in .MP4 is skipped.
		if (file.getName().endsWith(mp4Extension) || file.getName().endsWith(aviExtension) || file.getName().endsWith(rmvbExtension)) {
			try {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				long videoLength;
				try {
					retriever.setDataSource(context, Uri.fromFile(file));
					String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					// The retriever reports duration in milliseconds; a null or non-numeric value
					// makes parseLong throw, which lands in the catch below.
					videoLength = Long.parseLong(duration);
				} finally {
					retriever.release();
				}
				AudioFileInfo info = new AudioFileInfo(file.getName(),file.getPath(),file.length(),videoLength);
				videos.add(info);
			} catch (Exception e) {
				// 无法读取时长时按 0 记录
				AudioFileInfo info = new AudioFileInfo(file.getName(),file.getPath(),file.length(),0L);
				videos.add(info);
			}
		}
	}

	public void startScan() {
		videos.clear();

		File file = new File(rootPath);

		File[] files = file.listFiles();
		if (files != null && files.length > 0) {
			for (File f : files) {
				if (cancelled)
					break;
				if (f.isDirectory()) {
					scanDirectory(f);
				} else {
					addVideoInfo(f);
					if (videos.size() >= batchSize) {
						EventBus.getDefault().post(new ExtractedItemList(videos));
						videos.clear();
					}
				}
			}
			// Posts the last partial batch, e.g. 23 matches give lists of 10, 10 and 3. This also
			// runs after a cancel-triggered break, but ScanCompleteEvent is posted only when the
			// root listing was non-empty.
			if (videos.size()>0){
				EventBus.getDefault().post(new ExtractedItemList(videos));
				videos.clear();
			}
			EventBus.getDefault().post(new ScanCompleteEvent());
		}
	}

	public void cancel() {
		cancelled = true;
	}

}
