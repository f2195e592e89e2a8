/*
 * One long Robolectric test of the recorder screen and its recordings list, where each step uses
 * the file the step before left behind. PhoneMicrophone replaces the microphone through @Config
 * shadows and produces a tone at the frequency set in its static field; a stop turns the raw
 * recording into a WAV in the music folder. The list screen starts Mp3PlayerService, which the
 * test then builds and runs from that intent. row() lays out the RecyclerView so that its first
 * row exists to click.
 */
package cn.welnonex.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.beldelix.FileUtils;
import cn.cybevel.AppConfig;
import cn.welnonex.audiorecord.audioplayer.AudiosActivity;
import cn.welnonex.exctractor.Mp3PlayerService;
import cn.welnonex.simpletuner.PhoneMicrophone;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class AudioRecorderActivityTest {

    /**
     * A tone recorded on the screen lands as a WAV in the music folder; the recordings list shows
     * it, plays it (pause button while playing), seeks, reports its end, renames and deletes it.
     */
    @Test
    public void recordsListsPlaysRenamesAndDeletes() throws Exception {
        // The shadow microphone will produce a 440 Hz tone.
        PhoneMicrophone.frequency = 440;
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        View record = recorder.findViewById(R.id.aar_record);
        record.performClick();
        // While recording, the static recordingPath names a .raw file; stopping clears it to null.
        assertTrue(AudioRecorderActivity.recordingPath.endsWith(".raw"));
        // Half a second of real time lets the recording thread write samples before the stop.
        Thread.sleep(500);
        record.performClick();
        assertNull(AudioRecorderActivity.recordingPath);

        List<File> files = FileUtils.listFiles(AppConfig.STORM_MUSIC_DIR);
        assertEquals(1, files.size());
        File wav = files.get(0);
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] riff = new byte[4];
            in.readFully(riff);
            assertEquals("RIFF", new String(riff, "US-ASCII"));
            // Skips the 44-byte WAV header and ten 16-bit samples, then reads one sample that must
            // not be silent. The length must exceed 44 + 4410 bytes, a tenth of a second at 22050
            // samples per second with two bytes each.
            in.seek(44 + 2 * 10);
            assertTrue(in.length() > 44 + 2 * 22050 / 10 && in.readShort() != 0);
        }

        // The right-hand button of the top bar opens the recordings list.
        recorder.findViewById(R.id.tnb_right).performClick();
        Intent open = shadowOf(recorder).getNextStartedActivity();
        ActivityController<AudiosActivity> controller = Robolectric.buildActivity(AudiosActivity.class, open).setup();
        AudiosActivity audios = controller.get();
        RecyclerView list = audios.findViewById(R.id.aa_recycler_view);
        assertEquals(wav.getName(), ((TextView) row(list).findViewById(R.id.aia_name)).getText().toString());

        // Registers a 3000 ms duration for the WAV's path so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(list).performClick();
        Intent play = shadowOf(audios).getNextStartedService();
        assertEquals(wav.getAbsolutePath(), play.getStringExtra("mp3Path"));
        // The service is created and given a start command (flags 0, start id 1) from the intent
        // the list screen started.
        ServiceController<Mp3PlayerService> service = Robolectric.buildService(Mp3PlayerService.class, play).create().startCommand(0, 1);
        idle(600);
        View player = audios.findViewById(R.id.aa_player_controller);
        assertEquals(View.VISIBLE, player.getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, audios.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, audios.findViewById(R.id.img_play_btn).getVisibility());

        SeekBar seek = audios.findViewById(R.id.media_seekbar);
        // Seeks to 2000 ms of the 3000 ms file. After 500 ms the progress must not have gone back,
        // and one more second passes the end, which hides the player panel and clears
        // Mp3PlayerService.playing.
        seek.setProgress(2000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle(500);
        assertTrue(seek.getProgress() >= 2000);
        idle(1000);
        assertEquals(View.GONE, player.getVisibility());
        assertFalse(Mp3PlayerService.playing);
        service.destroy();

        // A long click opens the row's dialog with its rename and delete entries.
        row(list).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdl_rename).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("take1");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // Renaming moves the file: the old name is gone, and the row shows the new name with the
        // .wav extension added.
        assertFalse(wav.exists());
        assertEquals("take1.wav", ((TextView) row(list).findViewById(R.id.aia_name)).getText().toString());

        row(list).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdl_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deleting after confirmation removes the file from disk and the row from the adapter.
        assertTrue(FileUtils.listFiles(AppConfig.STORM_MUSIC_DIR).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        controller.destroy();
    }

    /**
     * Runs pending main-thread work, then measures and lays out the list at 320×480, so its first
     * row is bound before getChildAt(0) is read.
     */
    private static View row(RecyclerView list) {
        idle(0);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return list.getChildAt(0);
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks due in it; 0 runs only
     * what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
