/*
 * Tests of AudioController's two playback paths: short piano sounds go through the SoundPool held
 * by PractiseAudioUtils, and mixed chord files go through a MediaPlayer. Both classes are
 * singletons, so freshPlayer nulls their static instance fields before each test; that way every
 * test gets new players and empty shadow records. Codes is an EventBus subscriber that collects
 * each CodeHolder code posted while it is registered.
 */
package cn.welnonex.audioctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import app.event.CodeHolder;
import cn.raldanix.PractiseAudioUtils;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {

    public static class Codes {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onCode(CodeHolder holder) {
            codes.add(holder.getCode());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshPlayer() {
        ReflectionHelpers.setStaticField(PractiseAudioUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioController.class, "instance", null);
    }

    /**
     * Reads the private soundPool field of the sound helper and returns its shadow, which records
     * which resources were played.
     */
    private ShadowSoundPool keySounds() {
        SoundPool pool = ReflectionHelpers.getField(PractiseAudioUtils.getInstance(context), "soundPool");
        return shadowOf(pool);
    }

    @Test
    public void aPianoKeyPlaysItsSoundAndPostsItsStreamForTheStop() {
        Codes codes = new Codes();
        // Registration spans only the play call, so the single recorded code must be the stream id
        // that the key's play returned.
        EventBus.getDefault().register(codes);
        keySounds().clearPlayed();
        int streamId = AudioController.getInstance(context).play(R.raw.b43, R.id.pv_b_43);
        EventBus.getDefault().unregister(codes);
        assertTrue(keySounds().wasResourcePlayed(R.raw.b43));
        assertEquals(List.of(streamId), codes.codes);
    }

    @Test
    public void aMixedChordFilePlaysAndEndsTheOneBefore() {
        String first = context.getCacheDir() + "/chord1.wav";
        String second = context.getCacheDir() + "/chord2.wav";
        // Each path is given a 1500 ms duration and no preparation delay, so the shadow player can
        // prepare and start it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(1500, 0));
        AudioController controller = AudioController.getInstance(context);

        controller.playMixedAudio(first);
        MediaPlayer firstPlayer = controller.mixedPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(firstPlayer).getState());
        assertEquals(DataSource.toDataSource(first), shadowOf(firstPlayer).getDataSource());

        // Starting the second file must release the first player, leaving it in the END state, and
        // mixedPlayer must then point at a player on the second path.
        controller.playMixedAudio(second);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertEquals(DataSource.toDataSource(second), shadowOf(controller.mixedPlayer).getDataSource());
    }
}
