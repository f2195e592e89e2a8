/*
 * Opens the microphone at the first sample rate the device accepts and reads 16-bit mono PCM on
 * its own thread until told to stop. initRecorder must be called first: it creates the AudioRecord
 * and starts the thread, and run then starts recording. stopRecording clears the volatile flag
 * that ends the read loop, then stops and releases the recorder.
 */
package cn.raldanix.n3_xuanlv;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordThread extends Thread {
    private static final int[] SAMPLE_RATES = new int[]{11025, 8000, 22050, 44100, 16000};
    private AudioRecord recorder;
    private int sampleRate = 44100;
    private int bufferSize = 1024*32;
    private double pitch;//基音
    private volatile boolean recording=true;//录音态标记，用于结束线程

    /**
     * Rates are tried in SAMPLE_RATES order, so 11025 is chosen over 44100 whenever both
     * initialize. Each failed attempt's instance is replaced by the next, and a working rate also
     * shrinks the read buffer from the 32 KiB default to 1024 bytes.
     */
    public void initRecorder() {
        //遍历采样率，找到设备能正常初始化的一个
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            int rate = SAMPLE_RATES[i];
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                sampleRate = rate;
                bufferSize = 1024;
                break;
            }
        }
        // With no rate initialized there is nothing to record, and startRecording would throw.
        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            this.start();
        }
        recording = true;
    }

    public void stopRecording() {
        recording = false;
        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
                recorder.release();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        recorder.startRecording();
        byte[] buffer = new byte[bufferSize];
        // recording is volatile, so the false written by stopRecording on another thread is seen
        // here and ends the loop.
        while (recording) {
            recorder.read(buffer, 0, bufferSize);
        }
    }
}
