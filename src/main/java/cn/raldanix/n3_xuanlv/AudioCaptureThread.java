/*
 * Opens the microphone as 16-bit mono PCM at the first listed sample rate the device accepts,
 * then, as its own thread, starts recording and keeps reading into a buffer until stopped.
 * startRecord creates the recorder and starts the thread, and run relies on that recorder;
 * stopRecord clears the loop flag, then stops and releases the recorder.
 */
package cn.raldanix.n3_xuanlv;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 捕获音频
 */
public class AudioCaptureThread extends Thread {

    /**
     * Tried in this order; the first rate whose recorder initializes is kept in sampleRate.
     */
    private static final int[] SAMPLE_RATES = {11025, 8000, 22050, 44100, 16000};
    private int sampleRate = 44100;

    private AudioRecord recorder;
    private int bufferSize = 32768;
    /**
     * Written by the caller in stopRecord and read by the loop on the capture thread, so volatile
     * makes the stop visible to that loop.
     */
    private volatile boolean isRecord = true;

    private double amplitude;

    /**
     * 开始捕获声音
     */
    public void startRecord() {
        // 依次尝试采样率，使用第一个能初始化的
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATES[i],
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    AudioRecord.getMinBufferSize(SAMPLE_RATES[i],
                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT));
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                sampleRate = SAMPLE_RATES[i];
                bufferSize = 1024;
                break;
            }
        }
        // With no rate initialized there is nothing to record, and startRecording would throw.
        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            start();
        }
        isRecord = true;
    }

    /**
     * 停止捕获声音
     */
    public void stopRecord() {
        isRecord = false;
        if (null != recorder && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recorder.stop();
            recorder.release();
        }
    }

    @Override
    public void run() {
        super.run();
        recorder.startRecording();
        byte[] buffer = new byte[bufferSize];
        while (isRecord) {
            // 持续读取录音数据
            recorder.read(buffer, 0, bufferSize);
        }
    }

}
