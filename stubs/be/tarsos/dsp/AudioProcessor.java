// Stand-in for TarsosDSP's AudioProcessor (be.tarsos.dsp), written from this app's callers.
package be.tarsos.dsp;

/** A step that an {@link AudioDispatcher} hands every buffer to. */
public interface AudioProcessor {

    /** Handles one buffer; returning false stops the chain for this buffer. */
    boolean process(AudioEvent audioEvent);

    /** Called once when the stream ends or the dispatcher stops. */
    void processingFinished();
}
