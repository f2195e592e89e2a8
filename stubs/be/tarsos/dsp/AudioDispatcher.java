// Stand-in for TarsosDSP's AudioDispatcher (be.tarsos.dsp), written from this app's callers.
package be.tarsos.dsp;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

/**
 * Reads a stream in buffers of {@code bufferSize} samples, each sharing {@code overlap} samples
 * with the one before, and hands every full buffer to its processors in order. Run it on its own
 * thread; it returns when the stream ends or {@link #stop()} is called.
 */
public class AudioDispatcher implements Runnable {

    private final TarsosDSPAudioInputStream stream;
    private final int bufferSize;
    private final int overlap;
    private final List<AudioProcessor> processors = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    public AudioDispatcher(TarsosDSPAudioInputStream stream, int bufferSize, int overlap) {
        this.stream = stream;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    public void removeAudioProcessor(AudioProcessor processor) {
        processors.remove(processor);
    }

    /** Ends the run after the buffer being read; the run then closes the stream. */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        TarsosDSPAudioFormat format = stream.getFormat();
        int frameSize = format.getFrameSize();
        byte[] bytes = new byte[bufferSize * frameSize];
        int overlapBytes = overlap * frameSize;
        // The first buffer is read whole; each later one keeps the last overlap samples.
        int start = 0;
        try {
            while (!stopped && readFully(bytes, start, bytes.length - start)) {
                float[] samples = new float[bufferSize];
                for (int i = 0; i < bufferSize; i++) {
                    samples[i] = format.toFloat(bytes, i);
                }
                AudioEvent event = new AudioEvent(bytes.clone(), samples);
                for (AudioProcessor processor : processors) {
                    if (!processor.process(event)) {
                        break;
                    }
                }
                System.arraycopy(bytes, bytes.length - overlapBytes, bytes, 0, overlapBytes);
                start = overlapBytes;
            }
            stream.close();
        } catch (IOException e) {
            // A failing source ends the run like the end of the stream.
        }
        for (AudioProcessor processor : processors) {
            processor.processingFinished();
        }
    }

    private boolean readFully(byte[] bytes, int offset, int length) throws IOException {
        while (length > 0) {
            int read = stream.read(bytes, offset, length);
            if (read < 0 || stopped) {
                return false;
            }
            offset += read;
            length -= read;
        }
        return true;
    }
}
