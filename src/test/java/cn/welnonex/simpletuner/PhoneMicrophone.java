package cn.welnonex.simpletuner;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A phone's microphone hearing a sine at {@link #frequency} (0: silence), 16-bit at 22050 Hz in
 * real time. Robolectric's own AudioRecord asks a 250 ms minimum buffer, more than the screens that
 * read 1024 samples at a time accept; this one asks what a phone does.
 */
@Implements(AudioRecord.class)
public class PhoneMicrophone {
    public static volatile double frequency;
    public static volatile int reads;
    private long t;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
        return 1792;
    }

    @Implementation
    protected int native_start(int event, int session) {
        return 0;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i + 1 < size; i += 2, t++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * frequency * t / 22050));
            data[offset + i] = (byte) s;
            data[offset + i + 1] = (byte) (s >> 8);
        }
        try {
            Thread.sleep(size * 500L / 22050);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        reads++;
        return size;
    }
}
