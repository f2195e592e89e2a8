/*
 * Shows a live pitch curve from the microphone and records singing takes, saving each take's path
 * and pitch samples to the database. Audio runs on a TarsosDSP dispatcher thread. Each buffer goes
 * to the raw recorder and the FFT analyzer, and detections at least 100 ms apart are appended to
 * two parallel arrays while a take is recording and posted to the UI thread. The UI thread then
 * updates the chart, the frequency label and the note name. The sing button switches between
 * startRecording and stopSinging; stopping saves the comma-joined samples and clears the arrays
 * under the activity's monitor, which the audio thread also locks. A one-second Timer counts time
 * while no take is recording, and two seek bars set the chart's sample rate and frequency ceiling.
 */
package cn.welnonex.singlinear;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.n0_fftaudio.audio.calculators.AudioAnalyzer;
import cn.raldanix.n0_fftaudio.audio.core.AudioDataListener;
import cn.raldanix.widget.FButton;
import cn.raldanix.widget.P18DisplayView;
import cn.welnonex.BaseActivity1;
import cn.welnonex.audioctrl.DoubleRingBuffer;
import cn.welnonex.singlinear.recordfiles.SingRecordFilesActivity;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.AppConfig;
import cn.cybevel.SharedPrefs;
import cn.beldelix.CacheDirs;
import cn.tallavo.DoubleCurveSurface;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.SingLinearRecordDao;

import adformat.AdConfig;
import adformat.SingLinearRecord;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.gauravk.audiovisualizer.visualizer.WaveVisualizer;
import com.google.android.gms.ads.AdView;
import com.libmycommon.myutils.DateAndTimeFormat;
import app.util.TimeFormatter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 唱歌音高曲线：实时检测音高并录制
 */
public class SingLinearActivity extends BaseActivity1 {

    /**
     * Upper bound on pitch samples per take; once reached, the UI thread ends the take through
     * stopSinging(false). Detections are at least 100 ms apart and the first interval is 0, so
     * 6000 samples span at least about 600 seconds.
     */
    public static final int MAX_SAMPLES = 6000;
    /**
     * Detections whose truncated value is above this many hertz are dropped in onPitchDetected
     * before they reach the chart or labels.
     */
    public static final int MAX_FREQUENCY = 20_000;
    public static final int PITCH_HISTORY_STEP = 20;
    /**
     * Suffix of the file the recorder writes; startRecording swaps it for ".wav" to form the path
     * stored in the database.
     */
    public static final String RAW_EXTENSION = ".raw";
    public static final int NOTE_COUNT = 45;

    @BindView(R.id.app18_display)
    P18DisplayView app18_display;
    @BindView(R.id.p18_chart1)
    DoubleCurveSurface p18_chart1;
    @BindView(R.id.asl_wave)
    WaveVisualizer asl_wave;
    /**
     * Only user drags change these two bars' effect; ranges and stored defaults are set in
     * setupSeekBars.
     */
    @BindView(R.id.asl_sample_rate)
    SeekBar asl_sample_rate;
    @BindView(R.id.asl_max_sound)
    SeekBar asl_max_sound;
    @BindView(R.id.p18_btn_sing)
    FButton p18_btn_sing;
    @BindView(R.id.asl_freq)
    TextView asl_freq;
    @BindView(R.id.asl_note_str)
    TextView asl_note_str;
    @BindView(R.id.asl_filter_check)
    CheckBox asl_filter_check;
    @BindView(R.id.asl_record_time)
    TextView asl_record_time;
    @BindView(R.id.asl_record_real_time)
    TextView asl_record_real_time;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    @BindView(R.id.fb_ad_google)
    AdView fb_ad_google;
    @BindView(R.id.close_ad_img)
    ImageView close_ad_img;
    @BindView(R.id.frg4_rel_root)
    RelativeLayout frg4_rel_root;

    protected Typeface typefaceMain;
    protected Typeface typefaceAlt;

    /**
     * Constructed with audioListener as its data callback. handlePitch pushes every dispatcher
     * buffer into it, and the sing button checks isRecording to choose between start and stop.
     */
    private RawRecorder recorder;
    /**
     * Database path of the current take: the temporary .raw name with its extension replaced by
     * .wav.
     */
    private String fileName;
    /**
     * Thread that runs the dispatcher; non-null means detection was started, so stopRecording has
     * to tear it down.
     */
    private Thread recordThread;
    private AudioAnalyzer fftCalculator;
    private AudioProcessor pitchProcessor;
    private AudioDispatcher dispatcher;
    /**
     * Latest FFT frequency from processAudio, used as the pitch when detection finds none and the
     * noise filter is off.
     */
    private double lastFrequency;
    private SingLinearRecordDao recordDao;
    /**
     * Time of the last buffer that passed the 100 ms throttle in handlePitch.
     */
    private long lastDetectTime;
    /**
     * Counts time between takes; null while a take is recording, which tells onPitchDetected to
     * show elapsedTime instead.
     */
    private Timer timer;
    private MyAdView adHelper;
    /**
     * Mirrors the noise-filter checkbox; when true, buffers without a detected pitch record 0 Hz.
     */
    private boolean filterEnabled = true;
    /**
     * lastPitchTime and pitchCounter track detections per one-second window in onPitchDetected; 0
     * means no detection yet.
     */
    private long lastPitchTime = 0;
    private long pitchCounter = 0;

    /**
     * Recent detected frequencies for the curve, built with capacity 512; each detection pushes
     * one value and hands the whole list to the chart.
     */
    private DoubleRingBuffer<Double> frequencyBuffer =
            new DoubleRingBuffer<>(512);

    /**
     * Guarded by the activity's monitor together with sampleCount, frequencies and intervals. The
     * audio thread appends under it, and resetRecording and stopSinging replace the values under
     * it.
     */
    private boolean recording = false;
    private int sampleCount = 0;
    private long lastSampleTime = 0;
    /**
     * Parallel per-sample arrays: frequencies[i] is the pitch in hertz and intervals[i] the
     * milliseconds since sample i-1, with intervals[0] always 0. sampleCount says how many entries
     * are filled.
     */
    private float[] frequencies = new float[MAX_SAMPLES];
    private int[] intervals = new int[MAX_SAMPLES];
    /**
     * Sum of the filled intervals in milliseconds, i.e. the take's length so far, shown while
     * recording.
     */
    private long elapsedTime = 0;

    // Audio callback
    private AudioDataListener audioListener =
            new AudioDataListener() {
                // Called by the recorder with PCM data; bytesRead is not used, and the whole array
                // goes to the analyzer.
                @Override
                public void onAudioData(byte[] pcmBuffer, int bytesRead) {
                    processAudio(pcmBuffer);
                }
            };

    /**
     * Joins the first sampleCount frequencies with commas and trims the trailing comma, so 440.0
     * and 0.0 give "440.0,0.0"; no samples give an empty string. Its caller holds the activity
     * lock, so the count and the array match.
     */
    private String frequenciesToString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sampleCount; i++) {
            sb.append(frequencies[i] + ",");
        }
        String result = sb.toString();
        if (result.isEmpty()) {
            return result;
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Same joining for intervals, so both strings have equal counts and pair by position, e.g.
     * "0,139" alongside the frequencies above.
     */
    private String intervalsToString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sampleCount; i++) {
            sb.append(intervals[i] + ",");
        }
        String result = sb.toString();
        if (result.isEmpty()) {
            return result;
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Loads the buffer into the FFT analyzer and keeps its frequency in lastFrequency. It runs on
     * the dispatcher thread from handlePitch before the throttle, and also from the recorder's
     * callback.
     */
    private void processAudio(final byte[] pcmBuffer) {
        fftCalculator.setData(pcmBuffer);
        fftCalculator.getAmplitude();
        fftCalculator.getDecibel();
        double fftFrequency = fftCalculator.getFrequency();
        String fftFreqStr = fftFrequency + " Hz";
        lastFrequency = fftFrequency;
    }

    /**
     * Runs on the UI thread. Truncates to two decimals by scaling to an int: 440.678 becomes 44067
     * and then 440.67.
     */
    private void onPitchDetected(float frequency) {
        final double roundedFrequency = ((int) (frequency * 100)) / 100.0;

        if (roundedFrequency > MAX_FREQUENCY) {
            return;
        }

        // chart
        frequencyBuffer.push(roundedFrequency);
        p18_chart1.setDataList(frequencyBuffer.getDataList());

        // Counts detections since lastPitchTime; once a detection arrives 1000 ms or more after
        // it, the window restarts at that time and the count returns to 0.
        if (lastPitchTime != 0) {
            long thisTime = System.currentTimeMillis();
            if (thisTime - lastPitchTime < 1000) {
                pitchCounter++;
            } else {
                lastPitchTime = thisTime;
                pitchCounter = 0;
            }
        } else {
            lastPitchTime = System.currentTimeMillis();
        }

        // The note is looked up from the untruncated frequency, and its description is copied to a
        // final local for the Runnable.
        final AutoPlayEntity APE = PianoNoteHelper.findEntityByFrequency(frequency);
        String begStr = PianoNoteHelper.getNoteDescription(SingLinearActivity.this, APE);
        final String abc = begStr;

        // This method already runs on the UI thread, so runOnUiThread executes the body at once
        // rather than queueing it.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        asl_freq.setText(getString(R.string.act_asl_cur_freq) + roundedFrequency + " Hz");
                        // The int cast applies to elapsedTime before the division, so the result
                        // is whole seconds, e.g. 61500 ms shows 61.
                        String timeTxt = TimeFormatter.formatTime((int) elapsedTime / 1000);
                        // A null timer means a take is in progress: startRecording cancels it and
                        // stopSinging starts it again.
                        if (timer == null){
                            asl_record_real_time.setText(timeTxt);
                            asl_record_time.setText(getString(R.string.act_asl_alert_2, timeTxt));
                        }

                        // 达到最大采样数，则自动结束
                        if (sampleCount >= MAX_SAMPLES) {
                            // stopSinging resets sampleCount to 0, so this fires once per full
                            // take; it saves the take and leaves detection running.
                            stopSinging(false);
                        }

                        // Zero is what a missing pitch becomes when the filter is on, so the note
                        // label is cleared.
                        if (roundedFrequency <= 0) {
                            asl_note_str.setText("");
                        } else {
                            asl_note_str.setText(abc);
                        }
                    }
                });
    }

    /**
     * set event listeners
     */
    private void bindListeners() {
        // start/stop recording
        p18_btn_sing.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The recorder's own state decides the action, so after a take ends
                        // elsewhere the next click starts a new one.
                        if (!recorder.isRecording()) {
                            startRecording();
                        } else {
                            stopSinging(true);
                        }
                    }
                });

        // 滤杂音开关
        asl_filter_check.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Read on the dispatcher thread the next time a buffer has no pitch.
                        filterEnabled = isChecked;
                    }
                });
    }

    /**
     * clear recording state after flow-stop
     *
     * @param recordTag True for starting record, False for recording stop
     */
    private synchronized void resetRecording(boolean recordTag) {
        // true starts a fresh take and false ends one; in both cases the counters and arrays
        // become empty, so the next take starts at index 0. The method locks the same monitor as
        // the sample block in handlePitch.
        recording = recordTag;
        elapsedTime = 0;
        sampleCount = 0;
        frequencies = new float[MAX_SAMPLES];
        intervals = new int[MAX_SAMPLES];
    }

    /**
     * 保存录音文件及其采样间隔和频率
     */
    private void saveRecord(String recorderFile, String inter, String freq) {
        // Stores the .wav path with the two comma strings; recordDao, set in onCreate, must exist
        // before the first stop.
        SingLinearRecord record = new SingLinearRecord();
        record.setPath(recorderFile);
        record.setIntervals(inter);
        record.setFrequencies(freq);
        recordDao.insert(record);
    }

    /**
     * 创建需要 API 26 以上的 slider
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupSeekBars() {
        asl_sample_rate.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                        // Only drags between onStartTrackingTouch and onStopTrackingTouch apply
                        // and persist the value, so restoring the saved value with setProgress
                        // below writes nothing back.
                        if (sampleRateTracking) {
                            p18_chart1.setSampleRate(arg1);
                            SharedPrefs.putInt2(SingLinearActivity.this, "KEY_USER_OPER_INFO", "VALUE_SING_INTERVAL", arg1);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                        sampleRateTracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        sampleRateTracking = false;
                    }
                });
        // setMin needs API 26, which is why onCreate calls this method only on O and later. Stored
        // values default to 15 here and to 4200 Hz below.
        asl_sample_rate.setMin(5);
        asl_sample_rate.setMax(30);
        int val1 = SharedPrefs.getInt2(this, "KEY_USER_OPER_INFO", "VALUE_SING_INTERVAL", 15);
        asl_sample_rate.setProgress(val1);

        asl_max_sound.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                        if (maxSoundTracking) {
                            p18_chart1.setMaxFreq(arg1);
                            SharedPrefs.putInt2(SingLinearActivity.this, "KEY_USER_OPER_INFO", "VALUE_SING_FREQ", arg1);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                        maxSoundTracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        maxSoundTracking = false;
                    }
                });
        // The ceiling runs from 20 Hz up to 20000, the same value as MAX_FREQUENCY.
        asl_max_sound.setMin(20);
        asl_max_sound.setMax(20000);
        int playFreq = SharedPrefs.getInt2(this, "KEY_USER_OPER_INFO", "VALUE_SING_FREQ", 4200);
        asl_max_sound.setProgress(playFreq);
    }

    /**
     * Each flag is true only while the user's finger is on the matching seek bar.
     */
    private boolean sampleRateTracking = false;
    private boolean maxSoundTracking = false;

    /**
     * Start audio pitch detection
     */
    private void startPitchDetection() {
        // Each of the three permission checks returns without a message when not granted, leaving
        // detection unstarted; no permission is requested here.
        int permissionCheck =
                ContextCompat.checkSelfPermission(SingLinearActivity.this, Manifest.permission.RECORD_AUDIO);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
        } else {
            return;
        }

        // 读写文件权限检查
        permissionCheck =
                ContextCompat.checkSelfPermission(
                        SingLinearActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
        } else {
            return;
        }

        permissionCheck =
                ContextCompat.checkSelfPermission(
                        SingLinearActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
        } else {
            return;
        }
        try {
            dispatcher = AudioDispatcherFactory.createMicDispatcher(1, 22050, 1024, 0);

            PitchDetectionHandler pdh =
                    new PitchDetectionHandler() {
                        @Override
                        public void handlePitch(PitchDetectionResult result, AudioEvent e) {
                            // Every buffer reaches the recorder and the FFT analyzer before the
                            // throttle, so the saved audio is complete while pitch work runs at
                            // most once per 100 ms.
                            recorder.pushData(e.getByteBuffer());
                            processAudio(e.getByteBuffer());
                            if ((System.currentTimeMillis() - lastDetectTime) < 100) // 降低检测频率
                                return;
                            lastDetectTime = System.currentTimeMillis();
                            float pitchInHz = result.getPitch();
                            // 未检测到音高时，滤杂音则置零，否则使用 FFT 频率
                            if (pitchInHz <= 0.0) {
                                if (filterEnabled) {
                                    pitchInHz = 0;
                                } else {
                                    pitchInHz = (float) lastFrequency;
                                }
                            }

                            // The lock makes the recording check and the append one step against
                            // resetRecording, so a stop never sees a half-written sample or arrays
                            // swapped mid-write.
                            synchronized (SingLinearActivity.this) {
                            if (recording
                                    && (sampleCount < frequencies.length & sampleCount < intervals.length)) {
                                long ts = System.currentTimeMillis();
                                // A take's first sample has interval 0, and later ones store the
                                // ms since lastSampleTime. Samples at t=1000 and t=1139 give 0 and
                                // 139, and elapsedTime becomes 139.
                                if (sampleCount == 0) {
                                    intervals[sampleCount] = 0;
                                } else {
                                    intervals[sampleCount] = (int) (ts - lastSampleTime);
                                }
                                frequencies[sampleCount] = pitchInHz;
                                lastSampleTime = ts;
                                elapsedTime += intervals[sampleCount];
                                sampleCount++;
                            }
                            }

                            final float detectedPitch = pitchInHz;
                            // Update on UI thread
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // 音频的频率对应
                                            final AutoPlayEntity APE = PianoNoteHelper.findEntityByFrequency(detectedPitch);
                                            PianoNoteHelper.getNoteDescription(SingLinearActivity.this, APE);

                                            // The chart, the labels and the MAX_SAMPLES stop are
                                            // all handled from here on the UI thread.
                                            onPitchDetected(detectedPitch);
                                        }
                                    });
                        }
                    };

            // The estimator uses FFT_YIN at 22050 Hz with 1024-sample buffers, so each buffer
            // spans about 46 ms.
            pitchProcessor =
                    new PitchProcessor(
                            PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024, pdh);
            dispatcher.addAudioProcessor(pitchProcessor);
            // The dispatcher loop runs on its own thread, keeping microphone reads off the UI
            // thread.
            recordThread = new Thread(dispatcher, "ADispatcher");
            recordThread.start();
        } catch (Exception e) {
            Toast.makeText(SingLinearActivity.this, getString(R.string.act_asl_record_fail),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Milliseconds counted by the Timer between takes; cancelTimer resets it.
     */
    private int recordSeconds = 0;

    /**
     * 启动录制
     */
    private void startRecording() {
        // Stops the count between takes so that, with timer null, onPitchDetected shows the take's
        // own time.
        cancelTimer();
        p18_btn_sing.setText(getString(R.string.act_asl_stop_rec));
        // 开始录制到文件
        String tempFileName = AppConfig.GECHANG_DIR
                + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1);
        // The recorder writes this .raw path, while the database later stores the same path ending
        // in .wav.
        tempFileName += RAW_EXTENSION;
        fileName = tempFileName.replace(RAW_EXTENSION, ".wav");
        recorder.startRecording(tempFileName);
        asl_record_time.setVisibility(View.VISIBLE);

        // Run after startRecording so samples begin at index 0 of the new take.
        resetRecording(true);
    }

    /**
     * Calling cancelTimer first keeps a single Timer alive and restarts the count at zero. The
     * first tick runs at once, so the label shows 1 second straight away.
     */
    private void startTimer() {
        cancelTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        recordSeconds += 1000;
                        // At 3600000 ms the count exceeds 3599000 and drops back to 0, so one hour
                        // shows as 0 seconds.
                        if (recordSeconds > 3599000) {// 计时超过1小时后归零
                            recordSeconds = 0;
                        }
                        final String timeTxt = TimeFormatter.formatTime(recordSeconds / 1000);
                        // Timer callbacks run on the Timer's background thread, so the label is
                        // set through the UI thread.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        asl_record_real_time.setText(timeTxt);
                                    }
                                });
                    }
                },
                0L,
                1000L);
    }

    /**
     * 停止唱歌
     */
    private void stopRecording() {
        // Stops the writer thread, then detaches and finishes the pitch processor before
        // interrupting and stopping the dispatcher. Any exception is caught and discarded, so
        // callers such as onDestroy carry on.
        try {
            if (recorder != null) {
                recorder.stopWriterThread();
            }
            if (recordThread != null) {
                dispatcher.removeAudioProcessor(pitchProcessor);
                pitchProcessor.processingFinished();
                recordThread.interrupt();
                dispatcher.stop();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止跟唱
     *
     * @param openRecords 是否结束跟唱并打开录音界面
     */
    private void stopSinging(boolean openRecords) {
        // Restarting the timer makes onPitchDetected stop overwriting the time labels.
        startTimer();
        p18_btn_sing.setText(getString(R.string.act_asl_start_rec));
        recorder.stopRecording();
        // Saving and resetting under one lock means the audio thread cannot add a sample between
        // serializing the arrays and clearing them.
        synchronized (this) {
            saveRecord(fileName, intervalsToString(), frequenciesToString());
            asl_record_time.setVisibility(View.GONE);
            resetRecording(false);
        }
        Toast.makeText(SingLinearActivity.this, getString(R.string.act_asl_audio_save),
                Toast.LENGTH_SHORT).show();

        // With false (the MAX_SAMPLES auto-stop), detection keeps running for a new take; with
        // true, the audio is torn down and the records list replaces this screen.
        if (openRecords) {
            stopRecording();
            startActivity(new Intent(this, SingRecordFilesActivity.class));
            finish();
        }
    }

    /**
     * 关闭定时器
     */
    private void cancelTimer() {
        // Zeroed even when no timer exists, so the next startTimer counts from zero.
        recordSeconds = 0;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Returns early when ads are disabled. The helper is created once and reused afterwards. A
     * SELF ad shows frg4_rel_root and hides the other two views; otherwise the stream flag picks a
     * video or banner slot.
     */
    public void loadAd() {
        if (AdSlots.isAdDisabled(this)) {
            return;
        }

        if (adHelper == null) {
            adHelper = new MyAdView(adContainer, frg4_rel_root, fb_ad_google, close_ad_img, this, false);
        }

        if (adHelper.getAdType() == MyAdView.AdType.SELF) {
            frg4_rel_root.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            fb_ad_google.setVisibility(View.GONE);
        } else {
            AdConfig adConfig = adHelper.isStreamFlag() ? AdSlots.nextVideoSlot() : AdSlots.nextBannerSlot();
            adHelper.showAd(adConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_linear);
        ButterKnife.bind(this);

        setTopBarButtons(false, true);
        setSettingIconRes(R.drawable.sing_record_files);
        setActionBarTitle(getString(R.string.frg0_sing_linear));

        bindListeners();

        fftCalculator = new AudioAnalyzer();
        // The recorder and its writer thread must exist before the delayed task starts detection,
        // because handlePitch pushes every buffer into the recorder.
        recorder = new RawRecorder(audioListener);
        //启动录制线程
        recorder.startWriterThread();

        // 延迟100ms，create view时，创建Seekbar
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // SeekBar.setMin 需要 API 26
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    setupSeekBars();
                                startPitchDetection();
                            }
                        },
                        100L);

        CacheDirs.setupCacheDirs(true);

        // 获取数据库操作对象
        recordDao = ((MyApplication) getApplication()).getDaoSession().getSingLinearRecordDao();
        // The count between takes runs from the moment the screen opens until the first take.
        startTimer();

        setContentLayout(adContainer);
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the audio threads and the timer, which would otherwise outlive the activity.
        stopRecording();
        cancelTimer();

        app18_display = null;
        if (null != adHelper) {
            adHelper.release();
        }
    }

    @Override
    public void onTopBarAction(){
        // While recording, stopSinging(true) saves the take and opens the list itself; otherwise
        // the audio is stopped and the list is opened here.
        if (recorder.isRecording()) {
            stopSinging(true);
            return;
        }
        stopRecording();
        finish();
        startActivity(new Intent(this, SingRecordFilesActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Chart drawing and the ad follow the activity's visibility: they stop here and resume in
        // onResume.
        p18_chart1.stopDrawing();
        if (null != adHelper) {
            adHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        p18_chart1.startDrawing();
        if(null != adHelper){
            adHelper.resume();
        }
    }
}
