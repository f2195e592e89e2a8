package cn.raldanix.n0_fftaudio.audio.calculators;

import cn.welnonex.simpletuner.SoundAnalyzer;

/**
 * Amplitude, loudness and main frequency of one buffer of 16-bit little-endian mono PCM at
 * SAMPLE_RATE, the rate of the app's recorders. setData computes all three at once and stores them
 * while holding this analyzer's lock, so a caller on another thread that reads them while holding
 * the same lock gets the values of one whole buffer.
 */
public class AudioAnalyzer {

    public static final int SAMPLE_RATE = 22050;
    /** The buffer is zero-padded to at least this many points before the FFT. */
    private static final int MIN_FFT_SIZE = 4096;

    private volatile int amplitude;
    private volatile double decibel;
    private volatile double frequency;

    public void setData(byte[] pcm) {
        int count = pcm.length / 2;
        int n = MIN_FFT_SIZE;
        while (n < count) {
            n *= 2;
        }
        double[] re = new double[n];
        double[] im = new double[n];
        int peak = 0;
        double sum = 0;
        for (int i = 0; i < count; i++) {
            int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            peak = Math.max(peak, Math.abs(sample));
            sum += (double) sample * sample;
            // Hann window
            re[i] = sample * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / Math.max(1, count - 1)));
        }
        double rms = count > 0 ? Math.sqrt(sum / count) : 0;
        SoundAnalyzer.fft(re, im);

        // The strongest bin above DC, refined by a parabola through it and its neighbours.
        int best = 1;
        double[] mag = new double[n / 2];
        for (int k = 1; k < n / 2; k++) {
            mag[k] = Math.hypot(re[k], im[k]);
            if (mag[k] > mag[best]) {
                best = k;
            }
        }
        double shift = 0;
        if (best + 1 < n / 2) {
            double a = mag[best - 1], b = mag[best], c = mag[best + 1];
            double denominator = a - 2 * b + c;
            shift = denominator == 0 ? 0 : 0.5 * (a - c) / denominator;
        }
        synchronized (this) {
            amplitude = peak;
            decibel = rms < 1 ? 0 : 20 * Math.log10(rms);
            frequency = peak == 0 ? 0 : (best + shift) * SAMPLE_RATE / n;
        }
    }

    /** The largest absolute sample of the last buffer. */
    public int getAmplitude() {
        return amplitude;
    }

    /** 20·log10 of the last buffer's RMS sample value; 0 for silence. */
    public double getDecibel() {
        return decibel;
    }

    /** The frequency in Hz of the last buffer's strongest component; 0 for silence. */
    public double getFrequency() {
        return frequency;
    }
}
