package cn.welnonex.audioctrl;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import app.prefs.PrefKeys;
import cn.raldanix.PractiseAudioUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The app's one sound player. The 88 key sounds (raw w00..w80, b00..b74) play through the
 * SoundPool of PractiseAudioUtils, which posts app.event.CodeHolder(streamId) for each play; a
 * mixed chord file plays through a MediaPlayer.
 */
public class AudioController {

    /** Piano sound tails in ms for the four choices of piano2.SettingActivity (0 and unknown: 800). */
    private static final int[] TAIL_TIMES = {800, 200, 500, 2000};
    private static final int TAIL_STEP = 10;

    private static AudioController instance;
    private static WeakReference<Activity> attached = new WeakReference<>(null);

    private final Context context;
    private final PractiseAudioUtils sounds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    MediaPlayer mixedPlayer;

    private AudioController(Context context) {
        this.context = context;
        sounds = PractiseAudioUtils.getInstance(context);
    }

    public static synchronized AudioController getInstance(Context context) {
        if (instance == null) {
            instance = new AudioController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The piano screen that shows the key views; play(resId, viewId) holds a note while its view
     * is pressed.
     */
    public static void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    /** Plays the key whose raw sound is named name, e.g. "w45" (A4). */
    public void playNote(String name) {
        sounds.playSoundByRawName(name);
    }

    /**
     * Plays the raw sound resId for the piano key view viewId. The sound stops once the key is
     * released and the tail set in the piano's settings (VALUE_MYPIANO2_SET) has passed.
     */
    public int play(int resId, final int viewId) {
        final int streamId = sounds.playSoundByRawId(resId);
        int setting = context.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE)
                .getInt(PrefKeys.VALUE_MYPIANO2_SET, 0);
        final int tail = setting >= 0 && setting < TAIL_TIMES.length ? TAIL_TIMES[setting] : TAIL_TIMES[0];
        // A key in a scrolling view shows as pressed only once the tap timeout has passed (the
        // view's own check, posted after this one), so the first look comes a step later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isKeyPressed(viewId)) {
                    handler.postDelayed(this, TAIL_STEP);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopSound(streamId);
                        }
                    }, tail);
                }
            }
        }, ViewConfiguration.getTapTimeout() + TAIL_STEP);
        return streamId;
    }

    private static boolean isKeyPressed(int viewId) {
        Activity activity = attached.get();
        View key = activity == null ? null : activity.findViewById(viewId);
        return key != null && key.isPressed();
    }

    public void stopSound(int streamId) {
        sounds.stopSoundByRawId(streamId);
    }

    /** Plays a chord mixed into one audio file, ending the previous one. */
    public synchronized void playMixedAudio(String path) {
        if (mixedPlayer != null) {
            mixedPlayer.release();
        }
        mixedPlayer = new MediaPlayer();
        try {
            mixedPlayer.setDataSource(path);
            mixedPlayer.prepare();
            mixedPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
