package cn.raldanix.n0_fftaudio;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import logging.Logger;

import cn.welnonex.BaseActivity1;
import cn.raldanix.n0_fftaudio.engine.capture.AudioDataCallback;
import cn.raldanix.n0_fftaudio.engine.capture.AudioRecorder;
import cn.zhiyin.R;

public class RefFFTestActivity extends BaseActivity1 {

    private TextView amplitudeView;
    private TextView decibelView;
    private TextView frequencyView;

    private cn.raldanix.n0_fftaudio.engine.capture.AudioRecorder recorder;
    private cn.raldanix.n0_fftaudio.engine.analysis.FftAnalyzer fftProcessor;
    private Handler handler;

    /**
     * Runs only after onResume starts the recorder, so fftProcessor, handler and the views from
     * onCreate are already set.
     */
    private AudioDataCallback audioListener = new AudioDataCallback() {
        @Override
        public void onDataReceived(final byte[] data, int mdgcode) {

            // Must run before the getters, which report the frame just processed.
            fftProcessor.process(data); // get fft data from audio

            // get amp, dbs, frequency
            int amp = fftProcessor.getAmplitude();
            double dbs = fftProcessor.getDecibel();
            double frequency = fftProcessor.getFrequency();

            // format values as text
            final String ampText = String.valueOf(amp+" Amp");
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

        // Stops rotation from recreating the activity, which would build a second recorder and
        // analyzer.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // lock view change

        recorder = new cn.raldanix.n0_fftaudio.engine.capture.AudioRecorder(audioListener);
        fftProcessor = new cn.raldanix.n0_fftaudio.engine.analysis.FftAnalyzer();
        handler = new Handler(Looper.getMainLooper());
        amplitudeView = (TextView)findViewById(R.id.textAmplitude);
        decibelView = (TextView)findViewById(R.id.textDecibel);
        frequencyView = (TextView)findViewById(R.id.textFrequency);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with start() in onResume, so recording runs only while the activity is in the
        // foreground.
        recorder.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        recorder.start();
    }

}
