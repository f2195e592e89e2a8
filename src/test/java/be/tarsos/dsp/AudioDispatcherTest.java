package be.tarsos.dsp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

@RunWith(RobolectricTestRunner.class)
public class AudioDispatcherTest {

    /**
     * 20 samples valued 0..19, read a few bytes at a time as AudioRecord may return them, in
     * buffers of 8 overlapping by 4: four full buffers starting at 0, 4, 8 and 12; the 4 samples
     * left over make no buffer.
     */
    @Test
    public void buffersOverlapAndOnlyFullOnesAreHandedOn() {
        final byte[] pcm = new byte[40];
        for (int i = 0; i < 20; i++) {
            pcm[2 * i] = (byte) i;
        }
        TarsosDSPAudioInputStream stream = new TarsosDSPAudioInputStream() {
            int position;

            @Override
            public TarsosDSPAudioFormat getFormat() {
                return new TarsosDSPAudioFormat(22050, 16, 1, true, false);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                if (position == pcm.length) {
                    return -1;
                }
                int n = Math.min(3, Math.min(length, pcm.length - position));
                System.arraycopy(pcm, position, buffer, offset, n);
                position += n;
                return n;
            }

            @Override
            public void close() {
            }
        };
        final List<Integer> firstSamples = new ArrayList<>();
        final int[] finished = new int[1];
        AudioDispatcher dispatcher = new AudioDispatcher(stream, 8, 4);
        dispatcher.addAudioProcessor(new AudioProcessor() {
            @Override
            public boolean process(AudioEvent event) {
                float[] samples = event.getFloatBuffer();
                assertEquals(8, samples.length);
                for (int i = 1; i < 8; i++) {
                    assertEquals(samples[0] * 32768 + i, samples[i] * 32768, 1e-3);
                }
                firstSamples.add(Math.round(samples[0] * 32768));
                return true;
            }

            @Override
            public void processingFinished() {
                finished[0]++;
            }
        });

        dispatcher.run();

        assertEquals(List.of(0, 4, 8, 12), firstSamples);
        assertEquals(1, finished[0]);
    }
}
