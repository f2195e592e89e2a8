package cn.welnonex.simpletuner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.BooleanSupplier;

/** Test helper: the microphone hears a sine tone, in real time; waiting for the screen to show it. */
public class Tone {

    public static void feed(double freq) {
        long[] t = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                int rate = record.getSampleRate();
                for (int i = 0; i < size; i++, t[0]++) {
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * freq * t[0] / rate));
                }
                try {
                    Thread.sleep(size * 1000L / rate);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
