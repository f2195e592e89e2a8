package ro.belnebex.music_score;

import android.content.Context;

import cn.raldanix.basehelper.PianoNoteHelper;
import cn.welnonex.audioctrl.AudioController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The player's engine: the tempo and time signature that note lengths are reckoned in, the
 * playing flag, the keys held down, and the notes sounded through the app's sound core.
 */
class Engine {
    static volatile boolean playing = false;
    static int timeSignatureNumerator = 4;
    static int timeSignatureDenominator = 4;
    /** Beats of timeSignatureDenominator per minute. */
    static int tempo = 96;
    /**
     * SoundPlayer's asset sound for each key it mixes. It stays empty: ScoreBuilder sends every
     * note to the engine, which sounds it through the sound core.
     */
    static final Map<Integer, String> soundFiles = new HashMap<>();
    /** How long SoundPlayer fades a sound out, in milliseconds. */
    static int releaseTime = 100;

    private final boolean[] pressed = new boolean[89];
    private final AudioController audio;

    Engine(Context context) {
        audio = AudioController.getInstance(context);
    }

    /**
     * Waits ms milliseconds and returns the time that really passed. A plain wait ends early
     * once playing stops; a precise one always runs its time, in steps of 1 ms.
     */
    static long waitFor(long ms, boolean precise) {
        long start = System.nanoTime();
        long end = start + ms * 1000000L;
        long left;
        while ((left = (end - System.nanoTime()) / 1000000L) > 0 && (precise || playing)) {
            try {
                Thread.sleep(Math.min(left, precise ? 1 : 10));
            } catch (InterruptedException e) {
                break;
            }
        }
        return (System.nanoTime() - start) / 1000000L;
    }

    /**
     * Milliseconds of count notes of the given value (4 a quarter) with dots; a tuplet of n puts n
     * notes in the time of the power of two below n (3 in the time of 2).
     */
    static long computeDuration(@FM_DurationValue int duration, int dots, int count, int tuplet) {
        double beats = (double) timeSignatureDenominator * count / duration * (2 - Math.pow(0.5, dots));
        if (tuplet > 2) {
            beats = beats * Integer.highestOneBit(tuplet - 1) / tuplet;
        }
        return Math.round(beats * 60000 / tempo);
    }

    void reset() {
        Arrays.fill(pressed, false);
    }

    /** The sound core plays every key at one loudness, so velocity changes nothing. */
    void playNote(int key, int velocity) {
        pressKey(key);
    }

    void pressKey(int key) {
        pressed[key] = true;
        // the 88 keys from A0 in order, each named by its raw sound ("w45" is A4)
        audio.playNote(PianoNoteHelper.SCALE_ENTITIES[key - 1].getName());
    }

    /**
     * Lets the key up; its short sound dies away by itself, so the notes of a chord, which follow
     * one another without a wait, ring together.
     */
    void releaseKey(int key) {
        pressed[key] = false;
    }

    boolean isKeyPressed(int key) {
        return pressed[key];
    }

    /** Ends the playing; the keys' short sounds die away by themselves. */
    void stopAll() {
        playing = false;
        reset();
    }
}
