package cn.welnonex.audiorecord;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.FileUtils;
import cn.cybevel.AppConfig;
import cn.raldanix.widget.FButton;
import cn.welnonex.BaseActivity1;
import cn.welnonex.audiorecord.audioplayer.AudiosActivity;
import cn.welnonex.audiorecord.model.VolumeWaveModel;
import cn.zhiyin.R;

import com.cleveroad.audiovisualization.GLAudioVisualizationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import simplesound.pcm.PcmAudioHelper;
import simplesound.pcm.WavAudioFormat;

/**
 * Records the microphone into AppConfig.STORM_MUSIC_DIR: raw PCM while recording, a WAV file
 * once stopped. The waves follow the volume; the top-bar button opens the recordings.
 * Recording goes on while the recordings are shown, and stops when this screen closes.
 */
public class AudioRecorderActivity extends BaseActivity1 {
    /**
     * The file being recorded, null while idle; AudiosActivity leaves it alone.
     */
    public static String recordingPath;

    private static final int SAMPLE_RATE = 44100;

    private final VolumeWaveModel waveModel = new VolumeWaveModel();
    private GLAudioVisualizationView visualizer;
    private TextView timeView;
    private FButton recordButton;
    private volatile boolean recording;
    private Thread recordThread;
    private int seconds;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                timeView.setText(AudioUtils.formatTime(++seconds));
                AudioUtils.runDelayed(1000, this);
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
        int size = Math.max(4096, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        final String path = recordingPath;
        record.startRecording();
        recording = true;
        recordThread = new Thread(() -> writeRaw(record, path, size / 2));
        recordThread.start();
        waveModel.startVisualizing();
        seconds = 0;
        AudioUtils.runDelayed(1000, ticker);
        recordButton.setText(R.string.aar_stop);
    }

    /**
     * Writes the samples as 16-bit little-endian PCM and hands each block's volume (0..100 dB)
     * to the waves, until recording stops.
     */
    private void writeRaw(AudioRecord record, String path, int samples) {
        short[] buffer = new short[samples];
        ByteBuffer bytes = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        try (OutputStream out = new FileOutputStream(path)) {
            while (recording) {
                int n = record.read(buffer, 0, samples);
                double sum = 0;
                bytes.clear();
                for (int i = 0; i < n; i++) {
                    sum += buffer[i] * buffer[i];
                    bytes.putShort(buffer[i]);
                }
                if (n > 0) {
                    out.write(bytes.array(), 0, n * 2);
                    waveModel.onDataReceived((float) Math.min(100, 10 * Math.log10(1 + sum / n)));
                }
            }
        } catch (IOException e) {
            recording = false;
        } finally {
            record.stop();
            record.release();
        }
    }

    /**
     * Waits for the recording thread, then wraps the raw file into a WAV of the same name.
     */
    private void stopRecording() {
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException ignored) {
        }
        File raw = new File(recordingPath);
        File wav = new File(recordingPath.replace(".raw", ".wav"));
        try {
            PcmAudioHelper.convertRawToWav(WavAudioFormat.mono16Bit(SAMPLE_RATE), raw, wav);
            Toast.makeText(this, wav.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.aar_save_fail), Toast.LENGTH_SHORT).show();
        }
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
