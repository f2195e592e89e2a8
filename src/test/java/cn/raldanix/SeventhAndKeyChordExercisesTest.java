/*
 * Robolectric tests for the P10 to P13 chord screens, plus one test that builds chord questions
 * directly. Each screen test starts the screen, reads its question by reflection, presses play and
 * checks the chord's notes, then gives one right answer and one wrong one across next. The
 * exercise's record must then read two judged, one right. P10 also chooses a chord type through a
 * dialog and follows the mixed recording into the audio controller's player. Other checks build
 * many fresh questions to see how often cases come up and how chords are named. The high-range
 * test runs six question constructors on worker threads under a time limit.
 */
package cn.raldanix;

import static cn.raldanix.basehelper.Practise.id;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.Practise;
import cn.raldanix.p10_7hexian.ChordQuestion;
import cn.raldanix.p10_7hexian.P10Activity;
import cn.raldanix.p11_7hexian.P11Activity;
import cn.raldanix.p11_7hexian.P11ChordQuestion;
import cn.raldanix.p12_dahexian.P12Activity;
import cn.raldanix.p13_dahexian.ChordQuiz;
import cn.raldanix.p13_dahexian.P13Activity;
import cn.raldanix.p8_3hexian.TriadPractiseSubject;
import cn.raldanix.p9_7hexian.P9Subject;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** P10 to P13, started as the practice tab starts them: a chord is asked, judged, recorded. */
@RunWith(RobolectricTestRunner.class)
public class SeventhAndKeyChordExercisesTest {

    @After
    public void closeScreens() {
        // Closes all screens after each test, so none stays open for the next.
        Practise.closeAll();
    }


    /** The chosen chord type is the one asked, drawn and sounded whole. */
    @Test
    public void p10NamesTheInversionOfTheChosenSeventh() throws Exception {
        P10Activity screen = start(P10Activity.class);
        // btn9 opens the chord-type list; type 2 is chosen, and both the first question and the
        // question after next must use it.
        click(screen, R.id.app10_btn9);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ChordQuestion question = ReflectionHelpers.getField(screen, "exercise");
        assertEquals(2, question.getQuestionType());
        // The staff view draws the same question object that is asked.
        assertSame(question, ReflectionHelpers.getField(screen.findViewById(R.id.app10_staff), "subject"));

        click(screen, R.id.app10_btn10);
        // btn10 sounds the four chord notes one by one.
        assertTrue(played(question.getRootSound(), question.getThirdSound(), question.getFifthSound(), question.getSeventhSound()));
        String mix = question.getMixedAudioPath();
        // Registers a 1000 ms duration with no preparation delay for the mixed file's path, so
        // Robolectric's shadowed media player has media info for the data source it is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mix), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(screen, R.id.app10_btn12);
        AudioController sound = AudioController.getInstance(screen);
        // The controller's mixed player is polled for with await rather than read at once, then
        // checked to hold the mixed file.
        assertTrue(Practise.await(() -> ReflectionHelpers.getField(sound, "mixedPlayer") != null));
        assertEquals(DataSource.toDataSource(mix), shadowOf((MediaPlayer) ReflectionHelpers.getField(sound, "mixedPlayer")).getDataSource());

        click(screen, id("app10_btn" + (question.getAnswerIndex() + 1)));
        click(screen, R.id.app10_btn7);
        question = ReflectionHelpers.getField(screen, "exercise");
        assertEquals(2, question.getQuestionType());
        // (i+1)%4+1 gives any button but the right one.
        click(screen, id("app10_btn" + ((question.getAnswerIndex() + 1) % 4 + 1)));
        assertEquals("2/1", record("10"));
    }

    @Test
    public void p11NamesOneOfTwentyOneSevenths() throws Exception {
        P11Activity screen = start(P11Activity.class);
        P11ChordQuestion question = ReflectionHelpers.getField(screen, "question");
        click(screen, R.id.app11_btn51);
        assertTrue(played(question.getFirstNote(), question.getSecondNote(), question.getThirdNote(), question.getFourthNote()));

        click(screen, id("app11_btn" + (question.getCaseIndex() + 1)));
        click(screen, R.id.app11_btn50);
        question = ReflectionHelpers.getField(screen, "question");
        // The wrong button cycles over all 21 cases.
        click(screen, id("app11_btn" + ((question.getCaseIndex() + 1) % 21 + 1)));
        assertEquals("2/1", record("11"));

        // Builds 150 fresh questions and marks each case drawn; cases 10, 15 and 20 must each come
        // up, and the failure message prints the marks.
        boolean[] asked = new boolean[21];
        for (int i = 0; i < 150; i++) {
            asked[new P11ChordQuestion(screen).getCaseIndex()] = true;
        }
        assertTrue(Arrays.toString(asked), asked[10] && asked[15] && asked[20]);
    }

    /** A range chosen high on the keyboard, above the highest start a chord fits on, still asks. */
    @Test
    public void chordsStillComeWhenTheRangeStartsHighOnTheKeyboard() throws Exception {
        // The range starts high on the keyboard for the six constructors below.
        MyApplication.setPianoLow(70);
        MyApplication.setPianoHigh(87);
        Context context = RuntimeEnvironment.getApplication();
        List<Callable<Object>> questions = List.of(() -> new cn.raldanix.p7_3hexian.ChordQuestion(context, 0),
                () -> new TriadPractiseSubject(context), () -> new P9Subject(context),
                () -> new ChordQuestion(context, 0), () -> new P11ChordQuestion(context),
                () -> new cn.raldanix.p12_dahexian.ChordQuestion(context, 0));
        // Daemon threads, so a constructor that never returns cannot keep the test JVM running.
        ExecutorService asker = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        });
        // invokeAll cancels any task not finished within 10 seconds, so isCancelled catches a
        // constructor that does not end, and get() rethrows any exception it raised.
        for (Future<Object> question : asker.invokeAll(questions, 10, TimeUnit.SECONDS)) {
            assertFalse(question.isCancelled());
            question.get();
        }
    }

    /** The key is sounded, then the triad of a degree; the staff is centred on the chord. */
    @Test
    public void p12NamesTheDegreeOfATriadInAKey() throws Exception {
        P12Activity screen = start(P12Activity.class);
        cn.raldanix.p12_dahexian.ChordQuestion question = ReflectionHelpers.getField(screen, "practiseHelper");
        click(screen, R.id.app12_btn51);
        // The two key notes sound first, then root, third and fifth.
        assertTrue(played(question.getStartEntity(), question.getNextEntity(), question.getRootNote(),
                question.getThirdNote(), question.getFifthNote()));
        int root = Arrays.asList(PianoNoteHelper.SCALE_ENTITIES).indexOf(question.getRootNote());
        int fifth = Arrays.asList(PianoNoteHelper.SCALE_ENTITIES).indexOf(question.getFifthNote());
        // The staff centre is the integer mean of the root and fifth keyboard indices: root 40 and
        // fifth 47 give 43.
        assertEquals((root + fifth) / 2, question.getSequenceLength());

        click(screen, id("app12_btn" + (question.getLevelIndex() + 1)));
        click(screen, R.id.app12_btn50);
        question = ReflectionHelpers.getField(screen, "practiseHelper");
        // In P12, next is btn50, and the wrong button cycles over seven levels.
        click(screen, id("app12_btn" + ((question.getLevelIndex() + 1) % 7 + 1)));
        assertEquals("2/1", record("12"));
    }

    /** The chord of a key's degree, by name; the seventh degree's is diminished. */
    @Test
    public void p13NamesTheChordOfADegree() {
        P13Activity screen = start(P13Activity.class);
        ChordQuiz quiz = ReflectionHelpers.getField(screen, "quiz");
        click(screen, id("app13_btn" + (quiz.getAnswerIndex() + 1)));
        click(screen, R.id.app13_btn7);
        quiz = ReflectionHelpers.getField(screen, "quiz");
        click(screen, id("app13_btn" + ((quiz.getAnswerIndex() + 1) % 4 + 1)));
        assertEquals("2/1", record("13"));

        Context context = RuntimeEnvironment.getApplication();
        // Among 200 fresh quizzes, each one asking the seventh degree must name a chord ending in
        // "dim"; the message shows the chord.
        for (int i = 0; i < 200; i++) {
            quiz = new ChordQuiz(context);
            if (quiz.getLevelName().equals(context.getString(R.string.p12_value_level7))) {
                assertTrue(quiz.getAnswerChord(), quiz.getAnswerChord().endsWith("dim"));
            }
        }
    }
}
