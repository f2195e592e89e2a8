// Stand-in for TarsosDSP's PipedAudioStream (be.tarsos.dsp.io), written from this app's callers: reads 16-bit PCM WAV files.
package be.tarsos.dsp.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/** An audio file opened as a mono 16-bit stream at a chosen sample rate. */
public class PipedAudioStream {

    /**
     * Only the channel count and sample rate are read from the "fmt " chunk, and samples are
     * always taken as 16-bit little-endian PCM in a WAV file, whereas TarsosDSP's PipedAudioStream
     * hands decoding and resampling of any format to an external ffmpeg process.
     */
    private final String path;

    public PipedAudioStream(String path) {
        this.path = path;
    }

    /**
     * Mixes the file down to mono, resamples it linearly to {@code targetSampleRate} and starts
     * {@code startTimeOffset} seconds in. A file that can't be read gives an empty stream.
     */
    public TarsosDSPAudioInputStream getMonoStream(int targetSampleRate, double startTimeOffset) {
        short[] mono = new short[0];
        int rate = targetSampleRate;
        try {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
            int channels = 1;
            wav.position(12);
            while (wav.remaining() >= 8) {
                int id = wav.getInt(), size = wav.getInt();
                int body = wav.position();
                if (id == 0x20746d66) { // "fmt "
                    channels = wav.getShort(body + 2);
                    rate = wav.getInt(body + 4);
                } else if (id == 0x61746164) { // "data"
                    int frames = Math.min(size, wav.remaining()) / 2 / channels;
                    mono = new short[frames];
                    for (int f = 0; f < frames; f++) {
                        int total = 0;
                        for (int c = 0; c < channels; c++) {
                            total += wav.getShort();
                        }
                        mono[f] = (short) (total / channels);
                    }
                    break;
                }
                wav.position(body + size + (size & 1));
            }
        } catch (IOException | RuntimeException e) {
            mono = new short[0];
        }
        int first = (int) (startTimeOffset * targetSampleRate);
        int count = Math.max(0, (int) ((long) mono.length * targetSampleRate / rate) - first);
        byte[] out = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            double at = (double) (i + first) * rate / targetSampleRate;
            int j = (int) at;
            double frac = at - j;
            double next = j + 1 < mono.length ? mono[j + 1] : mono[j];
            int value = (int) Math.round(mono[j] + (next - mono[j]) * frac);
            out[2 * i] = (byte) value;
            out[2 * i + 1] = (byte) (value >> 8);
        }
        final ByteArrayInputStream bytes = new ByteArrayInputStream(out);
        final TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(targetSampleRate, 16, 1, true, false);
        return new TarsosDSPAudioInputStream() {
            @Override
            public TarsosDSPAudioFormat getFormat() {
                return format;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                return bytes.read(buffer, offset, length);
            }

            @Override
            public void close() {
            }
        };
    }
}
