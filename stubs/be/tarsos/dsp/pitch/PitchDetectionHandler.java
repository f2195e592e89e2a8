// Stand-in for TarsosDSP's PitchDetectionHandler (be.tarsos.dsp.pitch), written from this app's callers.
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;

/** Receives the pitch estimate of every buffer. */
public interface PitchDetectionHandler {

    void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent);
}
