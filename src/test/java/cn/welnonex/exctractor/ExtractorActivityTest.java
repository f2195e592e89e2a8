/*
 * Runs ExtractorActivity against one video that ffmpeg generates into a temporary folder and that
 * a stub content provider serves as the whole media store. The first test lists the video,
 * extracts its sound, checks the new row in the audio list, plays that file through
 * Mp3PlayerService2 and plays the video in VideoPlayerActivity. The second test drives
 * ExtractTaskManager directly and records its EventBus results to check that two queued jobs run
 * in turn. Both tests first clear the manager's static instance, so a manager left by an earlier
 * test does not carry its queue over.
 */
package cn.welnonex.exctractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.cybevel.AppConfig;
import cn.velmetia.EExtractResult;
import cn.welnonex.simpletuner.Tone;
import cn.zhiyin.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtractorActivityTest {

    /**
     * Holds the generated video; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The media store: the one video that the test made. */
    public static class VideoStore extends ContentProvider {
        /**
         * Set by the test before the provider is queried; every query answers with this single
         * file.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the data path, display name and duration columns are offered, whatever
            // projection, selection or order the caller passes.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION});
            // The one-second duration (1000 ms) matches the video that makeVideo generates.
            cursor.addRow(new Object[] {path, new File(path).getName(), 1000});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Collects the extraction events as "PROGRESS a.mp3", "SUCCESS a.mp3", ... in posting order; a
     * job slow enough to report its progress again is listed once.
     */
    public static class Events {
        /**
         * Written on whichever thread posts the event and read by the polling test thread, hence
         * the synchronized access.
         */
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public synchronized void on(EExtractResult result) {
            String event = result.getResult() + " " + result.getItem().getName();
            // An event equal to the last one recorded is dropped. Two PROGRESS a.mp3 reports in a
            // row therefore leave a single entry, but an event that comes back after a different
            // one is recorded again.
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(event)) {
                seen.add(event);
            }
        }

        synchronized boolean has(String event) {
            return seen.contains(event);
        }
    }

    /**
     * Needs an ffmpeg executable on the PATH. It builds one second of 64x64 test pattern at 5
     * frames a second with a sine tone, encoded as MPEG-4 video and AAC audio. The file name
     * contains a space, so paths and names must survive it all the way to the extracted mp3.
     */
    private File makeVideo() throws Exception {
        File video = new File(folder.getRoot(), "my clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=64x64:rate=5", "-f", "lavfi", "-i", "sine=duration=1",
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getPath()).inheritIO().start();
        // Exit code 0 is required; otherwise the test stops here rather than failing later on a
        // missing file.
        assertEquals(0, ffmpeg.waitFor());
        return video;
    }

    /**
     * The video from the media store is listed; its sound is extracted with ffmpeg, shows up in
     * tab 2 and plays to its end there; the video itself plays in the video player.
     */
    @Test
    public void extractsListsAndPlays() throws Exception {
        ReflectionHelpers.setStaticField(ExtractTaskManager.class, "instance", null);
        VideoStore.path = makeVideo().getPath();
        // The extractor writes into this directory, so it has to exist before the first job.
        new File(AppConfig.EXTRACT_MP3_DIR).mkdirs();
        // Registering under the authority "media" routes the activity's media store queries to
        // VideoStore.
        Robolectric.buildContentProvider(VideoStore.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ExtractorActivity> controller = Robolectric.buildActivity(ExtractorActivity.class).setup();
        ExtractorActivity activity = controller.get();
        // Granting the permissions before setup lets the activity record them as granted while it
        // is created.
        assertTrue(ExtractorActivity.permissionGranted);
        RecyclerView videos = activity.findViewById(R.id.aet_recycler), audios = activity.findViewById(R.id.aet2_recycler);
        // Tone.await reports whether the condition came true; the list is filled asynchronously,
        // so the row may not exist right after setup.
        assertTrue(Tone.await(() -> row(videos) != null));
        assertEquals("my clip.mp4", ((TextView) row(videos).findViewById(R.id.aeti_filename)).getText().toString());

        row(videos).findViewById(R.id.aeti_convert).performClick();
        File mp3 = new File(AppConfig.EXTRACT_MP3_DIR, "my clip.mp3");
        assertTrue(Tone.await(() -> row(audios) != null));
        assertTrue(mp3.length() > 0);
        TextView convert = row(videos).findViewById(R.id.aeti_convert);
        // Once its audio has been extracted, the video row's convert button shows the extract_ext
        // text.
        assertEquals(activity.getString(R.string.extract_ext), convert.getText().toString());
        assertEquals("my clip.mp3", ((TextView) row(audios).findViewById(R.id.aeti_filename)).getText().toString());

        // ShadowMediaPlayer can only prepare sources it has media info for: here 1000 ms long with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(audios).performClick();
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals(mp3.getPath(), play.getStringExtra("mp3Path"));
        // Robolectric records started services but does not run them, so the service is built and
        // started by hand with the recorded intent.
        Robolectric.buildService(Mp3PlayerService2.class, play).create().startCommand(0, 1);
        View player = activity.findViewById(R.id.aa_player_controller);
        // At 600 ms the 1000 ms track is still playing and its controller is shown; 600 ms later
        // the track has ended and the controller is gone.
        idle(600);
        assertEquals(View.VISIBLE, player.getVisibility());
        idle(600);
        assertEquals(View.GONE, player.getVisibility());

        row(videos).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        Uri uri = Uri.parse(VideoStore.path);
        // The player activity opens the video by a Uri parsed from the path, so media info is
        // registered for that exact data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoPlayerActivity videoPlayer = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
        idle(500);
        assertEquals("my clip.mp4", ((TextView) videoPlayer.findViewById(R.id.tnb_title)).getText().toString());
        // After 500 ms of looper time a started player has moved past position 0.
        assertTrue(videoPlayer.avp_player.getCurrentPosition() > 0);
        controller.destroy();
    }

    /** A job queued while another runs starts after it, each with its progress and its result. */
    @Test
    public void queuedJobsRunOneAfterAnother() throws Exception {
        // A fresh manager, so no job from the first test sits ahead in the queue.
        ReflectionHelpers.setStaticField(ExtractTaskManager.class, "instance", null);
        File video = makeVideo();
        Events events = new Events();
        EventBus.getDefault().register(events);
        ExtractTaskManager manager = ExtractTaskManager.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            String out = new File(folder.getRoot(), name).getPath();
            // Each job passes the ffmpeg arguments, a one-line form of the same command and the
            // AudioFileInfo that the result events carry.
            manager.enqueue(new String[] {"-i", video.getPath(), out}, "-i " + video + " " + out,
                    new AudioFileInfo(name, out, 0, 1000));
        }
        // Polls for up to 300 × 50 ms = 15 s of real time, since the jobs run off the test thread.
        for (int i = 0; i < 300 && !events.has("SUCCESS b.mp3"); i++) {
            Thread.sleep(50);
        }
        EventBus.getDefault().unregister(events);
        // If b.mp3 had started before a.mp3 finished, PROGRESS b.mp3 would appear before SUCCESS
        // a.mp3.
        assertEquals(Arrays.asList("PROGRESS a.mp3", "SUCCESS a.mp3", "PROGRESS b.mp3", "SUCCESS b.mp3"), events.seen);
    }

    /**
     * Robolectric does not lay out views on its own: measuring and laying the list out at 320 ×
     * 480 makes it bind its first row. The method returns null while the adapter is empty.
     */
    private static View row(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return list.getChildAt(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
