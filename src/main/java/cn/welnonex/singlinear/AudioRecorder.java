package cn.welnonex.singlinear;

import android.media.AudioFormat;
import android.media.AudioRecord;

import cn.raldanix.n0_fftaudio.audio.calculators.AudioAnalyzer;
import cn.raldanix.n0_fftaudio.audio.core.AudioDataListener;

/**
 * Reads 16-bit mono PCM at the analyser's rate on its own thread and hands each buffer to the
 * listener.
 */
public class AudioRecorder {
    public static final int BUFFER_SIZE = 640;
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    private volatile AudioRecord audioRecord;


    private volatile boolean isRecording = false;
    //保存当次读取的音频数据长度
    private int readCount = 0;

    private int bufferSize = 640;

    public int getChannelCount(){
        // Reports 2 once the recorder has been released and nulled.
        return audioRecord != null ? audioRecord.getChannelCount() : 2;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isFinished() {
        return finished;
    }

    private boolean finished = false;


    // listner
    private AudioDataListener listener;

    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }


    /**
     * 创建AudioRecorder
     */
    public AudioRecorder(AudioDataListener listener) {
        this.listener = listener;
    }

    /**
     * 录音是在这个线程中完成的
     */
    public void start() {
        // Made on every start, since the thread releases it when stopped. Source 0 is the default
        // audio source; each read takes 640 bytes, 320 samples, about 15 ms at 22050 Hz.
        final AudioRecord record = new AudioRecord(
                0,
                AudioAnalyzer.SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                Math.max(bufferSize, AudioRecord.getMinBufferSize(AudioAnalyzer.SAMPLE_RATE,
                        CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT))
        );
        audioRecord = record;
        // Set before the thread starts, so a stop() that comes first still ends it.
        isRecording = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                finished = false;
                record.startRecording();
                //定义缓冲数组
                byte[] buffer = new byte[bufferSize];

                while (isRecording && audioRecord == record) {
                    //不断读录音
                    readCount = record.read(buffer, 0, buffer.length);
                    //中间可以进行编码操作，这里直接转发

                    if (listener != null)
                    {
                        // The same array is refilled on every read, so a listener that keeps data
                        // must copy it first.
                        listener.onAudioData(buffer, readCount);
                    }
                }


                // Released only after the loop sees isRecording cleared by stop() or a newer start().
                record.stop();
                record.release();
                if (audioRecord == record) {
                    audioRecord = null;
                }

                finished = true;
            }
        }.start();

    }


    /**
     * 停止录音
     */
    public void stop() {
        isRecording = false;
    }
}
