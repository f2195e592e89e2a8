package simplesound.pcm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PcmToWavTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a 16-bit mono WAV from raw PCM, as RawRecorder converts a finished take. */
    @Test
    public void rawPcmGetsAWavHeader() throws Exception {
        byte[] pcm = {1, 2, 3, 4, 5, 6};
        File raw = folder.newFile("take.raw");
        Files.write(raw.toPath(), pcm);
        File wav = new File(folder.getRoot(), "take.wav");

        d_2.a(h_2.i(22050), raw, wav);

        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + pcm.length, b.capacity());
        assertEquals("RIFF", ascii(b, 0));
        assertEquals(36 + pcm.length, b.getInt(4));
        assertEquals("WAVE", ascii(b, 8));
        assertEquals("fmt ", ascii(b, 12));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(22050, b.getInt(24));
        assertEquals(44100, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", ascii(b, 36));
        assertEquals(pcm.length, b.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(b.array(), 44, b.capacity()));
    }

    private static String ascii(ByteBuffer b, int at) {
        return new String(b.array(), at, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }
}
