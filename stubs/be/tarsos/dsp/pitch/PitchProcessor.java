// Stand-in for TarsosDSP's PitchProcessor (be.tarsos.dsp.pitch), written from this app's callers.
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

/**
 * Estimates the pitch of every buffer with YIN (de Cheveigné and Kawahara, 2002), its
 * difference function computed through an FFT autocorrelation, and reports it to a handler.
 */
public class PitchProcessor implements AudioProcessor {

    /**
     * Only FFT_YIN exists in this stub; TarsosDSP's enum also offers YIN, MPM, AMDF,
     * DYNAMIC_WAVELET and FFT_PITCH.
     */
    public enum PitchEstimationAlgorithm {
        FFT_YIN
    }

    /** Largest normalised difference that still counts as periodic. */
    private static final double THRESHOLD = 0.15;

    private final float sampleRate;
    private final PitchDetectionHandler handler;
    private final int fftSize;

    /**
     * The algorithm argument is ignored here, and every value runs the YIN estimate below, while
     * TarsosDSP builds the detector that the chosen algorithm names.
     */
    public PitchProcessor(PitchEstimationAlgorithm algorithm, float sampleRate, int bufferSize,
                          PitchDetectionHandler handler) {
        this.sampleRate = sampleRate;
        this.handler = handler;
        int size = 1;
        while (size < bufferSize) {
            size <<= 1;
        }
        this.fftSize = size;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        handler.handlePitch(new PitchDetectionResult(estimate(audioEvent.getFloatBuffer())), audioEvent);
        return true;
    }

    @Override
    public void processingFinished() {
    }

    private float estimate(float[] x) {
        int half = x.length / 2;
        // Correlation r(tau) = sum x[j] * x[j + tau] over j < half, from FFT(x) * conj(FFT(x[0..half))).
        double[] re = new double[fftSize], im = new double[fftSize];
        double[] kRe = new double[fftSize], kIm = new double[fftSize];
        for (int i = 0; i < x.length; i++) {
            re[i] = x[i];
            if (i < half) {
                kRe[i] = x[i];
            }
        }
        fft(re, im, false);
        fft(kRe, kIm, false);
        for (int i = 0; i < fftSize; i++) {
            double r = re[i] * kRe[i] + im[i] * kIm[i];
            double m = im[i] * kRe[i] - re[i] * kIm[i];
            re[i] = r;
            im[i] = m;
        }
        fft(re, im, true);

        double[] energy = new double[x.length + 1];
        for (int i = 0; i < x.length; i++) {
            energy[i + 1] = energy[i] + x[i] * x[i];
        }
        // Cumulative mean normalised difference d'(tau) = d(tau) * tau / sum of d(1..tau).
        double[] norm = new double[half];
        norm[0] = 1;
        double sum = 0;
        for (int tau = 1; tau < half; tau++) {
            double d = energy[half] + energy[tau + half] - energy[tau] - 2 * re[tau];
            sum += d;
            norm[tau] = sum > 1e-9 ? d * tau / sum : 1;
        }
        for (int tau = 2; tau < half; tau++) {
            if (norm[tau] < THRESHOLD) {
                while (tau + 1 < half && norm[tau + 1] < norm[tau]) {
                    tau++;
                }
                double shift = 0;
                if (tau + 1 < half) {
                    double a = norm[tau - 1], b = norm[tau], c = norm[tau + 1];
                    double den = a - 2 * b + c;
                    shift = den != 0 ? (a - c) / (2 * den) : 0;
                }
                return (float) (sampleRate / (tau + shift));
            }
        }
        return -1;
    }

    /** In-place radix-2 FFT; the inverse is scaled by 1/n. */
    private static void fft(double[] re, double[] im, boolean inverse) {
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
            double angle = 2 * Math.PI / len * (inverse ? 1 : -1);
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int p = i + k, q = p + len / 2;
                    double xr = re[q] * wr - im[q] * wi, xi = re[q] * wi + im[q] * wr;
                    re[q] = re[p] - xr;
                    im[q] = im[p] - xi;
                    re[p] += xr;
                    im[p] += xi;
                }
            }
        }
        if (inverse) {
            for (int i = 0; i < n; i++) {
                re[i] /= n;
                im[i] /= n;
            }
        }
    }
}
