// Stand-in for TarsosDSP's TarsosDSPAudioInputStream (be.tarsos.dsp.io), written from this app's callers.
package be.tarsos.dsp.io;

import java.io.IOException;

/** A source of PCM bytes in a known format, read by an AudioDispatcher. */
public interface TarsosDSPAudioInputStream {

    TarsosDSPAudioFormat getFormat();

    /** Reads up to {@code length} bytes; returns how many were read, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
