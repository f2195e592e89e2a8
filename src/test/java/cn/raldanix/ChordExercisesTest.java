/*
 * Drives the chord exercises P6 to P9 through the Practise helpers. Each screen is started, its
 * question is read by reflection, and the play button is checked against the keys the question
 * holds. Then one right and one wrong answer are given before the stored record for that exercise
 * is checked. P6 also rebuilds its block chord from the key sounds and checks that the mixed file
 * reaches the sound thread's player, and P7 first picks the chord type from a dialog.
 */
package cn.raldanix;

import static cn.raldanix.basehelper.Practise.id;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;

import cn.raldanix.p6_3hexian.ChordQuestion;
import cn.raldanix.p6_3hexian.P6Activity;
import cn.raldanix.p7_3hexian.P7Activity;
import cn.raldanix.p8_3hexian.P8Activity;
import cn.raldanix.p8_3hexian.TriadPractiseSubject;
import cn.raldanix.p9_7hexian.P9Activity;
import cn.raldanix.p9_7hexian.P9Subject;
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.Practise;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** P6 to P9, started as the practice tab starts them: a chord is played, judged, recorded. */
@RunWith(RobolectricTestRunner.class)
public class ChordExercisesTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Practise.closeAll();
    }


    /**
     * Takes the 16-bit little-endian samples after a 44-byte header. An odd byte at the end is
     * left out, so a 1045-byte file gives (1045 - 44) / 2 = 500 samples.
     */
    private static short[] samples(byte[] wav) {
        short[] samples = new short[(wav.length - 44) / 2];
        ByteBuffer.wrap(wav, 44, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /**
     * The raw resource is found by the key's name, and the stream is closed after reading.
     */
    private static short[] keySound(AutoPlayEntity key) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getResources().openRawResource(
                context.getResources().getIdentifier(key.getName(), "raw", context.getPackageName()))) {
            return samples(in.readAllBytes());
        }
    }

    /** The block chord is one WAV file: the three key sounds added sample by sample. */
    @Test
    public void p6NamesATriadPlayedBrokenAndTogether() throws Exception {
        P6Activity screen = start(P6Activity.class);
        ChordQuestion question = ReflectionHelpers.getField(screen, "quiz");
        click(screen, R.id.app6_btn10);
        assertTrue(played(question.getRootEntity(), question.getThirdEntity(), question.getFifthEntity()));

        String mix = question.getMixedAudioPath();
        short[] mixed = samples(Files.readAllBytes(Paths.get(mix)));
        short[] root = keySound(question.getRootEntity()), third = keySound(question.getThirdEntity()),
                fifth = keySound(question.getFifthEntity());
        assertEquals(Math.max(root.length, Math.max(third.length, fifth.length)), mixed.length);
        // Every 97th sample is compared: 0, 97, 194 and so on.
        for (int s = 0; s < mixed.length; s += 97) {
            // A sound shorter than the mix adds 0 past its end. The sum is an int, so it may go
            // beyond the short range.
            int sum = (s < root.length ? root[s] : 0) + (s < third.length ? third[s] : 0) + (s < fifth.length ? fifth[s] : 0);
            // The mix holds the sum clipped to the short range: 20000 + 15000 + 0 = 35000 is
            // stored as 32767.
            assertEquals(Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum)), mixed[s]);
        }
        // Tells the shadow player that the file lasts 1000 ms and prepares at once, so it can be
        // handed this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mix), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(screen, R.id.app6_btn12);
        AudioController sound = AudioController.getInstance(screen);
        // the player is made on the sound thread, then handed the file
        assertTrue(cn.raldanix.basehelper.Practise.await(() -> {
            MediaPlayer player = ReflectionHelpers.getField(sound, "mixedPlayer");
            return player != null && DataSource.toDataSource(mix).equals(shadowOf(player).getDataSource());
        }));

        // Answer buttons count from 1, so chord type t is button t + 1. After button 7 the
        // question is read again, because it has changed.
        click(screen, id("app6_btn" + (question.getChordType() + 1)));
        click(screen, R.id.app6_btn7);
        question = ReflectionHelpers.getField(screen, "quiz");
        // (t + 1) % 4 + 1 is always another of the four buttons: type 3 gives button 1 and type 0
        // gives button 2, so this answer is wrong.
        click(screen, id("app6_btn" + ((question.getChordType() + 1) % 4 + 1)));
        // After one right and one wrong answer, the record for exercise 6 reads "2/1".
        assertEquals("2/1", record("6"));
    }

    /**
     * Button 9 opens the type list, then the index is selected and the positive button pressed, as
     * a user would.
     */
    private static void pickType(P7Activity screen, int type) {
        click(screen, R.id.app7_btn9);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(type);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Each chord type of the list can be chosen, the first one too. */
    @Test
    public void p7NamesTheInversionOfTheChosenTriad() throws Exception {
        P7Activity screen = start(P7Activity.class);
        // Type 1 is picked before type 0, so picking the first entry must change the question
        // back.
        pickType(screen, 1);
        cn.raldanix.p7_3hexian.ChordQuestion question = ReflectionHelpers.getField(screen, "question");
        assertEquals(1, question.getChordType());
        pickType(screen, 0);
        question = ReflectionHelpers.getField(screen, "question");
        assertEquals(0, question.getChordType());
        // the answer's staff draws the chord just picked
        assertSame(question, ReflectionHelpers.getField(screen.findViewById(R.id.app7_staff), "subject"));
        click(screen, R.id.app7_btn10);
        assertTrue(played(question.getFirstNote(), question.getSecondNote(), question.getThirdNote()));

        click(screen, id("app7_btn" + (question.getInversion() + 1)));
        click(screen, R.id.app7_btn7);
        question = ReflectionHelpers.getField(screen, "question");
        // (i + 1) % 3 + 1 picks another of the three inversion buttons.
        click(screen, id("app7_btn" + ((question.getInversion() + 1) % 3 + 1)));
        assertEquals("2/1", record("7"));
    }

    @Test
    public void p8NamesTriadAndInversionUnderItsTitle() throws Exception {
        P8Activity screen = start(P8Activity.class);
        // The title lives in the action bar's custom view.
        TextView title = screen.getSupportActionBar().getCustomView().findViewById(R.id.tnb_title);
        assertEquals(screen.getString(R.string.frg1_hexian_3), title.getText().toString());
        TriadPractiseSubject question = ReflectionHelpers.getField(screen, "subject");
        click(screen, R.id.app8_btn51);
        assertTrue(played(question.getRootNote(), question.getThirdNote(), question.getFifthNote()));

        click(screen, id("app8_btn" + (question.getChordType() + 1)));
        click(screen, R.id.app8_btn50);
        question = ReflectionHelpers.getField(screen, "subject");
        // The same wrong-answer rule, over ten chord-type buttons.
        click(screen, id("app8_btn" + ((question.getChordType() + 1) % 10 + 1)));
        assertEquals("2/1", record("8"));
    }

    @Test
    public void p9NamesASeventhChord() throws Exception {
        P9Activity screen = start(P9Activity.class);
        P9Subject question = ReflectionHelpers.getField(screen, "subject");
        click(screen, R.id.app9_btn21);
        assertTrue(played(question.getFirstEntity(), question.getSecondEntity(), question.getThirdEntity(), question.getFourthEntity()));

        click(screen, id("app9_btn" + (question.getSubjectType() + 1)));
        click(screen, R.id.app9_btn20);
        question = ReflectionHelpers.getField(screen, "subject");
        // The same rule, over eight seventh-chord buttons.
        click(screen, id("app9_btn" + ((question.getSubjectType() + 1) % 8 + 1)));
        assertEquals("2/1", record("9"));
    }
}
