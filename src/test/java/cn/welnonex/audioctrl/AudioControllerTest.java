package cn.welnonex.audioctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import app.event.CodeHolder;
import app.prefs.PrefKeys;
import cn.raldanix.PractiseAudioUtils;
import cn.zhiyin.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioControllerTest.StoppingSoundPool.class)
public class AudioControllerTest {

    /** Records the streams stopped, which the framework's shadow doesn't. */
    @Implements(SoundPool.class)
    public static class StoppingSoundPool extends ShadowSoundPool {
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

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
        StoppingSoundPool.stopped.clear();
    }

    private ShadowSoundPool keySounds() {
        SoundPool pool = ReflectionHelpers.getField(PractiseAudioUtils.getInstance(context), "soundPool");
        return shadowOf(pool);
    }

    @Test
    public void aKeyNamePlaysTheSoundOfThatName() {
        keySounds().clearPlayed();
        AudioController.getInstance(context).playNote("w45");
        assertTrue(keySounds().wasResourcePlayed(R.raw.w45));
        assertFalse(keySounds().wasResourcePlayed(R.raw.b44));
    }

    @Test
    public void aPianoKeyPlaysItsSoundAndPostsItsStreamForTheStop() {
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        keySounds().clearPlayed();
        int streamId = AudioController.getInstance(context).play(R.raw.b43, R.id.pv_b_43);
        EventBus.getDefault().unregister(codes);
        assertTrue(keySounds().wasResourcePlayed(R.raw.b43));
        assertEquals(List.of(streamId), codes.codes);
    }

    @Test
    public void aHeldPianoKeySoundsUntilReleasedThenForTheSetTail() {
        context.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE).edit()
                .putInt(PrefKeys.VALUE_MYPIANO2_SET, 1).commit();
        Activity piano = Robolectric.buildActivity(Activity.class).setup().get();
        View key = new View(piano);
        key.setId(R.id.pv_b_43);
        piano.setContentView(key);
        AudioController.attach(piano);
        key.setPressed(true);

        int streamId = AudioController.getInstance(context).play(R.raw.b43, R.id.pv_b_43);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 3000));
        assertTrue(StoppingSoundPool.stopped.isEmpty());

        key.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(StoppingSoundPool.stopped.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(streamId), StoppingSoundPool.stopped);
    }

    @Test
    public void aMixedChordFilePlaysAndEndsTheOneBefore() {
        String first = context.getCacheDir() + "/chord1.wav";
        String second = context.getCacheDir() + "/chord2.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(1500, 0));
        AudioController controller = AudioController.getInstance(context);

        controller.playMixedAudio(first);
        MediaPlayer firstPlayer = controller.mixedPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(firstPlayer).getState());
        assertEquals(DataSource.toDataSource(first), shadowOf(firstPlayer).getDataSource());

        controller.playMixedAudio(second);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertEquals(DataSource.toDataSource(second), shadowOf(controller.mixedPlayer).getDataSource());
    }
}
