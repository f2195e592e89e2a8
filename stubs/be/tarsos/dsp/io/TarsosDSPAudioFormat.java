// Stand-in for TarsosDSP's TarsosDSPAudioFormat (be.tarsos.dsp.io), written from this app's callers.
package be.tarsos.dsp.io;

/** Linear PCM layout of a stream: bits per sample, channels, sign and byte order. */
public class TarsosDSPAudioFormat {

    private final int sampleSizeInBits;
    private final int channels;
    private final boolean signed;
    private final boolean bigEndian;

    /** {@code sampleRate} is not kept: dispatchers count buffers in samples, and pitch processors take the rate. */
    public TarsosDSPAudioFormat(float sampleRate, int sampleSizeInBits, int channels, boolean signed,
                                boolean bigEndian) {
        this.sampleSizeInBits = sampleSizeInBits;
        this.channels = channels;
        this.signed = signed;
        this.bigEndian = bigEndian;
    }

    /** Bytes of one frame: one sample of every channel. */
    public int getFrameSize() {
        return (sampleSizeInBits + 7) / 8 * channels;
    }

    /** Reads the first channel of frame {@code frame} in {@code bytes} as a value from -1 to 1. */
    public float toFloat(byte[] bytes, int frame) {
        int bytesPerSample = (sampleSizeInBits + 7) / 8;
        int start = frame * getFrameSize();
        int value = 0;
        for (int i = 0; i < bytesPerSample; i++) {
            int b = bytes[start + (bigEndian ? i : bytesPerSample - 1 - i)] & 0xFF;
            value = (value << 8) | b;
        }
        int full = 1 << (8 * bytesPerSample);
        if (signed && value >= full / 2) {
            value -= full;
        } else if (!signed) {
            value -= full / 2;
        }
        return value / (full / 2f);
    }
}
