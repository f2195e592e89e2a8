// Stand-in for TarsosDSP's AudioEvent (be.tarsos.dsp), written from this app's callers.
package be.tarsos.dsp;

/** One buffer of audio as raw bytes and as samples scaled to -1..1. */
public class AudioEvent {

    private final byte[] byteBuffer;
    private final float[] floatBuffer;

    public AudioEvent(byte[] byteBuffer, float[] floatBuffer) {
        this.byteBuffer = byteBuffer;
        this.floatBuffer = floatBuffer;
    }

    public byte[] getByteBuffer() {
        return byteBuffer;
    }

    public float[] getFloatBuffer() {
        return floatBuffer;
    }
}
