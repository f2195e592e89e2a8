package cn.raldanix.n0_fftaudio.audio.core;

/**
 * Receives each buffer of 16-bit little-endian mono PCM that a recorder reads or writes; length is
 * the number of bytes read into it.
 */
public interface AudioDataListener {
    void onAudioData(byte[] data, int length);
}
