// Stand-in for TarsosDSP's AndroidAudioInputStream (be.tarsos.dsp.io.android), written from this app's callers.
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

/** Reads the microphone's PCM bytes from a started AudioRecord. */
public class AndroidAudioInputStream implements TarsosDSPAudioInputStream {

    private final AudioRecord audioRecord;
    private final TarsosDSPAudioFormat format;

    public AndroidAudioInputStream(AudioRecord audioRecord, TarsosDSPAudioFormat format) {
        this.audioRecord = audioRecord;
        this.format = format;
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int read = audioRecord.read(buffer, offset, length);
        // AudioRecord reports errors as negative codes; the stream then ends.
        return read < 0 ? -1 : read;
    }

    @Override
    public void close() {
        audioRecord.stop();
        audioRecord.release();
    }
}
