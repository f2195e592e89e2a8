package cn.raldanix.n0_fftaudio;

import org.robolectric.shadows.ShadowAudioRecord;

/** A microphone that hears a steady sine tone: 16-bit mono PCM at 22050 Hz, paced in real time. */
public class ToneSource implements ShadowAudioRecord.AudioRecordSource {

    private final double frequency;
    private long sample;

    public ToneSource(double frequency) {
        this.frequency = frequency;
    }

    @Override
    public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i + 1 < size; i += 2, sample++) {
            short value = (short) (12000 * Math.sin(2 * Math.PI * frequency * sample / 22050));
            data[offset + i] = (byte) value;
            data[offset + i + 1] = (byte) (value >> 8);
        }
        try {
            Thread.sleep(size * 1000L / 2 / 22050);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }
}
