// Stand-in for TarsosDSP's PitchDetectionResult (be.tarsos.dsp.pitch), written from this app's callers.
package be.tarsos.dsp.pitch;

/** The pitch of one buffer. */
public class PitchDetectionResult {

    private final float pitch;

    public PitchDetectionResult(float pitch) {
        this.pitch = pitch;
    }

    /** The fundamental frequency in Hz, or -1 when the buffer holds no clear pitch. */
    public float getPitch() {
        return pitch;
    }
}
