// Stand-in for simplesound's PcmAudioHelper (simplesound.pcm), written from this app's callers.
package simplesound.pcm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Wraps raw PCM files in a WAV header. */
public class PcmAudioHelper {

    /** Writes {@code wav}: a 44-byte RIFF/WAVE header for {@code format}, then the bytes of {@code raw}. */
    public static void convertRawToWav(WavAudioFormat format, File raw, File wav) throws IOException {
        long dataSize = raw.length();
        int blockAlign = format.channels * format.bitsPerSample / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + dataSize)).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) format.channels);
        header.putInt(format.sampleRate).putInt(format.sampleRate * blockAlign);
        header.putShort((short) blockAlign).putShort((short) format.bitsPerSample);
        header.put("data".getBytes("US-ASCII")).putInt((int) dataSize);
        try (InputStream in = new FileInputStream(raw); OutputStream out = new FileOutputStream(wav)) {
            out.write(header.array());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
