package cn.welnonex.singlinear;

import android.media.AudioFormat;
import android.media.AudioRecord;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.PipedAudioStream;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;
import be.tarsos.dsp.io.android.AndroidAudioInputStream;

/**
 * Builds TarsosDSP dispatchers from the microphone or from a file.
 */
public class AudioDispatcherFactory {

    /**
     * Creates an {@link AudioDispatcher} reading from an {@link AudioRecord}
     * with the given audio source.
     *
     * @param audioSource The audio source of the {@link AudioRecord}.
     * @param samplingRate The requested sample rate.
     * @param audioBufferSize The size of the audio buffer (in samples).
     * @param bufferOverlap The size of the overlap (in samples).
     * @return A configured {@link AudioDispatcher}.
     */
    public static AudioDispatcher createMicDispatcher(int audioSource, int samplingRate,final int audioBufferSize,final int bufferOverlap){

        // Returned in bytes.
        int minAudioBufferSize = AudioRecord.getMinBufferSize(
                samplingRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Two bytes per 16-bit mono sample, so bytes / 2 gives samples.
        int minSamplesRequired = minAudioBufferSize/2;

        if(minSamplesRequired > audioBufferSize){
            throw new IllegalArgumentException("Buffer size too small should be at least " + (2*minAudioBufferSize));
        }

        // The buffer is requested in bytes: 2 per sample.
        AudioRecord audioRecord = new AudioRecord(audioSource, samplingRate , AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize * 2 );
        // Format: sampleRate, 16 bits, 1 channel, signed, little-endian, matching the recorder
        // settings.
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(samplingRate,16, 1, true, false);

        AndroidAudioInputStream audioStream = new AndroidAudioInputStream(audioRecord, format);
        // Recording starts here, before the dispatcher is returned. The caller must run the
        // dispatcher to drain it.
        audioRecord.startRecording();
        return new AudioDispatcher(audioStream, audioBufferSize, bufferOverlap);
    }

    /**
     * Create an {@link AudioDispatcher} from a file.
     *
     * @param path The path to the file.
     * @param sampleRate The requested sample rate.
     * @param audioBufferSize The size of the audio buffer (in samples).
     * @param bufferOverlap The size of the overlap (in samples).
     * @return A configured {@link AudioDispatcher}.
     */
    public static AudioDispatcher createFileDispatcher(final String path, final int sampleRate, final int audioBufferSize, final int bufferOverlap){
        PipedAudioStream floatStream = new PipedAudioStream(path);
        // Mono stream at the requested rate, from offset 0.0.
        TarsosDSPAudioInputStream stream = floatStream.getMonoStream(sampleRate, 0.0);
        AudioDispatcher dispatcher = new AudioDispatcher(stream, audioBufferSize, bufferOverlap);
        return dispatcher;
    }
}
