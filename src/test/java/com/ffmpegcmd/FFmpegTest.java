package com.ffmpegcmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import simplesound.pcm.d_2;
import simplesound.pcm.h_2;

@RunWith(RobolectricTestRunner.class)
public class FFmpegTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The extractor's command "-i <input> <output>.mp3": 0 on success, the mp3 written. */
    @Test
    public void convertsToMp3AndReportsSuccess() throws Exception {
        File raw = folder.newFile("clip.raw");
        Files.write(raw.toPath(), new byte[22050]);
        File wav = new File(folder.getRoot(), "clip.wav");
        d_2.a(h_2.i(22050), raw, wav);
        File mp3 = new File(folder.getRoot(), "clip.mp3");

        assertEquals(0, run("-i " + wav + " " + mp3));
        assertTrue(mp3.length() > 0);
    }

    /** A missing input fails with ffmpeg's own code, which the extractor reports as a failure. */
    @Test
    public void missingInputReportsFailure() throws Exception {
        File mp3 = new File(folder.getRoot(), "none.mp3");

        assertNotEquals(0, run("-i " + new File(folder.getRoot(), "none.mp4") + " " + mp3));
        assertTrue(!mp3.exists());
    }

    private static int run(String command) throws InterruptedException {
        final int[] returnCode = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        FFmpeg.executeAsync(command.split(" "), new ExecuteCallback() {
            @Override
            public void apply(long executionId, int code) {
                returnCode[0] = code;
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return returnCode[0];
    }
}
