/*
 * Plays one audio file on its own thread. run() checks that the file exists, opens it as an
 * AudioInputStream, opens a SourceDataLine in the stream's own format, then copies the stream to
 * the line in chunks until the stream ends. Each failure is printed and ends the thread early,
 * closing the stream once it has been opened. The constructors only record the path, so playback
 * begins when the thread is started.
 */
package app.audio.playback;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class WavePlayer extends Thread {
    private final String filePath;
    /**
     * Bytes read per chunk: 128 * 4096 = 524,288; a single read may return fewer.
     */
    private final int bufferSize = 128 * 4096; // Size of the buffer

    public WavePlayer(File path) {
        this.filePath = path.getAbsolutePath();
    }

    public WavePlayer(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Create File object from filePath
        File wavFile = new File(filePath);

        // Check if the file exists
        if (!wavFile.exists()) {
            System.err.println("Wave file not found: " + filePath);
            return;
        }

        // Declared outside the try so the later steps can use the stream; each catch returns, so
        // it is never null past this block.
        AudioInputStream audioInputStream = null;
        try {
            // Open an audio input stream
            audioInputStream = AudioSystem.getAudioInputStream(wavFile);
        } catch (UnsupportedAudioFileException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        SourceDataLine line = null;
        // The line is requested and opened in the stream's format, so the bytes read can be
        // written to it unchanged.
        AudioFormat format = audioInputStream.getFormat();
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
        try {
            line = (SourceDataLine) AudioSystem.getLine(info);
            line.open(format);
        } catch (Exception e) {
            e.printStackTrace();
            // Line setup failed after the stream was opened, so the stream is closed here before
            // returning.
            try {
                audioInputStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            return;
        }

        // Start playback
        line.start();

        // Read data from input stream and write to the SourceDataLine
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        try {
            // read returns -1 only at end of stream; the loop still runs once with that value, and
            // the >= 0 check keeps -1 from being passed to write.
            while (bytesRead != -1) {
                bytesRead = audioInputStream.read(buffer, 0, buffer.length);
                if (bytesRead >= 0) {
                    line.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Drain the line and close resources
            line.drain();
            line.close();
            try {
                audioInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
