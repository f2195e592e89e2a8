package cn.welnonex.singlinear;

import android.media.AudioFormat;
import android.media.AudioRecord;

import b.a.a.x.e_2;
import be.tarsos.dsp.io.android.AndroidAudioInputStream;

/**
 * A factory to construct audio dispatchers.
 */
public class DispatcherFactory {

    public static b.a.a.a_2 createFromMicrophone(final int source, final int sampleRate, final int audioBufferSize,
                                                 final int bufferOverlap) {
        int minAudioBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // audioBufferSize counts 16-bit samples, while the minimum is in bytes. A 1280-byte
        // minimum needs at least 640 samples.
        if (minAudioBufferSize / 2 > audioBufferSize) {
            throw new IllegalArgumentException(
                    "Buffer size too small should be at least " + (minAudioBufferSize * 2));
        }

        AudioRecord audioInputStream = new AudioRecord(source, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize * 2);

        b.a.a.x.d_2 format = new b.a.a.x.d_2(sampleRate, 16, 1, true, false);
        AndroidAudioInputStream audioStream = new AndroidAudioInputStream(audioInputStream,
                format);
        // Recording starts before the stream is handed on, so reads return data straight away.
        audioInputStream.startRecording();
        return new b.a.a.a_2(audioStream, audioBufferSize, bufferOverlap);
    }

    public static b.a.a.a_2 createFromFile(String mediaStoragePath, int samplingRate, final int audioBufferSize, final int bufferOverlap) {
        b.a.a.x.b_2 audioFile = new b.a.a.x.b_2(mediaStoragePath);
        e_2 audioStream = audioFile.a(samplingRate, 0.0);
        return new b.a.a.a_2(audioStream, audioBufferSize, bufferOverlap);
    }
}
