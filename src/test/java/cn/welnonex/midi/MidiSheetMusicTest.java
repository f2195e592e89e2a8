/*
 * Builds small MIDI files byte by byte, opens them through UiChooseSongActivity's file browser tab
 * and checks what UiSheetMusicActivity draws and plays. It also checks the list of recently opened
 * files and the refusal of a truncated file. tapRow and idle are shared with other tests, such as
 * the guitar chooser test. setUp clears the static instances of AudioController and
 * PractiseAudioUtils so each test starts with new audio objects.
 */
package cn.welnonex.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raldanix.PractiseAudioUtils;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MidiSheetMusicTest {
    /**
     * The emulated external storage root, which is also the root of the browser tab.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * A one-track MIDI file at 96 pulses a quarter, 60 beats a minute, in 3/4; notes are
     * {start, length, key}. Running status throughout, a note ends with a note-on of velocity 0.
     */
    static byte[] midi(int[]... notes) {
        List<int[]> events = new ArrayList<>();
        for (int[] note : notes) {
            // Each note becomes a note-on of velocity 90 at its start and a note-on of velocity 0,
            // which ends it, at start plus length.
            events.add(new int[] {note[0], note[2], 90});
            events.add(new int[] {note[0] + note[1], note[2], 0});
        }
        // Sorted by tick, then by velocity, so at a shared tick the ending of one note comes
        // before the start of the next. For example, at 96 the end of {0, 96, 60} precedes the
        // start of {96, 96, 66}.
        events.sort(Comparator.comparingInt((int[] e) -> e[0]).thenComparingInt(e -> e[2]));
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        // The track opens with a tempo meta event (0x51) and a time signature meta event (0x58),
        // each at delta 0, carrying the values given in the comment above.
        track.writeBytes(new byte[] {0, -1, 0x51, 3, 0x0F, 0x42, 0x40, 0, -1, 0x58, 4, 3, 2, 24, 8});
        int time = 0;
        for (int[] e : events) {
            int delta = e[0] - time;
            // Deltas above 127 take two variable-length bytes: 192 is written as 0x81 then 0x40.
            if (delta > 127) {
                track.write(0x80 | delta >> 7);
            }
            track.write(delta & 0x7F);
            // The note-on status byte is written only before the first event; every later event
            // relies on running status.
            if (e == events.get(0)) {
                track.write(0x90);
            }
            time = e[0];
            track.write(e[1]);
            track.write(e[2]);
        }
        // End-of-track meta event at delta 0.
        track.writeBytes(new byte[] {0, -1, 0x2F, 0});
        byte[] body = track.toByteArray();
        // 22 bytes of headers: a 14-byte MThd chunk (length 6, format 0, one track, 96 pulses a
        // quarter) and 8 bytes of MTrk id and length.
        return ByteBuffer.allocate(22 + body.length).put("MThd".getBytes()).putInt(6).putShort((short) 0)
                .putShort((short) 1).putShort((short) 96).put("MTrk".getBytes()).putInt(body.length).put(body).array();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the row titled title in the activity's lists. */
    public static void tapRow(Activity activity, String title) {
        // Runs pending main-looper work first, so lists that fill asynchronously have their rows.
        idle(0);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches parts of texts, so every candidate is checked for an
        // exact match below.
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only texts inside a row directly under a RecyclerView count; the row, the text's
            // parent, is clicked.
            if (((TextView) view).getText().toString().equals(title) && view.getParent().getParent() instanceof RecyclerView) {
                ((View) view.getParent()).performClick();
                return;
            }
        }
        fail("no row " + title);
    }

    /** Picks a file at the root of the file browser tab; returns the intent it started. */
    private Intent pick(String name) {
        UiChooseSongActivity chooser = Robolectric.buildActivity(UiChooseSongActivity.class).setup().get();
        chooser.viewPager.setCurrentItem(2);
        tapRow(chooser, name);
        return shadowOf(chooser).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AudioController.class, "instance", null);
        ReflectionHelpers.setStaticField(PractiseAudioUtils.class, "instance", null);
        root.mkdirs();
    }

    @Test
    public void midiFilePickedInTheBrowserShowsItsNotesAndPlays() throws Exception {
        File file = new File(root, "waltz.mid");
        // The half note at 192 crosses the bar line at 288; F#4 comes back in the second measure.
        Files.write(file.toPath(), midi(new int[] {0, 96, 60}, new int[] {0, 96, 64}, new int[] {96, 96, 66},
                new int[] {192, 192, 67}, new int[] {288, 96, 66}));
        Intent intent = pick("waltz.mid");
        // The file browser hands on a file Uri and the file name as the title.
        assertEquals(Uri.fromFile(file), intent.getData());
        assertEquals("waltz.mid", intent.getStringExtra(UiSheetMusicActivity.EXTRA_TITLE_ID));

        UiSheetMusicActivity sheet = Robolectric.buildActivity(UiSheetMusicActivity.class, intent).setup().get();
        idle(1000);
        assertEquals(View.VISIBLE, sheet.sheetMusicView.getVisibility());
        List<String> drawn = new ArrayList<>();
        for (MusicSymbol symbol : sheet.sheetMusicView.staves.get(0).symbols) {
            for (NoteEvent note : ((ChordSymbol) symbol).notes) {
                // Each entry joins tick, key number, accidental and duration. Key 66 is drawn with
                // a sharp both times, and the half note at 192 appears as a quarter because the
                // bar ends at 288 = 3 × 96.
                drawn.add(note.tick + ":" + note.pitch.number + note.accidental + note.duration);
            }
        }
        assertEquals(Arrays.asList("0:60NoneQuarter", "0:64NoneQuarter", "96:66SharpQuarter", "192:67NoneQuarter",
                "288:66SharpQuarter"), drawn);

        sheet.playerLayout.getChildAt(0).performClick();
        // At 60 beats a minute a quarter lasts one second, so by 1.5 s the notes at ticks 0 and 96
        // have sounded and the one at 192 has not.
        idle(1500);
        ShadowSoundPool pool = shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(PractiseAudioUtils.getInstance(sheet), "soundPool"));
        assertTrue(pool.wasResourcePlayed(R.raw.w40) && pool.wasResourcePlayed(R.raw.w42) && pool.wasResourcePlayed(R.raw.b42));
        assertFalse(pool.wasResourcePlayed(R.raw.w44));
        idle(1000);
        // By 2.5 s the note at tick 192 has sounded as well.
        assertTrue(pool.wasResourcePlayed(R.raw.w44));
        idle(2000);
        // By 4.5 s playback is past the last note's end at tick 384, 4 s, and the pulse reads -1.
        assertEquals(-1, sheet.playerLayout.getPulse());
    }

    @Test
    public void recentListKeepsTheLastOpenedFirstAndReopensIt() throws Exception {
        // a.mid is opened twice and gone.mid last, before it is deleted.
        for (String name : new String[] {"a.mid", "b.mid", "a.mid", "gone.mid"}) {
            Files.write(new File(root, name).toPath(), midi(new int[] {0, 96, 60}));
            pick(name);
        }
        // A file that is no longer there drops out of the list.
        new File(root, "gone.mid").delete();

        UiChooseSongActivity chooser = Robolectric.buildActivity(UiChooseSongActivity.class).setup().get();
        idle(0);
        List<String> titles = new ArrayList<>();
        // Tab 1 is the recent-files list.
        UiFrgRecentSongs fragment = (UiFrgRecentSongs) ((MidiPager) chooser.viewPager.getAdapter()).getItem(1);
        for (int i = 0; i < fragment.aet_recycler.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) fragment.aet_recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.midi_item_title)).getText().toString());
        }
        // The list holds each file once, the most recently opened first, and gone.mid is missing
        // now that it is deleted.
        assertEquals(Arrays.asList("a.mid", "b.mid"), titles);
        fragment.aet_recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is b.mid; tapping it starts the viewer with that file's Uri.
        assertEquals(Uri.fromFile(new File(root, "b.mid")), shadowOf(chooser).getNextStartedActivity().getData());
    }

    @Test
    public void fileThatIsNoMidiIsRefusedAndNotRemembered() throws Exception {
        // Cut to 30 bytes: the 22 header bytes and only 8 bytes of the track.
        Files.write(new File(root, "cut.mid").toPath(), Arrays.copyOf(midi(new int[] {0, 96, 60}), 30));
        assertNull(pick("cut.mid"));
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith(message.getContext().getString(R.string.midi_invalid_file)));
        // The refused file was not written to the recent-files preferences, which stay unset.
        assertNull(message.getContext().getSharedPreferences("midisheetmusic.recentFiles", 0).getString("recentFiles", null));
    }
}
