/*
 * Plays a stored recording and, alongside it, replays a stored pitch track on a curve chart. Two
 * comma-separated preference lists give step durations in milliseconds (KEY18) and step
 * frequencies in Hz (KEY19). A background thread walks the steps by curentPlayIndex, sleeping
 * between them and sending each frequency to the chart and labels. Resuming or seeking recomputes
 * the index from the player position. A Handler message loop refreshes the time labels and seek
 * bar every 100 ms.
 */
package cn.welnonex.singlinear;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.welnonex.audioctrl.DoubleRingBuffer;
import cn.cybevel.SharedPrefs;
import cn.beldelix.PrefsUtils;
import cn.tallavo.DoubleCurveSurface;
import cn.zhiyin.R;

import app.util.TimeFormatter;

import java.io.File;

public class SingPlayerActivity extends BaseActivity1 {

    /**
     * These are the bounds of the chart's maximum-frequency slider. MAX_FREQ also drops any
     * frequency above 20000 Hz before it is shown.
     */
    public static final int MIN_FREQ = (int) 20; //测试 频率下限
    public static final int MAX_FREQ = (int) 20000;

    public static final int NOTE_THRESHOLD = 45;

    public static final int MESSAGE_DELAY_MS = 3000 * 2; // 延时单位 毫秒

    public static final String RAW_EXTENSION = ".raw";

    private double currentFreq;
    protected Typeface tfRegular;
    protected Typeface tfLight;
    /**
     * Built with size 1024 / 2 = 512. The chart redraws from its data list each time a frequency
     * is pushed.
     */
    private DoubleRingBuffer<Double> circle_buffer_list_hz = new DoubleRingBuffer<>(1024 / 2);//频率历史数据集合

    private long lastUpdateTime; //上一次更新频率的时间
    private long countForTime; //1秒内的数据计数

    // 采集 执行序列
    private float[] hz_array; //频率数组
    private int[] millisec_array; //时长数组
    /**
     * Marks the pitch step that matches playback. The UI thread and the pitch thread write it
     * under indexLock, and the pitch thread reads it without the lock, so it is volatile.
     */
    private volatile int curentPlayIndex; //当前播放索引
    private final Object indexLock = new Object();

    // 播放控制类
    private MediaPlayerWrapper mp;
    private long totalLengthInMillis; //总时长

    /**
     * While this is true, seek bar changes from the user move the player.
     */
    private boolean userTouch; //用户拖动进行标志,
    private boolean paused; //是否暂停
    /**
     * Cleared in onDestroy to end the pitch thread's loop.
     */
    private volatile boolean running = true;//采集线程是否运行
    private boolean sampleRateSeeking;
    private boolean freqSeeking;

    private Handler handler;

    //audio path
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_player);
        ButterKnife.bind(this);

        // KEY17 is the audio path. KEY18 is parsed into durations and KEY19 into frequencies, so
        // "0,100" with "220.0,246.9" gives two steps. A missing key makes split throw, and a
        // non-number throws NumberFormatException.
        path = (String) PrefsUtils.getObject("KEY17");
        String reqFreqStr = (String) PrefsUtils.getObject("KEY18");
        String reqDelayStr = (String) PrefsUtils.getObject("KEY19");

        String[] sourceStrArray = reqFreqStr.split(",");
        String[] sourceDelayStrArray = reqDelayStr.split(",");

        millisec_array = new int[sourceStrArray.length];
        for (int i = 0; i < sourceStrArray.length; i++) {
            millisec_array[i] = Integer.parseInt(sourceStrArray[i]);
        }
        hz_array = new float[sourceDelayStrArray.length];

        for (int i = 0; i < sourceDelayStrArray.length; i++) {
            hz_array[i] = Float.parseFloat(sourceDelayStrArray[i]);
        }

        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.act_spa_title));

        setupPlayer();
        // Integer division turns milliseconds into whole seconds, so 95400 becomes 95.
        String showTime = TimeFormatter.formatTime((int) totalLengthInMillis / 1000);

        asl_total_time.setText(showTime);

        // This is posted to the main looper, so it runs only after onCreate returns. By then mp
        // and handler below are assigned, and checkPermissionsAndStart needs both. The SDK check
        // exists because SeekBar.setMin needs API 26.
        new android.os.Handler().postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                         setupSettingSeekBars();
                                                     }
                                                     checkPermissionsAndStart();
                                                 }
                                             }
                , 3);

        mp = new MediaPlayerWrapper();

        // Message 0 runs updateProgress, which posts message 0 again, which keeps the refresh loop
        // going.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    updateProgress();
                }
                return false;
            }
        });
    }

    private void setupPlayer() {
        totalLengthInMillis = readDurationMs(path);
        // The seek bar range is the file's length in ms, so every progress value is a position in
        // ms.
        asl_play_seek.setMax((int) totalLengthInMillis);

        asl_play_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from updateProgress come in with fromUser false and are
                // ignored here. Only drags move the player.
                if (userTouch && fromUser) {
                    mp.seekTo(progress);
                    int toSeconds = progress / 1000;
                    String showTime = TimeFormatter.formatTime(toSeconds);
                    asl_cur_time.setText(showTime);
                    asl_record_real_time.setText(showTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userTouch = true;
                // Playback pauses while the thumb is dragged. Releasing the thumb always resumes,
                // even if playback was paused before the drag.
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userTouch = false;
                resumePlayback();
            }
        });

        asl_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mp.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }
        });
    }

    private void pausePlayback() {
        // While paused is set, onFrequencyDetected drops incoming values. The pitch thread keeps
        // stepping, and resumePlayback resyncs it.
        paused = true;
        p18_chart1.reset();
        p18_chart1.stopMoving();
        mp.pause();
        asl_play_pause.setImageResource(R.drawable.aapp_play); //播放 按钮
    }

    private void resumePlayback() {
        paused = false;
        p18_chart1.reset();
        p18_chart1.startMoving();
        // The index is recomputed from the current position before start, so the pitch steps line
        // up with the audio after a seek.
        calcuCurrentPlayIndex();
        mp.start(); //开始播放
        asl_play_pause.setImageResource(R.drawable.aapp_pause); //暂停 按钮
    }


    private void updateProgress() {
        int progress = mp.getCurrentPosition();
        String toSeconds = TimeFormatter.formatTime(progress / 1000);
        asl_cur_time.setText(toSeconds);
        asl_record_real_time.setText(toSeconds);
        asl_play_seek.setProgress(mp.getCurrentPosition());
        // This loop ends only when onDestroy removes the handler's messages.
        handler.sendEmptyMessageDelayed(0, 100L);
    }

    //根据播放进度累加时长，计算当前播放索引
    private void calcuCurrentPlayIndex() {

        int progress = mp.getCurrentPosition();

        int lastIndex = 0;
        // Durations add up from entry 1 onward, because entry i is the gap before step i. With
        // durations [0,200,300], progress 250 passes 200 and stops after 500, giving index 2.
        // Progress 0 gives 0. The index is capped at the last position of the shorter array.
        for (int tempMillis = 0; tempMillis < progress; tempMillis += millisec_array[lastIndex]) {
            if (lastIndex >= millisec_array.length - 1 || lastIndex >= hz_array.length - 1) {
                break;
            }
            lastIndex++;
        }

        synchronized (indexLock) {
            curentPlayIndex = lastIndex;
        }
    }

    /**
     * 获取音频时长(毫秒)
     */
    private long readDurationMs(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Reads the duration metadata and treats an absent value as 0. The retriever is
                // released in finally. Any failure, including a non-numeric value, is rethrown
                // unchecked through sneakyThrow.
                retriever.setDataSource(this, Uri.fromFile(new File(path)));
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A file whose length can't be read counts as empty.
                long duration = durationStr == null ? 0 : Long.parseLong(durationStr);
                return duration;
            } finally {
                retriever.release();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * 处理当前频率：更新绘图数据和界面显示
     *
     * @param pitchHz 频率
     */
    private void onFrequencyDetected(final float pitchHz) {
        // This runs on the pitch thread, so the paused check and the chart update happen off the
        // UI thread.
        if (paused) {
            return;
        }

        // Truncates to two decimals, so 246.937 becomes 24693, which becomes 246.93.
        int i_hz = (int) (pitchHz * 100);
        double d_hz = i_hz / 100.0;

        if (d_hz > MAX_FREQ) {
            return;
        }

        circle_buffer_list_hz.push(d_hz); //频率数据
        p18_chart1.setDataList(circle_buffer_list_hz.getDataList());//绘图

        // countForTime counts values since lastUpdateTime. Once 1000 ms have passed, the window
        // restarts at zero.
        if (lastUpdateTime != 0) {
            long currentTime = System.currentTimeMillis();
            long btMillis = currentTime - lastUpdateTime;
            if (btMillis >= 1 * 1000) {
                lastUpdateTime = currentTime;
                countForTime = 0;
            } else {
                countForTime++;
            }
        } else {
            lastUpdateTime = System.currentTimeMillis();
        }

        // The note is looked up from the unrounded pitchHz, not d_hz.
        final String nLine = PianoNoteHelper.getNoteDescription(this, PianoNoteHelper.findEntityByFrequency(pitchHz));

        //更新频率， 音阶
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                asl_freq.setText(getString(R.string.act_asl_cur_freq) + d_hz + " Hz");
                if (d_hz <= 0) {
                    // Zero or a negative frequency clears the note label.
                    asl_note_str.setText("");
                } else {
                    asl_note_str.setText(nLine);
                }
            }
        });
    }

    /**
     * 设置音频参数
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupSettingSeekBars() {
        asl_sample_rate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The flag is set only during a touch, so user drags alone reach the chart and
                // preferences. The setProgress call below only positions the slider.
                if (sampleRateSeeking) {
                    p18_chart1.setSampleRate((int) progress);
                    SharedPrefs.putInt2(SingPlayerActivity.this, "KEY_USER_OPER_INFO", "VALUE_SING_INTERVAL", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                sampleRateSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sampleRateSeeking = false;
            }
        });
        asl_sample_rate.setMin(5);
        asl_sample_rate.setMax(30);
        // Defaults to 15 when nothing is stored. The slider range is 5 to 30.
        int intervalSetup = (int) SharedPrefs.getInt2(SingPlayerActivity.this, "KEY_USER_OPER_INFO", "VALUE_SING_INTERVAL", 15);
        asl_sample_rate.setProgress((int) intervalSetup);

        asl_max_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (freqSeeking) {
                    p18_chart1.setMaxFreq((int) progress);
                    SharedPrefs.putInt2(SingPlayerActivity.this, "KEY_USER_OPER_INFO", "VALUE_SING_FREQ", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                freqSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                freqSeeking = false;
            }
        });
        asl_max_sound.setMin((int) MIN_FREQ);
        asl_max_sound.setMax((int) MAX_FREQ);
        // Defaults to 4200 Hz when nothing is stored. The slider range is 20 to 20000.
        int freqSetup = (int) SharedPrefs.getInt2(SingPlayerActivity.this, "KEY_USER_OPER_INFO", "VALUE_SING_FREQ", 4200);
        asl_max_sound.setProgress((int) freqSetup);

    }

    private void checkPermissionsAndStart() {
        // Nothing starts unless all three permissions are already granted, and none are requested
        // here. The order is: prepare, start the progress loop, resume (which computes the index
        // and plays), then start the pitch thread.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mp.prepare(path);
            handler.sendEmptyMessageDelayed(0, 100L);
            resumePlayback();
            startPitchThread();
        }
    }

    private void startPitchThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        final int index = curentPlayIndex;
                        // Past the last step, the thread polls every 5 ms, so a seek back lets it
                        // continue.
                        if (index >= millisec_array.length || index >= hz_array.length) {
                            Thread.sleep(5L);
                            continue;
                        }

                        int sleep = 5;

                        // The last step waits 5 ms. Any other step waits the next entry's
                        // duration. With durations [0,100,200] and frequencies [a,b,c], it shows a
                        // and sleeps 100, shows b and sleeps 200, then shows c and sleeps 5.
                        if (index == millisec_array.length - 1 || index == hz_array.length - 1) {
                            sleep = 5;
                        } else {
                            sleep = millisec_array[index + 1];
                        }

                        if (sleep > 0) {
                            onFrequencyDetected(hz_array[index]);
                            Thread.sleep(sleep);
                            advancePlayIndex(index);
                        } else {
                            // A gap of zero skips this step's frequency and advances at once.
                            Thread.sleep(sleep);
                            advancePlayIndex(index);
                        }

                    } catch (Exception e) {
                        try {
                            // After any exception it backs off 5 ms and retries the same step.
                            Thread.sleep(5L);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    private void advancePlayIndex(int from) {
        // This is a compare-and-set. If a seek or resume changed the index during the sleep, that
        // newer value is kept and not incremented.
        synchronized (indexLock) {
            if (curentPlayIndex == from) {
                curentPlayIndex = from + 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pitch thread stops after its current sleep. Removing the messages ends the progress
        // loop before the player is released.
        running = false;
        handler.removeCallbacksAndMessages(null);
        mp.stop();
        mp.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The chart is paused and resumed together with the activity.
        p18_chart1.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        p18_chart1.resume();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * ButterKnife.bind in onCreate fills these fields. They are not private, so the binding class
     * can assign them.
     */
    @BindView(R.id.p18_chart1)

    DoubleCurveSurface p18_chart1;
    @BindView(R.id.asl_sample_rate)
    SeekBar asl_sample_rate;
    @BindView(R.id.asl_max_sound)
    SeekBar asl_max_sound;
    @BindView(R.id.asl_freq)
    TextView asl_freq;
    @BindView(R.id.asl_note_str)
    TextView asl_note_str;
    @BindView(R.id.asl_record_real_time)

    TextView asl_record_real_time;

    @BindView(R.id.asl_cur_time)
    TextView asl_cur_time;
    @BindView(R.id.asl_total_time)

    TextView asl_total_time;
    @BindView(R.id.asl_play_pause)

    ImageView asl_play_pause;
    @BindView(R.id.asl_play_seek)
    SeekBar asl_play_seek;

}
