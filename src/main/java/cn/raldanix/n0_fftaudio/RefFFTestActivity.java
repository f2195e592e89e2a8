/*
 * Shows live amplitude, decibel and frequency readings taken from recorded audio. The recorder
 * built in onCreate hands each byte buffer to the listener, which feeds it to the analyzer and
 * reads back the three values. The text is posted through a main-looper Handler, so the TextViews
 * are only updated on the UI thread. Recording runs only between onResume and onPause.
 */
package cn.raldanix.n0_fftaudio;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import logging.Logger;

import cn.welnonex.BaseActivity1;
import cn.raldanix.n0_fftaudio.audio.calculators.AudioAnalyzer;
import cn.raldanix.n0_fftaudio.audio.core.AudioDataListener;
import cn.welnonex.singlinear.AudioRecorder;
import cn.zhiyin.R;

public class RefFFTestActivity extends BaseActivity1 {

    private TextView amplitudeView;
    private TextView decibelView;
    private TextView frequencyView;

    private AudioRecorder recorder;
    private AudioAnalyzer fftProcessor;
    private Handler handler;

    /**
     * This field initializer runs before onCreate, but the listener only uses fftProcessor,
     * handler and the views once the recorder starts in onResume, by which time onCreate has set
     * them.
     */
    private AudioDataListener audioListener = new AudioDataListener() {
        @Override
        public void onAudioData(final byte[] data, int mdgcode) {

            // Must run before the getters below, which read results from the buffer passed here.
            fftProcessor.setData(data); // get fft data from audio

            // get amp, dbs, frequency
            int amp = fftProcessor.getAmplitude();
            double dbs = fftProcessor.getDecibel();
            double frequency = fftProcessor.getFrequency();

            // format values as text
            final String ampText = String.valueOf(amp+" Amp");
            // Final locals fix this buffer's readings so the posted Runnable can capture them.
            final String dbsText = String.valueOf(dbs+" db");
            final String freqText = String.valueOf(frequency+" Hz");
            Logger.logDefaultError("----------> freq " + freqText);
            // update values on UI
            handler.post(new Runnable() {
                @Override
                public void run() {
                    amplitudeView.setText(ampText);
                    decibelView.setText(dbsText);
                    frequencyView.setText(freqText);
                }
            });

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fft_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // lock view change

        recorder = new AudioRecorder(audioListener);
        fftProcessor = new AudioAnalyzer();
        // Bound to the main looper whatever thread delivers the audio callbacks.
        handler = new Handler(Looper.getMainLooper());
        amplitudeView = (TextView)findViewById(R.id.textAmplitude);
        decibelView = (TextView)findViewById(R.id.textDecibel);
        frequencyView = (TextView)findViewById(R.id.textFrequency);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps recording tied to the visible activity.
        recorder.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        recorder.start();
    }

}
