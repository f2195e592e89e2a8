package cn.welnonex.audiorecord;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.FileUtils;
import cn.cybevel.AppConfig;
import cn.raldanix.n0_fftaudio.audio.calculators.AudioAnalyzer;
import cn.raldanix.widget.FButton;
import cn.welnonex.BaseActivity1;
import cn.welnonex.audiorecord.audioplayer.AudiosActivity;
import cn.welnonex.audiorecord.model.VolumeWaveModel;
import cn.welnonex.singlinear.AudioRecorder;
import cn.welnonex.singlinear.RawRecorder;
import cn.zhiyin.R;

import com.cleveroad.audiovisualization.GLAudioVisualizationView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone into AppConfig.STORM_MUSIC_DIR with the sing recorder's parts: the
 * microphone's buffers go to RawRecorder, which writes raw PCM while recording and a WAV file once
 * stopped. The waves follow the volume; the top-bar button opens the recordings.
 * Recording goes on while the recordings are shown, and stops when this screen closes.
 */
public class AudioRecorderActivity extends BaseActivity1 {
    /**
     * The file being recorded, null while idle; AudiosActivity leaves it alone.
     */
    public static String recordingPath;

    private final VolumeWaveModel waveModel = new VolumeWaveModel();
    private final AudioAnalyzer analyzer = new AudioAnalyzer();
    /** Hands each buffer written to the waves, as its volume (0..100 dB). */
    private final RawRecorder writer = new RawRecorder((data, length) -> {
        analyzer.setData(data);
        waveModel.onDataReceived((float) Math.min(100, analyzer.getDecibel()));
    });
    private final AudioRecorder microphone = new AudioRecorder((data, length) -> {
        if (length > 0) {
            writer.pushData(Arrays.copyOf(data, length));
        }
    });
    private GLAudioVisualizationView visualizer;
    private TextView timeView;
    private FButton recordButton;
    private boolean recording;
    private int seconds;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                timeView.setText(AudioUtils.formatTime(++seconds));
                timeView.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);
        setTopBarButtons(false, true);
        setSettingIconRes(android.R.drawable.ic_menu_agenda);
        setActionBarTitle(getString(R.string.aar_title));
        visualizer = findViewById(R.id.aar_visualizer);
        visualizer.linkTo(waveModel);
        timeView = findViewById(R.id.aar_time);
        timeView.setText(AudioUtils.formatTime(0));
        recordButton = findViewById(R.id.aar_record);
        recordButton.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
    }

    @Override
    public void onTopBarAction() {
        startActivity(new Intent(this, AudiosActivity.class));
    }

    private void startRecording() {
        new File(AppConfig.STORM_MUSIC_DIR).mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        recordingPath = AppConfig.STORM_MUSIC_DIR + name + ".raw";
        writer.startRecording(recordingPath);
        writer.startWriterThread();
        microphone.start();
        recording = true;
        waveModel.startVisualizing();
        seconds = 0;
        timeView.postDelayed(ticker, 1000);
        recordButton.setText(R.string.aar_stop);
    }

    /**
     * Stops the microphone, then the writer, which wraps the raw file into a WAV of the same name.
     */
    private void stopRecording() {
        recording = false;
        timeView.removeCallbacks(ticker);
        microphone.stop();
        writer.stopWriterThread();
        File raw = new File(recordingPath);
        File wav = new File(recordingPath.replace(".raw", ".wav"));
        Toast.makeText(this, wav.exists() ? wav.getName() : getString(R.string.aar_save_fail), Toast.LENGTH_SHORT).show();
        FileUtils.deleteFile(raw, "recorder");
        recordingPath = null;
        timeView.setText(AudioUtils.formatTime(0));
        recordButton.setText(R.string.aar_start);
    }

    @Override
    public void onResume() {
        super.onResume();
        visualizer.onResume();
    }

    @Override
    public void onPause() {
        visualizer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (recording) {
            stopRecording();
        }
        visualizer.release();
        super.onDestroy();
    }
}
