/*
 * Writes incoming audio buffers to a raw PCM file and turns that file into a WAV when recording
 * stops. Callers push byte buffers into a queue. A background writer thread pops them, appends
 * each one to the open file while recording is on, and passes every buffer to the listener whether
 * recording or not. startRecording opens the file, stopRecording closes and converts it, and
 * stopWriterThread ends both.
 */
package cn.welnonex.singlinear;

import cn.welnonex.audioctrl.DoubleRingBuffer;
import cn.raldanix.n0_fftaudio.audio.core.AudioDataListener;
import cn.beldelix.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import simplesound.pcm.PcmAudioHelper;
import simplesound.pcm.WavAudioFormat;

public class RawRecorder {

    private AudioDataListener audioSource;

    private FileOutputStream outputStream; //输出流
    private int pendingBytes = 0; //音频数据长度
    private int bitsPerSample = 16; //位深度
    private int channelCount = 2; //通道数, 双声道
    private int sampleRate = 22050; //采样率

    private volatile Thread writerThread; //后台线程
    private int bufferSize = 1024; //缓冲区大小
    private boolean recording = false;

    //数据队列， 接收音频数据，写入文件。
    private DoubleRingBuffer<byte[]> dataQueue = new DoubleRingBuffer<>(32);

    private String rawPath; //文件路径名
    private String wavPath; //同上

    public RawRecorder(AudioDataListener audioSource) {
        this.audioSource = audioSource;
    }

    //转换wav文件
    private void convertRawToWav() {
        // Returns without effect when no raw file exists. Any older WAV at the target path is
        // deleted first. The raw bytes are then wrapped as mono 16-bit at sampleRate, which is
        // 22050 Hz.
        File rawFile = new File(rawPath);

        if (!rawFile.exists()) {
            return;
        }

        File wavFile = new File(this.wavPath);

        if (wavFile.exists()) {
            FileUtils.deleteFile(wavFile, "convertRawToWav 1");
        }

        try {
            PcmAudioHelper.convertRawToWav(WavAudioFormat.mono16Bit(this.sampleRate), rawFile, wavFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeOutput() {
        try {
            this.outputStream.flush();
            this.outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void writeRaw(byte[] bArr) {
        try {
            // Buffers that arrive while not recording, or after the file failed to open, are
            // dropped without notice. Write errors are printed, not thrown.
            if ((this.outputStream != null) && this.recording) {
                this.outputStream.write(bArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public boolean isRecording() {
        return this.recording;
    }

    //压入队列
    public void pushData(byte[] bArr) {
        this.dataQueue.push(bArr);
    }

    //设置外部录音对象
    public void setAudioSource(AudioDataListener audioSource) {
        this.audioSource = audioSource;
    }

    //启动写入线程
    public void startWriterThread() {
        // Only one writer thread runs per instance, so a second call is ignored while one is
        // running.
        if (this.writerThread != null) {
            return;
        }
        this.writerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until stopWriterThread nulls the field. Each buffer is taken as it comes,
                // written only while recording and handed to the listener.
                while (writerThread != null) {
                    // When pop yields null, nothing is written or forwarded and the loop repeats
                    // at once.
                    byte[] bArr = (byte[]) dataQueue.pop();
                    if (bArr != null) {
                        writeRaw(bArr);
                        audioSource.onAudioData(bArr, bArr.length);
                    }
                }
            }
        }, RawRecorder.class.getName());
        this.writerThread.start();
    }

    public synchronized void startRecording(String rawPath) {
        if (this.recording) {
            return;
        }
        this.recording = true;
        this.rawPath = rawPath;
        // Each ".raw" in the path becomes ".wav", so /x/take.raw gives /x/take.wav.
        this.wavPath = rawPath.replace(".raw", ".wav");

        File rawFile = new File(rawPath);

        // Deleting the old file first means the append-mode stream below starts on an empty file.
        if (rawFile.exists()) {
            FileUtils.deleteFile(rawFile, "startRecording");
        }
        try {
            this.outputStream = new FileOutputStream(rawPath, true);
        } catch (FileNotFoundException e) {
            // If the open fails, recording stays true with a null stream, so writeRaw drops every
            // buffer.
            e.printStackTrace();
        }
    }

    //停止写入线程
    public void stopWriterThread() {
        // Ends any recording first, so the file is closed and converted before the thread is
        // stopped.
        if (this.recording) {
            stopRecording();
        }
        Thread writerThread = this.writerThread;
        if (writerThread != null) {
            // Setting the field to null is what ends the writer loop. The loop never checks the
            // interrupt flag.
            writerThread.interrupt();
            this.writerThread = null;
        }
    }

    public synchronized void stopRecording() {
        if (this.recording) {
            // Flushes and closes before converting, so the WAV holds every byte written.
            closeOutput();
            convertRawToWav();
            this.outputStream = null;
        }
        this.recording = false;
    }

}
