/*
 * Records raw PCM chunks to a file and turns it into a WAV when stopped. Producers hand byte
 * arrays to enqueue, which puts them in a ring buffer; the thread from startWriting takes them and
 * appends them to the stream that start3 opened. stop closes that stream and converts the raw file
 * to a mono 16-bit WAV whose path replaces ".raw" with ".wav". Call start3 and startWriting before
 * chunks can reach disk; shutdown ends the writer thread.
 */
package cn.welnonex.singlinear;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import simplesound.pcm.PcmAudioHelper;
import simplesound.pcm.WavAudioFormat;

import cn.welnonex.util.RingBuffer;
import cn.raldanix.n0_fftaudio.core.callback.AudioDataCallback;

public class PcmRecorder {
    private int audioSource = MediaRecorder.AudioSource.DEFAULT;
    private int bitsPerSample = 16;
    private int channels = 2;
    private int sampleRate = 22050;
    private int bufferSize = 1024;

    private boolean recording = false;
    private String filePath;
    private String wavPath;

    private Thread recordThread;

    private FileOutputStream output;

    /**
     * Carries chunks from enqueue callers to the writer thread.
     */
    private RingBuffer<byte[]> audioQueue = new RingBuffer<>(32);

    private AudioDataCallback consumer;

    public PcmRecorder(AudioDataCallback consumer) {
        this.consumer = consumer;
    }

    /**
     * Does nothing when the raw file is missing; removes an old WAV first, and deletes the raw
     * file only when conversion did not throw.
     */
    private void convertRawToWav() {
        File rawFile = new File(filePath);
        if (!rawFile.exists()) {
            return;
        }
        File wavFile = new File(wavPath);
        if (wavFile.exists()) {
            wavFile.delete();
        }

        try {
            WavAudioFormat fmt = WavAudioFormat.mono16Bit(sampleRate);
            PcmAudioHelper.convertRawToWav(fmt, rawFile, wavFile);
            rawFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeStream() {
        try {
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing recordThread ends the writer loop, which checks that field on each pass.
     */
    public void shutdown(){
        if(recording){
            stop();
        }
        if(recordThread != null){
            recordThread.interrupt();
            recordThread = null;
        }
    }
    /**
     * The stream is closed before conversion so every written byte is on disk when the raw file is
     * read; with output null, later chunks are dropped.
     */
    public synchronized void stop() {
        if (recording) {
            closeStream();
            convertRawToWav();
            output = null;
        }
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startWriting() {
        if (recordThread != null) {
            return;
        }

        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Chunks are taken only while recording, so queued data waits until start3 runs.
                while (recordThread != null) {
                    if(recording){
                        byte[] data = audioQueue.take();
                        writeBuffer(data);
                    }
                }
            }
        }, PcmRecorder.class.getName());

        recordThread.start();
    }


    private void writeBuffer(byte[] buffer) {
        try {
            // output is null before start3, after stop, or when opening the file failed.
            if (output == null) {
                return;
            }
            if(recording) {
                output.write(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConsumer(AudioDataCallback consumer) {
        this.consumer = consumer;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Chunks reach the file only once start3 and startWriting have both run.
     */
    public void enqueue(byte[] data) {
        audioQueue.put(data);
    }

    private static final String RAW_EXTENSION = ".raw";

    public synchronized void start3(String _filePath) {
        if (recording) {
            return;
        }

        recording = true;

        // 指定文件
        filePath = _filePath;
        // For "/a/take.raw" this gives "/a/take.wav"; every occurrence of ".raw" is replaced.
        wavPath = filePath.replace(RAW_EXTENSION, ".wav");
        File file = new File(filePath);
        // Deleting first means append mode still starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        // 指定当前输出的文件流
        try {
            // If this fails, recording stays true but output stays null, so writeBuffer discards
            // each chunk.
            output = new FileOutputStream(_filePath, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
