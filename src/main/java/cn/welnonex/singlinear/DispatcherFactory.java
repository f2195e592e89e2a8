/*
 * Builds TarsosDSP audio dispatchers from one of two sources: live 16-bit mono capture through
 * Android's AudioRecord, or a media file decoded to a mono stream. In both cases the dispatcher
 * chops the stream into blocks of audioBufferSize samples with bufferOverlap samples shared
 * between neighbouring blocks.
 */
package cn.welnonex.singlinear;

import android.media.AudioFormat;
import android.media.AudioRecord;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.PipedAudioStream;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;
import be.tarsos.dsp.io.android.AndroidAudioInputStream;

/**
 * A factory to construct audio dispatchers.
 */
public class DispatcherFactory {

    public static AudioDispatcher createFromMicrophone(final int source, final int sampleRate, final int audioBufferSize,
                                                 final int bufferOverlap) {
        int minAudioBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // The minimum buffer is in bytes and each 16-bit mono sample takes two, so halving it
        // gives samples; for a minimum of 3528 bytes, 1764 samples are needed and 1024 throws.
        if (minAudioBufferSize / 2 > audioBufferSize) {
            throw new IllegalArgumentException(
                    "Buffer size too small should be at least " + (minAudioBufferSize * 2));
        }

        // AudioRecord wants its buffer size in bytes, hence audioBufferSize samples times two
        // bytes.
        AudioRecord audioInputStream = new AudioRecord(source, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize * 2);

        // 16 bits, one channel, signed, little-endian, matching ENCODING_PCM_16BIT from the
        // recorder.
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        AndroidAudioInputStream audioStream = new AndroidAudioInputStream(audioInputStream,
                format);
        // Recording starts here, so the returned dispatcher is already fed and the caller must run
        // it.
        audioInputStream.startRecording();
        return new AudioDispatcher(audioStream, audioBufferSize, bufferOverlap);
    }

    public static AudioDispatcher createFromFile(String mediaStoragePath, int samplingRate, final int audioBufferSize, final int bufferOverlap) {
        PipedAudioStream audioFile = new PipedAudioStream(mediaStoragePath);
        // The file is read from offset 0.0 seconds and delivered as mono at samplingRate.
        TarsosDSPAudioInputStream audioStream = audioFile.getMonoStream(samplingRate, 0.0);
        return new AudioDispatcher(audioStream, audioBufferSize, bufferOverlap);
    }
}
