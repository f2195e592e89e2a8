/*
 * Stores a three-note song under the preference key KEY10, opens DisplaySongActivity and checks
 * that the stave has drawn it. It then checks that the shared score player stays idle at first and
 * is running once five seconds of main-looper time have passed.
 */
package cn.welnonex.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;
import compose.Composer;
import ro.belnebex.music_score.FM_Score;
import ro.belnebex.music_score.ScorePlayer;

@RunWith(RobolectricTestRunner.class)
public class DisplaySongActivityTest {

    @Test
    public void showsTheComposerUnderKey10AndPlaysItFiveSecondsLater() {
        Composer song = new Composer("DO", "4/4", "treble", "96", 0);
        song.addKeyNote("c/4", "q", "up", "", "0", "", "0", "0", "1");
        song.addKeyNote("e/4", "q", "up", "", "0", "", "0", "0", "2");
        song.addBar();
        song.addKeyNote("g/4", "h", "up", "", "0", "", "0", "0", "1");
        // Called for its effect on song before it is stored; the returned value is not used.
        song.getComposeJson();
        PrefsUtils.put("KEY10", song);

        DisplaySongActivity activity = Robolectric.buildActivity(DisplaySongActivity.class).setup().get();
        // The stave's private elements list is read by reflection: two columns, one bar line and
        // the closing half note give four entries.
        FM_Score stave = activity.findViewById(R.id.stave);
        // two note columns, a bar line and the last note
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(stave, "elements")).size());
        ScorePlayer player = ScorePlayer.getInstance(activity);
        assertFalse(player.isRunning());
        // Five seconds of simulated main-looper time run every delayed task posted up to then, the
        // start of playback among them.
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(player.isRunning());
        // The player comes from getInstance, so it is stopped here to keep it from running on into
        // later tests.
        player.stop();
    }
}
