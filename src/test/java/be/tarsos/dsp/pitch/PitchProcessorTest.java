package be.tarsos.dsp.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.PipedAudioStream;
import simplesound.pcm.d_2;
import simplesound.pcm.h_2;

@RunWith(RobolectricTestRunner.class)
public class PitchProcessorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A recorded take at 44100 Hz, read back at 22050 Hz in buffers of 1024 as the singing
     * screens do: a sung middle C is found within 5 cents in every buffer.
     */
    @Test
    public void findsThePitchOfARecordedTone() throws Exception {
        List<Float> pitches = detect(261.63, 0.5);
        assertFalse(pitches.isEmpty());
        for (float pitch : pitches) {
            assertEquals(0, 1200 * Math.log(pitch / 261.63) / Math.log(2), 5);
        }
    }

    @Test
    public void silenceHasNoPitch() throws Exception {
        List<Float> pitches = detect(261.63, 0);
        assertFalse(pitches.isEmpty());
        for (float pitch : pitches) {
            assertEquals(-1, pitch, 0);
        }
    }

    private List<Float> detect(double frequency, double amplitude) throws Exception {
        ByteBuffer pcm = ByteBuffer.allocate(2 * 44100 / 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 44100 / 4; i++) {
            pcm.putShort((short) (amplitude * 32767 * Math.sin(2 * Math.PI * frequency * i / 44100)));
        }
        File raw = folder.newFile("take.raw");
        Files.write(raw.toPath(), pcm.array());
        File wav = new File(folder.getRoot(), "take.wav");
        d_2.a(h_2.i(44100), raw, wav);

        final List<Float> pitches = new ArrayList<>();
        AudioDispatcher dispatcher = new AudioDispatcher(
                new PipedAudioStream(wav.getPath()).getMonoStream(22050, 0.0), 1024, 0);
        dispatcher.addAudioProcessor(new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024,
                new PitchDetectionHandler() {
                    @Override
                    public void handlePitch(PitchDetectionResult result, AudioEvent event) {
                        pitches.add(result.getPitch());
                    }
                }));
        dispatcher.run();
        return pitches;
    }
}
