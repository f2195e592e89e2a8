// Stand-in for simplesound's WavAudioFormat (simplesound.pcm), written from this app's callers.
package simplesound.pcm;

/** The PCM layout written into a WAV header. */
public class WavAudioFormat {

    final int sampleRate;
    final int channels;
    final int bitsPerSample;

    WavAudioFormat(int sampleRate, int channels, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    /** Mono 16-bit PCM at {@code sampleRate}. */
    public static WavAudioFormat mono16Bit(int sampleRate) {
        return new WavAudioFormat(sampleRate, 1, 16);
    }
}
