/*
 * Exercises the sing-along recorder, the takes list and the replay screen, with the
 * PhoneMicrophone shadow producing a 440 Hz sine. The first test records a take and checks the
 * stored row, the WAV size and the pitch track. It then opens the take from the list and replays
 * it. Other tests check the list, the player, and RawRecorder on its own. The list removes rows
 * and files that lack their counterpart and handles rename and delete. The player is tried with
 * and without permissions. Audio runs on real threads, so the helpers mix real sleeps with
 * advancing the main looper.
 */
package cn.welnonex.singlinear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adformat.SingLinearRecord;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import cn.beldelix.PrefsUtils;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.cybevel.AppConfig;
import cn.welnonex.simpletuner.PhoneMicrophone;
import cn.welnonex.singlinear.recordfiles.SingRecordFilesActivity;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.SingLinearRecordDao;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** T12: sing a tone, find the take in the list, replay it with its pitch track. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class SingRecorderTest {

    /**
     * DAO for take records, from the same session the screens use.
     */
    private SingLinearRecordDao dao;

    @Before
    public void setUp() {
        // frequency is static, so each test sets it again rather than inheriting another test's
        // value.
        PhoneMicrophone.frequency = 440;
        dao = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getSingLinearRecordDao();
        // Recomputes the storage paths, then creates the takes folder that the recorder, the list
        // and these tests all use.
        AppConfig.updateStoragePaths();
        new File(AppConfig.GECHANG_DIR).mkdirs();
    }

    private static void grant(boolean granted) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
    }

    /** Lets real time pass for the audio threads while the main looper runs what they post. */
    private static void waitFor(TextView view, String part) throws InterruptedException {
        // Up to 150 rounds of 20 ms real sleep plus 20 ms looper time, about 3 s in all. The
        // assertion then reports the last text shown.
        for (int i = 0; i < 150 && !view.getText().toString().contains(part); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(view.getText().toString(), view.getText().toString().contains(part));
    }

    @Test
    public void aSungToneIsRecordedListedAndReplayedWithItsPitch() throws Exception {
        grant(true);
        ActivityController<SingLinearActivity> sing = Robolectric.buildActivity(SingLinearActivity.class).setup();
        // Gives the screen 200 ms of looper time to finish starting before the sing button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        sing.get().findViewById(R.id.p18_btn_sing).performClick();
        // Matching "440." accepts any decimal after 440, such as 440.0.
        waitFor(sing.get().findViewById(R.id.asl_freq), "440.");
        assertEquals(PianoNoteHelper.getNoteDescription(sing.get(), PianoNoteHelper.findEntityByFrequency(440)),
                ((TextView) sing.get().findViewById(R.id.asl_note_str)).getText().toString());
        // half a second of sound reaches the take's raw file before it stops
        File raw = new File(((String) ReflectionHelpers.getField(sing.get(), "fileName")).replace(".wav", ".raw"));
        // At 22050 Hz and 16 bits, 22050 bytes are half a second of sound. The loop waits up to
        // about 3 s for the raw file to grow past that.
        for (int i = 0; i < 150 && raw.length() <= 22050; i++) Thread.sleep(20);
        sing.get().findViewById(R.id.p18_btn_sing).performClick();
        // Stopping the take starts the takes list. Its intent is kept so that list screen can be
        // built after the recorder is destroyed.
        Intent list = shadowOf(sing.get()).getNextStartedActivity();
        sing.destroy();

        List<SingLinearRecord> records = dao.loadAll();
        assertEquals(1, records.size());
        SingLinearRecord take = records.get(0);
        File wav = new File(take.getPath());
        assertTrue(wav.length() > 44 + 22050);   // the header and at least half a second of sound
        String[] frequencies = take.getFrequencies().split(",");
        // Intervals and frequencies are parallel comma lists with one interval for each pitch
        // sample.
        assertEquals(take.getIntervals().split(",").length, frequencies.length);
        // The last sampled pitch must be within 3 Hz of the tone.
        assertEquals(440, Float.parseFloat(frequencies[frequencies.length - 1]), 3);

        Activity files = Robolectric.buildActivity(SingRecordFilesActivity.class, list).setup().get();
        RecyclerView rows = files.findViewById(R.id.asr_recycler_files);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aia_name);
        assertEquals(wav.getName(), name.getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The MediaPlayer shadow can prepare a path only once media info is registered for it,
        // here with a 3000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<SingPlayerActivity> player = Robolectric.buildActivity(SingPlayerActivity.class,
                shadowOf(files).getNextStartedActivity()).setup();
        // The replay screen shows the recorded pitch again.
        waitFor(player.get().findViewById(R.id.asl_freq), "440.");
        player.destroy();
    }

    /** Renames the first row through its long-press menu. */
    private static void rename(RecyclerView rows, String name) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Same layout step as in the list checks. The long press opens the menu whose rename item
        // leads to the input dialog.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdl_rename).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText(name);
        rename.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void listDropsRowsWithoutFilesAndRenamesAndDeletesTakes() throws Exception {
        // kept has both a file and a row, orphan has a file but no row, and gone.wav has a row but
        // no file.
        File kept = new File(AppConfig.GECHANG_DIR, "kept.wav"), orphan = new File(AppConfig.GECHANG_DIR, "orphan.wav");
        new FileOutputStream(kept).close();
        new FileOutputStream(orphan).close();
        dao.insert(new SingLinearRecord(null, kept.getAbsolutePath(), "0", "440.0"));
        dao.insert(new SingLinearRecord(null, AppConfig.GECHANG_DIR + "gone.wav", "0", "440.0"));

        Activity files = Robolectric.setupActivity(SingRecordFilesActivity.class);
        // Opening the list keeps only kept. The row without a file is removed from the table, and
        // the file without a row is deleted.
        assertEquals(1, ((RecyclerView) files.findViewById(R.id.asr_recycler_files)).getAdapter().getItemCount());
        assertEquals(List.of(kept.getAbsolutePath()), List.of(dao.loadAll().get(0).getPath()));
        assertEquals(1, dao.count());
        assertTrue(kept.exists());
        assertFalse(orphan.exists());

        RecyclerView rows = files.findViewById(R.id.asr_recycler_files);
        // a name the folder cannot take leaves the take and its row as they were
        rename(rows, "no/such");
        assertTrue(kept.exists());
        assertEquals(List.of(kept.getAbsolutePath()), List.of(dao.loadAll().get(0).getPath()));

        // A valid name renames the file in the folder with .wav added, and updates the row's path.
        rename(rows, "Take 1");
        File renamed = new File(AppConfig.GECHANG_DIR + "Take 1.wav");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), dao.loadAll().get(0).getPath());

        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdl_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, dao.count());
        assertFalse(renamed.exists());
    }

    @Test
    public void playerWaitsForItsPlayerShowsTheLastPitchAndTakesAFileWithoutDuration() throws Exception {
        File take = new File(AppConfig.GECHANG_DIR, "take.wav");   // no readable duration
        new FileOutputStream(take).close();
        // The player reads its take from these keys: a path, intervals 0 and 100, and pitches
        // 220.0 and 440.0. The last pitch is the one expected on screen.
        PrefsUtils.put("KEY17", take.getAbsolutePath());
        PrefsUtils.put("KEY18", "0,100");
        PrefsUtils.put("KEY19", "220.0,440.0");
        // The registered media info gives a 100 ms duration, while the file itself is empty.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(100, 0));

        // With permissions denied, the player is never prepared, so after a second of looper time
        // its handler has no message 0 queued.
        grant(false);
        ActivityController<SingPlayerActivity> idle = Robolectric.buildActivity(SingPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Handler poll = ReflectionHelpers.getField(idle.get(), "handler");
        assertFalse(poll.hasMessages(0));   // nothing polls a player that was never prepared
        idle.destroy();

        grant(true);
        ActivityController<SingPlayerActivity> player = Robolectric.buildActivity(SingPlayerActivity.class).setup();
        // With permissions granted, the player prepares and shows the last stored pitch, 440.0 Hz.
        waitFor(player.get().findViewById(R.id.asl_freq), "：440.0 Hz");
        player.destroy();
    }

    @Test
    public void recorderHandsEachBufferToItsListenerAndWritesOnlyDuringATake() throws Exception {
        List<Integer> heard = new CopyOnWriteArrayList<>();
        // The listener records the length of each buffer it receives.
        RawRecorder recorder = new RawRecorder((data, length) -> heard.add(length));
        recorder.startWriterThread();
        recorder.pushData(new byte[100]);   // before the take
        // Waits up to 1 s for the first buffer to reach the listener.
        for (int i = 0; i < 100 && heard.size() < 1; i++) Thread.sleep(10);
        recorder.startRecording(AppConfig.GECHANG_DIR + "unit.raw");
        recorder.pushData(new byte[200]);
        for (int i = 0; i < 100 && heard.size() < 2; i++) Thread.sleep(10);
        recorder.stopWriterThread();
        assertEquals(List.of(100, 200), heard);
        // The .wav next to the .raw file is 44 header bytes plus the 200 bytes pushed during the
        // take. The 100 bytes pushed before the take reached the listener but were not written.
        assertEquals(44 + 200, new File(AppConfig.GECHANG_DIR + "unit.wav").length());
    }
}
