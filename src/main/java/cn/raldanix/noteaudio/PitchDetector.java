/*
 * Captures mono 16-bit microphone audio on a background thread and estimates the dominant pitch of
 * each block. run() calls detectPitchLoop, which first picks the first sample rate from the
 * resource list that AudioRecord accepts. It then reads blocks in a loop, slides each block into a
 * 16384-sample window, optionally runs it through a recursive filter, and applies a Hann window
 * and the FFT. Bin frequencies are refined from the phase change between frames, and the strongest
 * peak is snapped to the nearest equal-tempered note relative to referenceFrequency. start4()
 * creates the thread, and stop() ends the loop by clearing audioThread, which the loop checks on
 * every pass.
 */
package cn.raldanix.noteaudio;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;

import cn.raldanix.widget.P18DisplayView;
import cn.zhiyin.R;

public class PitchDetector implements Runnable {
    public int audioSource;
    protected float level;
    protected int sampleRate;
    /**
     * Width of one FFT bin in Hz, computed as sampleRate / decimation / fftSize; for example, a
     * rate of 44100 with decimation 1 gives about 2.69 Hz per bin.
     */
    protected double binHz;
    /**
     * Holds blockSize * decimation raw samples per read; only every decimation-th sample is
     * analysed.
     */
    protected short[] audioBuffer;
    private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Number of analysed samples per frame, and also the distance the analysis window slides each
     * frame.
     */
    private static final int blockSize = 1024;
    private static final int fftSize = 16384;
    private static final double pcmScale = 30.23332184;
    /**
     * Added to the rounded semitone distance from referenceFrequency, so a pitch at
     * referenceFrequency gets index 57 and one semitone above gets 58.
     */
    private static final int midiOffset = 57;
    private static final double filterPole = 0.9338478249;
    /**
     * Number of consecutive frames without a detection after which the note fields are zeroed and
     * the display refreshed.
     */
    private static final long silenceLimit = 24;
    // fftSize / blockSize: how many times consecutive analysis windows overlap
    private static final int overlapFactor = 16;
    private static final int minBufferUnit = 4096;
    private static final int peakCapacity = 8;
    /**
     * 16384 * 3 / 8 = 6144 bins, so only frequencies up to 3/8 of the decimated sample rate are
     * examined.
     */
    private static final int analysisBins = fftSize * 3 / 8;
    /**
     * Magnitude floor for peaks; magnitudes are measured after the window is normalised by the
     * previous frame's peak and the FFT has scaled by 1/sqrt(16384) = 1/128.
     */
    private static final double peakThreshold = 1.f / 2;
    /**
     * Set from the divisors array at the same index as the accepted sample rate.
     */
    private int decimation = 1;
    private Activity activity;
    private AudioRecord audioRecord;
    private PitchListener pitchListener;
    private AudioBufferListener bufferListener;
    protected Thread audioThread;
    protected double[] windowBuffer;
    /**
     * Two-sample histories for the filter, with index 0 the previous value and index 1 the current
     * one; they persist across blocks so the filter output is continuous between reads.
     */
    private double[] prevInputs, prevOutputs;
    private ComplexBuffer fftBuffer;
    private P18DisplayView displayView;
    /**
     * Frames since the last accepted detection; it is reset to 0 on a detection and then
     * incremented, so it reads 1 right after one.
     */
    private long silentFrames;
    public int holdCount;
    protected int peakCount;
    public double detectedFreq;
    protected double noteFreq, noteUpperFreq, noteLowerFreq,
            deviationHz, centsOff;
    public int midiNote;

    /**
     * Per-bin arrays sized analysisBins; index 0 is never written by the analysis loop, and phases
     * must persist between frames because each frequency estimate uses the phase change since the
     * previous frame.
     */
    protected double[] magnitudes, // magnitudes of bins
            phases, // previous instantaneous phase of bins
            frequencies, // apparent frequencies of bins
            magnitudeSlopes; // differences between magnitudes of neighbouring bins
    public boolean trackingEnabled, squelchEnabled, smoothing, filterEnabled,
            enabled;
    public double referenceFrequency;
    /**
     * Up to peakCapacity candidate peaks per frame; only entries below peakCount are valid.
     */
    public PeakSet peaks;

    public interface PitchListener {
        /**
         * Called on the audio thread once per frame, whether or not a note was accepted.
         */
        void onPitch(double frequency, boolean heard);
    }

    public interface AudioBufferListener {
        /**
         * Receives the detector's own audioBuffer array, which the next read overwrites, on the
         * audio thread.
         */
        void onBuffer(short[] buffer);
    }

    /**
     * Stops the recorder if it is recording and releases it if it is initialized, swallowing any
     * exception; both stop() and the end of the loop call it.
     */
    private void releaseRecorder() {
        try {
            if (audioRecord != null && audioRecord.getState() == android.media.AudioRecord.STATE_INITIALIZED) {
                if (audioRecord.getRecordingState() == android.media.AudioRecord.RECORDSTATE_RECORDING)
                    audioRecord.stop();

                audioRecord.release();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Parallel real and imaginary arrays used as the in-place FFT workspace.
     */
    private class ComplexBuffer {
        double[] real;
        double[] imag;

        private ComplexBuffer(int size) {
            real = new double[size];
            imag = new double[size];
        }
    }

    /**
     * Parallel arrays: the measured frequency, the nearest note frequency and the note index of
     * each candidate peak.
     */
    protected class PeakSet {
        double peakFrequencies[], noteFrequencies[];
        int noteIndices[];

        protected PeakSet(int size) {
            peakFrequencies = new double[size];
            noteFrequencies = new double[size];
            noteIndices = new int[size];
        }
    }

    // In-place radix-2 FFT of the complex data in the buffer
    private void fft(ComplexBuffer a) {
        int lastBit;

        // n must be a power of two for the bit-reversal and butterfly loops; here it is fftSize,
        // 16384.
        int n = a.real.length;

        //precompute a constant factor
        double pyAdj = Math.sqrt(1.0 / n);

        int j = 0;
        // Bit-reversal permutation: scales the real parts and clears the
        // imaginary parts
        for (int i = 0; i < n; ++i) {
            // Swapping only when j >= i exchanges each pair once; when j == i the element is only
            // scaled. The imaginary parts are cleared because they still hold the previous frame's
            // output, and the input is purely real.
            if (j >= i) {
                double temp = a.real[j] * pyAdj;
                a.real[j] = a.real[i] * pyAdj;
                a.imag[j] = 0;
                a.real[i] = temp;
                a.imag[i] = 0;
            }
            // Advances j as a bit-reversed counter: it clears set bits from the top down, then
            // sets the first clear one; for n = 8, j runs 0, 4, 2, 6, 1, 5, 3, 7.
            lastBit = n / 2;
            while (lastBit >= 1 && j >= lastBit) {
                j = j - lastBit;
                lastBit = lastBit / 2;
            }
            j = j + lastBit;
        }
        double s, c;
        // Butterfly stages: localN is the half-size of the sub-transforms being merged and s2 = 2
        // * localN is their span.
        for (int localN = 1, s2 = 2; localN < n; s2 *= 2, localN *= 2) {
            double ang = Math.PI / localN;
            for (int k = 0; k < localN; k++) {
                double ag = ang * k;
                c = Math.cos(ag);
                s = Math.sin(ag);
                for (int m = k; m < n; m += s2) {
                    // Twiddle-rotates the upper element, then forms the sum and difference with
                    // the lower element in place.
                    double tx = c * a.real[m + localN] - s * a.imag[m + localN];
                    double ty = s * a.real[m + localN] + c * a.imag[m + localN];
                    a.real[m + localN] = a.real[m] - tx;
                    a.imag[m + localN] = a.imag[m] - ty;
                    a.real[m] += tx;
                    a.imag[m] += ty;
                }
            }
        }
    }

    /**
     * Called once from the constructor; fields left at their defaults here can be changed before
     * start4().
     */
    private void initDefaults() {
        // default values
        audioSource = 0;
        referenceFrequency = 440.0;
        holdCount = 0;
        filterEnabled = false;
        smoothing = false;
        trackingEnabled = false;
        squelchEnabled = false;
        enabled = true;
    }

    public PitchDetector(Activity activity) {
        this(activity, null);
    }

    /**
     * Allocates every buffer once, so the loop does no allocation per frame; displayView may be
     * null, and each refresh checks for that.
     */
    public PitchDetector(Activity activity, P18DisplayView displayView) {
        this.activity = activity;
        this.displayView = displayView;

        windowBuffer = new double[fftSize];
        prevInputs = new double[2];
        prevOutputs = new double[2];
        fftBuffer = new ComplexBuffer(fftSize);
        peaks = new PeakSet(peakCapacity);

        // unscaled arrays
        magnitudes = new double[analysisBins];
        phases = new double[analysisBins];
        frequencies = new double[analysisBins];
        magnitudeSlopes = new double[analysisBins];

        initDefaults();
    }

    protected double log2(double a) {
        return Math.log(a) / Math.log(2.0);
    }

    /**
     * Does nothing until a recorder is set up; on any setup failure it clears audioThread and
     * returns without recording.
     */
    protected void detectPitchLoop() {
        int minBufferSize = 0;
        int state = 0;

        Resources res = activity.getResources();
        // srs and divisors are parallel arrays indexed by i, so divisors needs at least as many
        // entries as srs.
        int[] srs = res.getIntArray(R.array.sample_rates);
        int[] divisors = res.getIntArray(R.array.divisors);

        int i = 0;
        // AudioRecord validation
        for (int sr : srs) {
            minBufferSize = AudioRecord.getMinBufferSize(sr, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT);

            // An unsupported rate is skipped; the matching divisor is skipped with it by advancing
            // i.
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                i++;
                continue;
            }
            // A general query error aborts setup entirely rather than trying the next rate.
            if (minBufferSize == AudioRecord.ERROR) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }

                    ;
                });
                audioThread = null;
                return;
            }
            decimation = divisors[i];
            try {
                // The buffer is at least decimation * 4096; for example, decimation 2 with a
                // minimum of 3584 gives 8192.
                int bufSize = Math.max(minBufferSize, decimation
                        * minBufferUnit);
                audioRecord = new AudioRecord(audioSource, sr, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, bufSize);
            } catch (Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }

                    ;
                });
                audioThread = null;
                return;
            }
            state = audioRecord.getState();
            // The first rate whose recorder initializes wins, and its divisor stays in decimation.
            if (state == AudioRecord.STATE_INITIALIZED) {
                sampleRate = sr;
                break;
            }
            // A recorder that failed to initialize is released before the next rate is tried.
            try {
                audioRecord.release();
            } catch (Exception e) {
            }
            i++;
        }

        // buffer sizing & validation
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }

                ;
            });
            audioThread = null;
            return;
        }
        if (state != AudioRecord.STATE_INITIALIZED) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }

                ;
            });

            try {
                audioRecord.release();
            } catch (Exception e) {
            }
            audioThread = null;
            return;
        }

        binHz = sampleRate / (double) decimation / (double) fftSize;
        audioBuffer = new short[blockSize * decimation];

        audioRecord.startRecording();

        double prevPeak = 0;
        // Runs until stop() clears audioThread or a read fails.
        while (audioThread != null) {
            // Read a block of audio
            int read = audioRecord.read(audioBuffer, 0, blockSize * decimation);
            // A negative error code or zero samples ends the loop, after which the recorder is
            // released.
            if (read <= 0) {
                audioThread = null;
                break;
            }
            if (bufferListener != null)
                bufferListener.onBuffer(audioBuffer);

            // Slide analysis window in buffer
            System.arraycopy(windowBuffer, blockSize, windowBuffer, 0, fftSize
                    - blockSize);

            // get RMS amplitude
            double rms = 0;
            // Integrate filtered signal using trapezoid rule and put into
            // window
            for (i = 0; i < blockSize; i++) {
                // Recursive filter y[n] = x[n-1] + x[n] + filterPole * y[n-1]: trapezoid-rule
                // integration with a decaying feedback term.
                prevInputs[0] = prevInputs[1];
                prevInputs[1] = audioBuffer[i * decimation] / pcmScale;
                prevOutputs[0] = prevOutputs[1];
                prevOutputs[1] = prevInputs[0] + prevInputs[1] + prevOutputs[0]
                        * filterPole;

                // The raw branch stores unscaled PCM values, so the window's scale depends on
                // filterEnabled.
                windowBuffer[i + fftSize - blockSize] = filterEnabled ? prevOutputs[1]
                        : audioBuffer[i * decimation];

                // RMS uses the raw samples normalised to [-1, 1), independent of the filter.
                double samplePcm = audioBuffer[i * decimation] / 32768.0;
                rms += samplePcm * samplePcm;
            }

            level = (float) Math.sqrt(rms / blockSize);

            // The window is divided by the previous frame's maximum, with 4096 as its floor so
            // quiet input is not boosted beyond that.
            if (prevPeak < 4096)
                prevPeak = 4096.0;

            double peak = 0.f;
            // Multiply by window
            for (i = 0; i < fftSize; i++) {
                if (peak < Math.abs(windowBuffer[i]))
                    peak = Math.abs(windowBuffer[i]);

                // Hann weight, 0 at both ends of the window and 1 in the middle.
                double windowWeight = .5 - .5 * Math.cos(i * 2 * Math.PI
                        / fftSize);

                fftBuffer.real[i] = windowBuffer[i] / prevPeak * windowWeight;
            }
            prevPeak = peak;
            fft(fftBuffer);

            // Magnitudes, phase-derived frequencies and magnitude slopes of
            // the bins
            double pk = 0.f;

            // Starts at 1 so magnitudes[i - 1] is valid for the slope.
            for (i = 1; i < analysisBins; i++) {
                double re = fftBuffer.real[i];
                double im = fftBuffer.imag[i];
                magnitudes[i] = Math.hypot(re, im);
                double phase = Math.atan2(im, re);
                // The difference is taken as previous minus current.
                double pd = phases[i] - phase;
                phases[i] = phase;
                // remove the phase advance expected for this bin between frames
                pd -= i * (2 * Math.PI / overlapFactor);
                // Truncates pd/π toward zero, then moves an odd result one step away from zero to
                // make it even, wrapping pd into about (-π, π]; for example, pd = 4.0 gives qd =
                // 1, then 2, so pd becomes 4.0 - 2π ≈ -2.28.
                int qd = (int) (pd / Math.PI);
                if (qd >= 0)
                    qd += qd & 1;
                else
                    qd -= qd & 1;
                // Converts the leftover phase to a fraction of a bin; for example, π/8 rad * 16 /
                // 2π = 1 bin, giving a frequency of (i + 1) * binHz.
                pd = (pd - Math.PI * qd) * overlapFactor / (2 * Math.PI);
                frequencies[i] = i * binHz + pd * binHz;
                magnitudeSlopes[i] = magnitudes[i] - magnitudes[i - 1];
            }
            peakCount = 0;
            // Stops one short of the end so magnitudeSlopes[i + 1] exists.
            for (i = 1; i < analysisBins - 1; i++) {

                // Running maximum: when the loop ends, detectedFreq is the frequency of the
                // strongest bin.
                if (magnitudes[i] > pk) {
                    detectedFreq = frequencies[i];

                    pk = magnitudes[i];
                }
                // A candidate is a local maximum above the threshold and above a quarter of the
                // strongest bin seen so far, so a later, stronger bin does not remove earlier
                // candidates.
                if (peakCount < peakCapacity && // not many frequencies
                        // detected
                        magnitudes[i] > peakThreshold && // peak being considered
                        // is high
                        // relative to our threshold
                        magnitudes[i] > pk / 4 // peak being
                        // considered is high
                        // relative to the
                        // strongest bin so far
                        && magnitudeSlopes[i] > 0
                        && magnitudeSlopes[i + 1] < 0) { // we just transitioned
                    // from positive to
                    // negative slope
                    peaks.peakFrequencies[peakCount] = frequencies[i];
                    // Semitones from referenceFrequency; for example, with a reference of 440,
                    // 466.16 Hz gives m ≈ 1, note frequency 466.16 and note index 58.
                    double m = -12 * log2(referenceFrequency
                            / frequencies[i]);
                    peaks.noteFrequencies[peakCount] = referenceFrequency
                            * Math.pow(2, Math.round(m) / 12.0);
                    peaks.noteIndices[peakCount] = (int) (Math.round(m) + midiOffset);

                    // A negative index is clamped and peakCount is not advanced, so the next
                    // candidate overwrites this slot.
                    if (peaks.noteIndices[peakCount] < 0) {
                        peaks.noteIndices[peakCount] = 0;
                    } else {
                        peakCount++;
                    }
                }
            }
            boolean detected = false;
            // When no bin passes the threshold, the note fields keep the previous frame's values
            // and detected stays false.
            if (pk > peakThreshold) {
                double m = -12 * log2(referenceFrequency / detectedFreq);
                // m is NaN when detectedFreq is negative, since the log argument is then negative.
                detected = !Double.isNaN(m);
                if (!detected)
                    m = 0;
                noteFreq = referenceFrequency * Math.pow(2, Math.round(m) / 12.0);
                // Bounds 0.55 semitone below and above the nearest note.
                noteLowerFreq = referenceFrequency
                        * Math.pow(2, (Math.round(m) - .55) / 12.0);
                noteUpperFreq = referenceFrequency
                        * Math.pow(2, (Math.round(m) + .55) / 12.0);
                midiNote = (int) Math.round(m) + midiOffset;
                if (midiNote < 0) {
                    detected = false;
                    midiNote = 0;
                }
                // Replaces the strongest-bin frequency with the candidate closest to noteFreq,
                // provided that candidate is within 1000 Hz of it.
                double nearest = 1000;
                for (i = 0; i < peakCount; i++)
                    if (Math.abs(peaks.peakFrequencies[i] - noteFreq) < nearest) {
                        nearest = Math.abs(peaks.peakFrequencies[i] - noteFreq);
                        detectedFreq = peaks.peakFrequencies[i];
                    }
                // For example, noteFreq 440 and detectedFreq 445 give -1200 * log2(440/445) ≈
                // +19.6 cents.
                centsOff = -12 * log2(noteFreq / detectedFreq) * 100;
                if (Double.isNaN(centsOff)) {
                    detected = false;
                    centsOff = 0;
                }

                // A peak more than half a semitone from the note is rejected.
                if (Math.abs(centsOff) > 50) {
                    detected = false;
                    centsOff = 0;
                }

                deviationHz = detectedFreq - noteFreq;
            }
            if (pitchListener != null)
                pitchListener.onPitch(detectedFreq, detected);
            // The view is refreshed through the UI thread because this loop runs on the audio
            // thread.
            if (detected) {
                if (displayView != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayView.refreshDisplay();
                        }
                    });
                silentFrames = 0;
            } else {
                // After more than silenceLimit consecutive misses, the note fields are zeroed and
                // the display is refreshed on every further miss.
                if (silentFrames > silenceLimit) {
                    deviationHz = detectedFreq = noteFreq = noteUpperFreq = noteLowerFreq = centsOff = 0;
                    peakCount = 0;
                    midiNote = 0;
                    if (displayView != null)
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayView.refreshDisplay();
                            }
                        });
                }
            }

            ++silentFrames;
        }
        releaseRecorder();
    }

    public void setPitchListener(PitchListener listener) {
        pitchListener = listener;
    }

    public void setBufferListener(AudioBufferListener listener) {
        bufferListener = listener;
    }

    /**
     * Starts a new thread whose run() enters detectPitchLoop.
     */
    public void start4() {
        audioThread = new Thread(this, "AudioRunnable");
        audioThread.start();
    }

    /**
     * Releases the recorder, clears audioThread so the loop exits at its next check, then yields
     * until the old thread has finished, so the caller blocks until then.
     */
    public void stop() {
        releaseRecorder();
        final Thread t = audioThread;
        audioThread = null;
        while (t != null) {
            if (!t.isAlive())
                break;
            Thread.yield();
        }
    }

    @Override
    public void run() {
        detectPitchLoop();
    }

}
