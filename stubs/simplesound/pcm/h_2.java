// Stand-in for simplesound's WAV audio format (simplesound.pcm), under the names this app's callers use.
package simplesound.pcm;

/** The PCM layout written into a WAV header. */
public class h_2 {

    final int sampleRate;
    final int channels;
    final int bitsPerSample;

    h_2(int sampleRate, int channels, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    /** Mono 16-bit PCM at {@code sampleRate}. */
    public static h_2 i(int sampleRate) {
        return new h_2(sampleRate, 1, 16);
    }
}
