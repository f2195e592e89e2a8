package cn.welnonex.simpletuner;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.event.SoundErrorEvent;
import cn.welnonex.tunner.TunerActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Observable;

/**
 * Listens to the microphone on its own thread and analyses each block of samples: the level, the
 * spectrum of the last fftSize samples (Hann window), its peaks with the equal-tempered note
 * nearest each, and the pitch (the lowest strong peak). Observers get the state after every block,
 * on that thread. A microphone that can't be opened or read posts SoundErrorEvent.
 */
public class SoundAnalyzer extends Observable implements Runnable {
    private static final int BLOCK = 1024;
    /** Downsampling keeps every DECIMATION-th sample: finer bins, slower answers. */
    private static final int DECIMATION = 4;
    private static final int MAX_PEAKS = 8;
    /** Below this RMS level (of full scale) nothing counts as heard. */
    private static final double MIN_LEVEL = 0.003;
    /** A peak is at least this part of the strongest bin between MIN_FREQ and MAX_FREQ. */
    private static final double PEAK_RATIO = 0.25;
    private static final double MIN_FREQ = 40, MAX_FREQ = 5000;
    /** Corner of the filter's one-pole low-pass. */
    private static final double FILTER_FREQ = 1000;
    private static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public final TunerActivity.TunerState state = new TunerActivity.TunerState();
    private final int sampleRate, fftSize;
    private final double[] window, hann, re, im;
    private AudioRecord record;
    private volatile Thread thread;
    private volatile boolean debugRequested;
    private double lowPass;
    /** Samples in the window since listening began; peaks are sought once it is full. */
    private int filled;

    /** Throws when the microphone can't be opened. */
    public SoundAnalyzer() {
        this(22050, 8192);
    }

    public SoundAnalyzer(int sampleRate, int fftSize) {
        this.sampleRate = sampleRate;
        this.fftSize = fftSize;
        window = new double[fftSize];
        hann = new double[fftSize];
        re = new double[fftSize];
        im = new double[fftSize];
        for (int i = 0; i < fftSize; i++) {
            hann[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / fftSize);
        }
        record = open();
    }

    private AudioRecord open() {
        int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, BLOCK * DECIMATION * 2));
        if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
            rec.release();
            throw new IllegalStateException("microphone unavailable");
        }
        return rec;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        try {
            if (record == null) {
                record = open();
            }
            record.startRecording();
        } catch (RuntimeException e) {
            EventBus.getDefault().post(new SoundErrorEvent());
            return;
        }
        filled = 0;
        thread = new Thread(this, "SoundAnalyzer");
        thread.start();
    }

    /** Listening goes on (start does nothing while it runs). */
    public void resume() {
        start();
    }

    /** Stops listening and frees the microphone; start opens it again. */
    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            try {
                t.join(1000);
            } catch (InterruptedException ignored) {
            }
        }
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
    }

    /** Hands the current window of samples to the observers once, as a double[]. */
    public void debug() {
        debugRequested = true;
    }

    @Override
    public void run() {
        short[] block = new short[BLOCK * DECIMATION];
        while (thread == Thread.currentThread()) {
            int step = state.downsample ? DECIMATION : 1;
            int read = record.read(block, 0, BLOCK * step);
            if (read <= 0) {
                thread = null;
                EventBus.getDefault().post(new SoundErrorEvent());
                break;
            }
            analyse(block, read / step, step);
            setChanged();
            notifyObservers(state);
            if (debugRequested) {
                debugRequested = false;
                setChanged();
                notifyObservers(window.clone());
            }
        }
    }

    private void analyse(short[] block, int n, int step) {
        double rate = (double) sampleRate / step;
        double k = 1 - Math.exp(-2 * Math.PI * FILTER_FREQ / rate);
        short[] samples = new short[n];
        double sum = 0;
        System.arraycopy(window, n, window, 0, fftSize - n);
        for (int i = 0; i < n; i++) {
            double x = block[i * step];
            lowPass += (x - lowPass) * k;
            double v = state.filter ? lowPass : x;
            samples[i] = (short) v;
            window[fftSize - n + i] = v;
            sum += x * x;
        }
        for (int i = 0; i < fftSize; i++) {
            re[i] = window[i] * hann[i];
            im[i] = 0;
        }
        fft(re, im);
        double[] spectrum = new double[fftSize / 2];
        for (int i = 0; i < spectrum.length; i++) {
            spectrum[i] = Math.hypot(re[i], im[i]) / fftSize;
        }
        state.samples = samples;
        state.level = Math.sqrt(sum / n) / 32768;
        state.binWidth = rate / fftSize;
        state.spectrum = spectrum;
        filled = Math.min(fftSize, filled + n);
        findPeaks(spectrum, state.binWidth);
    }

    /**
     * Local maxima of at least PEAK_RATIO of the strongest bin, lowest first, each placed between
     * bins by a parabola through the logarithms of its bin and the two beside it.
     */
    private void findPeaks(double[] spectrum, double binWidth) {
        TunerActivity.TunerState.Peaks peaks = new TunerActivity.TunerState.Peaks(MAX_PEAKS);
        int lo = Math.max(2, (int) (MIN_FREQ / binWidth));
        int hi = Math.min(spectrum.length - 2, (int) (MAX_FREQ / binWidth));
        double max = 0;
        for (int i = lo; i <= hi; i++) {
            max = Math.max(max, spectrum[i]);
        }
        int count = 0;
        for (int i = lo; i <= hi && count < MAX_PEAKS && state.level >= MIN_LEVEL && filled == fftSize; i++) {
            double m = spectrum[i];
            if (m >= max * PEAK_RATIO && m > spectrum[i - 1] && m >= spectrum[i + 1]) {
                double a = Math.log(spectrum[i - 1] + 1e-12), b = Math.log(m), c = Math.log(spectrum[i + 1] + 1e-12);
                double f = (i + 0.5 * (a - c) / (a - 2 * b + c)) * binWidth;
                peaks.frequencies[count] = f;
                peaks.targets[count] = noteFrequency(noteNumber(f));
                count++;
            }
        }
        state.peaks = peaks;
        state.peakCount = count;
        state.frequency = count > 0 ? peaks.frequencies[0] : 0;
        // The zoomed spectrum spans a semitone either side of the pitch's note.
        double center = count > 0 ? peaks.targets[0] : 440;
        state.centerFreq = center;
        state.lowFreq = center - center * (Math.pow(2, 1 / 12.0) - 1);
        state.highFreq = center + center * (Math.pow(2, 1 / 12.0) - 1);
    }

    /** In-place radix-2 FFT; the length is a power of two. */
    public static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int j = 0; j < len / 2; j++) {
                double c = Math.cos(ang * j), s = Math.sin(ang * j);
                for (int i = 0; i < n; i += len) {
                    int u = i + j, v = i + j + len / 2;
                    double tr = re[v] * c - im[v] * s, ti = re[v] * s + im[v] * c;
                    re[v] = re[u] - tr;
                    im[v] = im[u] - ti;
                    re[u] += tr;
                    im[u] += ti;
                }
            }
        }
    }

    /** MIDI number of the equal-tempered note nearest to freq (A4 = 440 Hz = 69). */
    public static int noteNumber(double freq) {
        return (int) Math.round(69 + 12 * Math.log(freq / 440) / Math.log(2));
    }

    public static double noteFrequency(int note) {
        return 440 * Math.pow(2, (note - 69) / 12.0);
    }

    /** Such as "A4" for 69. */
    public static String noteName(int note) {
        return NOTE_NAMES[note % 12] + (note / 12 - 1);
    }

    /** How far freq is from target, in cents (positive when sharp). */
    public static double cents(double freq, double target) {
        return 1200 * Math.log(freq / target) / Math.log(2);
    }
}
