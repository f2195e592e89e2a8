package cn.raldanix.basehelper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;

import cn.raldanix.PractiseAudioUtils;
import cn.welnonex.audioctrl.AudioController;

import ro.belnebex.music_score.ScorePlayer;

import butterknife.internal.DebouncingOnClickListener;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: starts an exercise as the practice tab does, clicks, and reads the score record. */
public class Practise {

    /** The microphone and storage granted, the key sounds and score player fresh, no reference A4 before each play. */
    public static <T extends Activity> T start(Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(PractiseAudioUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioController.class, "instance", null);
        ReflectionHelpers.setStaticField(ScorePlayer.class, "instance", null);
        prefs().edit().putBoolean("VALUE_PLAY_STANDARD", false).commit();
        // A click whose debounce was left pending by an earlier test would be dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        started.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens started, so none stays on the event bus or at the microphone. */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** A view id by its name. */
    public static int id(String name) {
        return ReflectionHelpers.getStaticField(cn.zhiyin.R.id.class, name);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
    }

    /** The score record's own preferences. */
    public static SharedPreferences scores() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("KEY_SCORE_RECORD", Context.MODE_PRIVATE);
    }

    /** Answers and right answers recorded for the exercise's record suffix. */
    public static String record(String key) {
        return scores().getInt("VALUE_SCORE_RECORD_T" + key, 0) + "/" + scores().getInt("VALUE_SCORE_RECORD_C" + key, 0);
    }

    /** A tap, and the few seconds a user takes before the next one (a play pauses the others). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !holds(condition); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return holds(condition);
    }

    /** The sound pool's record grows on the playing thread while it is read here: a clash reads again. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }

    /** Waits until every one of the keys has sounded. */
    public static boolean played(AutoPlayEntity... keys) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SoundPool pool = ReflectionHelpers.getField(PractiseAudioUtils.getInstance(context), "soundPool");
        ShadowSoundPool sounds = shadowOf(pool);
        return await(() -> {
            for (AutoPlayEntity key : keys) {
                if (!sounds.wasResourcePlayed(context.getResources().getIdentifier(key.getName(), "raw", context.getPackageName()))) {
                    return false;
                }
            }
            return true;
        });
    }
}
