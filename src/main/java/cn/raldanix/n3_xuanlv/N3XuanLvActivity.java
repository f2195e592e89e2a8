/*
 * Runs one singing exercise. A reference melody and an answer staff are loaded from a
 * SingSessionBuilder, the user starts a countdown and sings while the microphone is pitch-tracked,
 * and the recorded frequencies are then charted and judged. Pitch results arrive on a dispatcher
 * thread and are posted to the UI thread, where they update currentPitch and, while singing is
 * true, are added to the session under noteIndex. A separate timing thread advances noteIndex,
 * samples currentPitch every 50 ms and ends after the session's duration. onResume starts a fresh
 * session each time, onBtnClick drives the next, retry, sing and playback actions, and onDestroy
 * stops the dispatcher and the score player.
 */
package cn.raldanix.n3_xuanlv;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.singlinear.AudioDispatcherFactory;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.widget.FButton;
import cn.raldanix.widget.MyMarkerView;
import cn.raldanix.widget.P18DisplayView;
import cn.widget.CountDownAnimation;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import compose.Composer;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ro.belnebex.music_score.FM_Score;
import ro.belnebex.music_score.ScorePlayer;

/**
 * 功能：声乐练习 - 播放产生音符，录音播放。
 */
public class N3XuanLvActivity extends BasePractiseActivity {

  /**
   * Its audio callback, set in setupDisplayCallback, writes the current note text; onDestroy nulls
   * this field.
   */
  @BindView(R.id.app18_display)
  P18DisplayView app18_display;

  /**
   * The upper staff shows the session's preview score; the lower one shows the initial score until
   * a finished take replaces it with the sung score.
   */
  @BindView(R.id.rp_keyboard_stave1) FM_Score rp_keyboard_stave1;
  @BindView(R.id.rp_keyboard_stave2) FM_Score rp_keyboard_stave2;
  @BindView(R.id.n3_play_singer) TextView n3_play_singer;
  @BindView(R.id.p18_btn_sing) FButton p18_btn_sing;
  @BindView(R.id.p18_btn_next) FButton p18_btn_next;
  @BindView(R.id.p18_count_down) RelativeLayout p18_count_down; // 倒数
  @BindView(R.id.p18_count_down_tv) TextView p18_count_down_tv; // 倒数
  @BindView(R.id.p18_btn_alert) FButton p18_btn_alert;
  @BindView(R.id.p18_chart1) LineChart p18_chart1;
  @BindView(R.id.p18_alert_txt) TextView p18_alert_txt;
  @BindView(R.id.p18_alert_txt2) TextView p18_alert_txt2;
  @BindView(R.id.p18_current_panel) RelativeLayout p18_current_panel;
  @BindView(R.id.p18_current_note) TextView p18_current_note;

  @BindView(R.id.rp_result_panel) RelativeLayout rp_result_panel;
  @BindView(R.id.rp_result_img) ImageView rp_result_img;
  @BindView(R.id.rp_result_text) TextView rp_result_text;
  @BindView(R.id.rp_score_text) TextView rp_score_text;

  /**
   * Refreshed from preferences on every resume; the default of 5 matches getDiffSetting's
   * fallback.
   */
  private double difficultySetting = 5; // 练习难度等级，默认为5级

  /**
   * Frequencies plotted on the chart, cleared when a session starts and replaced by a copy of the
   * session's frequencies once a take finishes.
   */
  private List<Double> scores = new ArrayList<>();
  private boolean spareFlag = false;
  private boolean reserveFlag = false;
  /**
   * Written by the timing thread and read in the UI-thread pitch callback; pitch results become
   * notes in the session only while this is true.
   */
  private volatile boolean singing = false;
  /**
   * Set in onDestroy; it ends the timing loop and stops the posted result step from touching
   * views.
   */
  private volatile boolean destroyed = false;
  private boolean autoPlay = true;
  private ScorePlayer musicPlayer; // 乐谱播放器

  /**
   * Replaced or reset in initPractise; every score, duration and frequency query goes through it.
   */
  private SingSessionBuilder practise; // 练习数据控制器
  private Thread singThread; // 录音检测线程
  private AudioDispatcher dispatcher;

  protected Typeface regularFont;
  protected Typeface lightFont;

  /**
   * Index of the note being sung, advanced by the timing thread and read by the pitch callback on
   * the UI thread.
   */
  private volatile int noteIndex = 0;
  /**
   * Latest detected pitch in Hz, 0 when none was found; the timing thread samples it every 50 ms.
   */
  private volatile double currentPitch;
  private final float baseOffset = 0;
  /**
   * Lead-in pause before singing, chosen from the sing speed in startSinging and added to the
   * duration shown in the result text.
   */
  int pauseMillis = 500;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_practise_n3);
    // Binds the annotated fields and click handlers, so it must follow setContentView for the
    // views to exist.
    ButterKnife.bind(this);

    setTopBarButtons(false, true);
    setActionBarTitle(getString(R.string.frg1_shichang_3));
    setRecordKeys("31");
    // The chart and staves are configured here, but the first session is created in onResume.
    initViews();
    setupDisplayCallback();

    showShortToast(getString(R.string.n3_scale_alert));
    showDeclarationDialog();
  }

  /**
   * 初始化或继续练习
   * 
   * @param autoAdd 是否提示新的练习
   * @param keepSub 是否保持主题不变
   */
  private void initPractise(boolean autoAdd, boolean keepSub) {
    // 初始化
    p18_chart1.setVisibility(View.INVISIBLE);
    // Returns the screen to its pre-sing state: the chart and hints are hidden and only the sing
    // button is shown.
    p18_alert_txt2.setVisibility(View.INVISIBLE);
    p18_alert_txt.setVisibility(View.INVISIBLE);
    p18_btn_next.setVisibility(View.GONE);
    p18_btn_sing.setVisibility(View.VISIBLE);
    n3_play_singer.setVisibility(View.GONE);

    // An existing session is kept only when keepSub is true; on the first call practise is null,
    // so a new session is built even if keepSub is set.
    if (keepSub && practise != null) {
      practise.reset(); // 重写乐曲
    } else {
      practise = new SingSessionBuilder(this); // 新乐曲
    }

    // 数据绑定
    scores.clear();
    rp_result_panel.setVisibility(View.GONE);
    // With scores just cleared, this plots an empty set and sets the axis maximum to 0 + 100 =
    // 100.
    refreshChart();

    if (autoAdd) {
      showShortToast(getString(R.string.p18_alert_4));
    }

    // Both staves load from the chosen session, so this must come after it is set; the lower staff
    // is overwritten after a finished take.
    showScore(practise.getPreviewScore(), rp_keyboard_stave1);
    showScore(practise.getInitialScore(), rp_keyboard_stave2);
  }

  /**
   * 显示Score的内容在键盘上
   * 
   * @param composer 乐曲数据
   * @param f_score 显示乐谱的控件
   */
  private void showScore(Composer composer, FM_Score f_score) {
    // Does nothing if the composer has no JSON or the staff is null; any exception from loading is
    // printed and swallowed.
    JSONObject jsonObject = composer.getTempComposeJson();
    if (jsonObject != null && f_score != null) {
      try {
        // The player is created lazily here or in playScore, and each load also makes this staff
        // the player's current score at the composer's speed.
        if (musicPlayer == null) {
          musicPlayer = ScorePlayer.getInstance(getApplicationContext());
        }
        f_score.loadJson(jsonObject);
        musicPlayer.setScore(f_score, composer.getSpeed());
        musicPlayer.setScoreEnabled(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /* 获取演唱速度 */
  private int getSingSpeed() {
    SharedPreferences uSp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
    // Falls back to 96 when unset; startSinging compares this value with 180, 220 and 240 to pick
    // the lead-in pause.
    return uSp.getInt("VALUE_DIFF_SING_SPEED", 96);
  }

  /* 获取难度设置 */
  private int getDiffSetting() {
    SharedPreferences uSp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
    // Falls back to 5 when the value was never saved.
    return uSp.getInt("VALUE_DIFF_SET", 5);
  }

  /**
   * 显示结果
   * 
   * @param correct 是否唱对
   */
  private void showResult(boolean correct) {
    rp_result_panel.setVisibility(View.VISIBLE);
    if (correct) {
      rp_result_img.setImageResource(R.drawable.practise_correct);
      rp_result_text.setText(getString(R.string.p18_alert_9));
      // A correct take adds to the running score and a wrong one resets it; the text shown is what
      // addScore or resetScore returns.
      rp_score_text.setText(addScore());
    } else {
      rp_result_img.setImageResource(R.drawable.practise_wrong);
      rp_result_text.setText(getString(R.string.n3_wrong_anwser));
      rp_score_text.setText(resetScore());
    }
  }

  /* 设置频率图表 */
  private void setupChart() {
    // Fonts are loaded from assets each time the chart is set up; regularFont styles the
    // limit-line labels.
    regularFont = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
    lightFont = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
    p18_chart1.setBackgroundColor(Color.WHITE);
    p18_chart1.getDescription().setEnabled(false);
    p18_chart1.setTouchEnabled(true);
    p18_chart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, Highlight h) {
      }

      @Override
      public void onNothingSelected() {
      }
    });
    p18_chart1.setDrawGridBackground(false); // 是否显示表格颜色
    MarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
    mv.setChartView(p18_chart1);
    p18_chart1.setMarker(mv);
    p18_chart1.setDragEnabled(true); // 拖动
    p18_chart1.setScaleXEnabled(true); // 是否可以扩大和缩小图表x轴
    p18_chart1.setScaleYEnabled(false); // y轴
    p18_chart1.setPinchZoom(true);
    AxisBase xl = p18_chart1.getXAxis();
    xl.enableGridDashedLine(10f, 10f, 0f);
    AxisBase leftAxis = p18_chart1.getAxisLeft();
    AxisBase rightAxis = p18_chart1.getAxisRight();
    rightAxis.setEnabled(false);// 右边y轴值是否显示
    leftAxis.enableGridDashedLine(10f, 10f, 0f);
    // This fixed 0 to 1500 range holds until refreshChart replaces the maximum with the highest
    // sung frequency plus 100.
    leftAxis.setAxisMaximum(1500);
    leftAxis.setAxisMinimum(0);

    LimitLine limitLine = new LimitLine(9f, "Index 10");// LimitLine代表统计图中要标出的线

    limitLine.setLineWidth(4f);
    limitLine.enableDashedLine(10f, 10f, 0f);
    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
    limitLine.setTextSize(10f);
    limitLine.setTypeface(regularFont);

    // These two lines sit at the initial bounds 1500 and 0 and stay there when updateAxisMax later
    // changes the range.
    LimitLine ll1 = new LimitLine(1500, "");
    ll1.setLineWidth(4f);
    ll1.enableDashedLine(0f, 1000f, 0f);
    ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
    ll1.setTextSize(10f);
    ll1.setTypeface(regularFont);

    LimitLine ll2 = new LimitLine(0, "");
    ll2.setLineWidth(4f);
    ll2.enableDashedLine(0f, 1000f, 0f);
    ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
    ll2.setTextSize(10f);
    ll2.setTypeface(regularFont);

    leftAxis.setDrawLimitLinesBehindData(true);
    xl.setDrawLimitLinesBehindData(true);
    leftAxis.addLimitLine(ll1);
    leftAxis.addLimitLine(ll2);

    p18_chart1.animateX(1500);
    p18_chart1.getLegend().setForm(Legend.LegendForm.LINE);
  }

  /* 设置键盘显示回调函数 */
  private void setupDisplayCallback() {
    app18_display.setAudioUpdateInterface(new P18DisplayView.AudioUpdateListener() {
      @Override
      public void onAudioUpdated(String markName, String noteNumber, String level,
          String downFreq, double freq) {

        // level is parsed as an integer, so a non-numeric level throws NumberFormatException
        // inside the callback.
        String groupNotestr =
            PianoNoteHelper.getGroupName(N3XuanLvActivity.this, Integer.parseInt(level));
        groupNotestr += " " + noteNumber + markName;

        AutoPlayEntity entity = PianoNoteHelper.findEntityByFrequency(freq);
        int g = entity.getGroup();
        PianoNoteHelper.getNoteName(entity.getPosition(),
            entity.getType() == Piano.PianoKeyType.WHITE);

        boolean playing = singing;
        // Hides the live note while the result chart is visible; otherwise it shows the group name
        // followed by the note number and mark.
        if (p18_chart1.getVisibility() == View.VISIBLE) {// 图表显示时不显示当前音符
          p18_current_note.setText("");
        } else {
          p18_current_note.setText(groupNotestr);
        }
      }
    });
  }

  private void initViews() {
    setupChart();
    styleScore(rp_keyboard_stave1, true);
    styleScore(rp_keyboard_stave2, true);
    n3_play_singer.setVisibility(View.GONE);
  }

  /**
   * Acts as a toggle: it always points the player at the given staff and speed, then stops the
   * player if it is running and starts it otherwise, so a second tap stops playback.
   */
  private synchronized void playScore(FM_Score f_score, Composer composer) {
    if (musicPlayer == null) {
      musicPlayer = ScorePlayer.getInstance(getApplicationContext());
    }
    musicPlayer.setScore(f_score, composer.getSpeed());
    musicPlayer.setScoreEnabled(true);
    if (musicPlayer != null) {
      if (musicPlayer.isRunning()) {
        musicPlayer.stop();
      } else {
        musicPlayer.play();
      }
    }
  }

  @OnClick({
      R.id.p18_btn_sing, R.id.p18_btn_next, R.id.p18_btn_alert, R.id.n3_play_subject,
      R.id.n3_play_standard, R.id.n3_play_singer
  })
  public void onBtnClick(View v) {
    // Next builds a new piece, retry keeps the piece and clears the take, and sing starts the
    // countdown. The play buttons play the preview staff, the standard sound, or the take's score;
    // the take's button is visible only after a finished take.
    switch (v.getId()) {
      case R.id.p18_btn_next:
        initPractise(true, false);
        break;
      case R.id.p18_btn_alert:
        retryPractise();
        break;
      case R.id.p18_btn_sing:
        startCountDown();
        break;
      case R.id.n3_play_subject:
        // practise is created in onResume, so these cases rely on the activity having resumed at
        // least once.
        playScore(rp_keyboard_stave1, practise.getPreviewScore());
        break;
      case R.id.n3_play_standard:
        playStandardSoundAsync();
        break;
      case R.id.n3_play_singer:
        playScore(rp_keyboard_stave2, practise.getScore());
        break;
    }
  }

  /* 保持主题不变，重唱一遍 */
  private void retryPractise() {
    // Keeps the same piece: reset clears the take, and initPractise with keepSub true reloads both
    // staves from it without the new-piece toast.
    practise.reset();
    initPractise(false, true);
  }

  /* 显示的最大值增加100 */
  private void updateAxisMax(float maxValue) {
    // The 100 Hz margin keeps the top point below the chart edge; for example, a peak of 523 gives
    // a range of 0 to 623.
    AxisBase leftAxis = p18_chart1.getAxisLeft();
    leftAxis.setAxisMaximum(maxValue + 100);
    leftAxis.setAxisMinimum(0);
  }

  /* 更新图表显示 */
  private void refreshChart() {
    ArrayList<Entry> fEntries = new ArrayList<Entry>();
    float maxValue = 0;
    // Each sample becomes one point whose x is its index, and the timing loop takes a sample every
    // tenth 5 ms tick.
    for (int i = 0; i < scores.size(); i++) {
      float freq = scores.get(i).floatValue();
      if (freq > maxValue) {
        maxValue = freq; // 记录唱歌过程中的最高音频
      }
      // Each point carries a star icon, but setDrawIcons(false) on the data set keeps it from
      // being drawn.
      fEntries.add(new Entry(i, freq, getResources().getDrawable(R.drawable.star)));
    }

    updateAxisMax(maxValue);

    // fitScreen undoes any zoom so the new data appears at full width.
    p18_chart1.fitScreen();
    // After the first call the existing data set is reused so its styling is kept; only the values
    // are swapped, then the data set, the data and the chart are notified in that order.
    if (p18_chart1.getData() != null && p18_chart1.getData().getDataSetCount() > 0) {
      LineDataSet lineDataSet = (LineDataSet) p18_chart1.getData().getDataSetByIndex(0);
      lineDataSet.setValues(fEntries);
      lineDataSet.notifyDataSetChanged();
      p18_chart1.getData().notifyDataChanged();
      p18_chart1.notifyDataSetChanged();
    } else {
      LineDataSet lineDataSet = new LineDataSet(fEntries, getString(R.string.p18_alert_5));
      lineDataSet.setDrawIcons(false);
      lineDataSet.enableDashedLine(10f, 5f, 0f);
      lineDataSet.setColor(Color.BLACK); // 设置线色
      lineDataSet.setCircleColor(Color.BLACK); // 设置点的颜色
      lineDataSet.setLineWidth(1f);
      lineDataSet.setCircleRadius(3f);
      lineDataSet.setDrawCircleHole(false);
      lineDataSet.setFormLineWidth(1f);
      lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[] {
          10f, 5f
      }, 0f)); // 虚线显示
      lineDataSet.setFormSize(15f);

      lineDataSet.setValueTextSize(9);

      lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
      lineDataSet.setDrawFilled(true);
      lineDataSet.setFillFormatter(new IFillFormatter() {
        @Override
        public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
          return p18_chart1.getAxisLeft().getAxisMinimum();
        }
      });

      // Drawable fills need API 18 or later; older devices get a solid fill colour instead.
      if (Utils.getSDKInt() >= 18) {
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
      } else {
        lineDataSet.setFillColor(Color.BLACK);
      }

      ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
      dataSets.add(lineDataSet); // 添加数据集

      LineData data = new LineData(dataSets); // 创建一个数据集的对象
      p18_chart1.setData(data); // 设置数据
    }
  }

  private void showSingResult() {
    // 检查是否合格并显示结果
    scores = new ArrayList<Double>();
    scores.addAll(practise.getFrequencies());
    // With no samples, the chart keeps its earlier content and no right or wrong result is shown,
    // but the chart and texts are still made visible.
    if (scores.size() > 0) {
      refreshChart();
      p18_chart1.animateXY(1500, 1500); // 默认动画
      showResult(practise.isScoreChanged());
    }
    p18_chart1.setVisibility(View.VISIBLE);
    p18_alert_txt2.setVisibility(View.VISIBLE);
    p18_alert_txt.setVisibility(View.VISIBLE);
    // The seconds include the lead-in pause; for example, (4000 + 500) / 1000 gives 4 by integer
    // division, followed by the sample count.
    p18_alert_txt2.setText(getString(R.string.p18_chart_alert2, (
        practise.getDurationMs() + pauseMillis) / 1000
        , practise.getFrequencies().size()));
  }

  private void showSingerScore() {
    // 显示唱歌过程中录制的乐谱
    showScore(practise.getScore(), rp_keyboard_stave2);
  }

  private void startCountDown() {
    // Disabled so the countdown cannot be started twice; it is re-enabled on the UI thread once
    // the take ends.
    p18_btn_sing.setEnabled(false);
    p18_count_down.setVisibility(View.VISIBLE); // 开始倒数
    // Counts down from 4, scaling the text from full size to nothing about its centre.
    CountDownAnimation countDown = new CountDownAnimation(p18_count_down_tv, 4);
    countDown.setAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    countDown.setCountDownListener(new CountDownAnimation.CountDownListener() {
      @Override
      public void onFinish(CountDownAnimation animView) {
        showShortToast(getString(R.string.n3_start_sing));
        p18_count_down.setVisibility(View.GONE); // 完成（不显示）
        // Singing starts only when the animation reports that it has finished.
        startSinging();
      }
    });
    countDown.start(); // 开始动画
  }

  /* 开始录音 */
  private void startPitchDetection() {
    // Recording starts only if the microphone and both storage permissions are granted; otherwise
    // no dispatcher is created and the take keeps sampling the last currentPitch.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED // 已获得录音及读写权限
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {

      // 麦克风
      dispatcher = AudioDispatcherFactory.createMicDispatcher(1, 22050, 1024, 0);
      PitchDetectionHandler pdh = new PitchDetectionHandler() {
        @Override
        public void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent) {
          // A negative pitch, which TarsosDSP reports when it finds no pitch, is turned into 0.
          final float pitchInHz = pitchDetectionResult.getPitch() < 0 ? 0
              : pitchDetectionResult.getPitch();

          // Posted to the UI thread so that session updates happen on one thread; a note is added
          // only while singing is true.
          runOnUiThread(new Runnable() { // 在主线程通知
                @Override
                public void run() {
                  currentPitch = pitchInHz;
                  AutoPlayEntity entity = PianoNoteHelper.findEntityByFrequency(pitchInHz);
                  PianoNoteHelper.getNoteDescription(N3XuanLvActivity.this, entity);

                  if (singing) {
                    practise.addNote(noteIndex, entity);
                  }

                }
              });
        }
      };
      // FFT_YIN estimates a pitch from each buffer, using the same 22050 and 1024 that were passed
      // to the dispatcher above.
      PitchProcessor p = new PitchProcessor(
          PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024, pdh);
      dispatcher.addAudioProcessor(p);
      // The dispatcher runs on its own thread until stopPitchThread stops it.
      singThread = new Thread(dispatcher, "ADispatcher");
      singThread.start();
    }
  }

  /* 开始演唱 */
  private void startSinging() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        boolean completed = false;
        try {
          int durationMs = practise.getDurationMs();// 演唱时长
          // Each note gets an equal share of the duration; for example, 4000 ms over 8 notes gives
          // 500 ms steps, and any remainder is truncated.
          final int stepDuartion = (int) (durationMs * 1f / practise.getSingCount()); // 声音步长
          noteIndex = 0;
          // currentTime counts down the time left in the current note, and passed counts up to the
          // next 50 ms sample.
          int currentTime = stepDuartion, passed = 0;
          // Detection starts before the lead-in pause so that the dispatcher is already running
          // when singing turns true.
          startPitchDetection();
          // The lead-in shrinks as the speed rises: up to 180 gives 500 ms, up to 220 gives 480,
          // up to 240 gives 470, and anything higher gives 460.
          if (getSingSpeed() <= 180) { // 间隙为500ms
            pauseMillis = 500;
            Thread.sleep(pauseMillis);
          } else if (getSingSpeed() <= 220) {
            pauseMillis = 480;
            Thread.sleep(pauseMillis);
          } else if (getSingSpeed() <= 240) {
            pauseMillis = 470;
            Thread.sleep(pauseMillis);
          } else {
            pauseMillis = 460;
            Thread.sleep(pauseMillis);
          }
          singing = true;
          final int freqInterval = 5; // 每个监测值的间隔（5MilliSecond）

          // Counts time in 5 ms ticks, so sleep and loop overhead make real time run longer than
          // durationMs. destroyed ends the loop early, and only an exception leaves completed
          // false.
          while (durationMs > 0 && !destroyed) {
            // With 500 ms steps, noteIndex advances at the start of tick 101, once 100 ticks have
            // used up the note's share.
            if (currentTime <= 0) {
              noteIndex++; // 到了下一个音
              currentTime = stepDuartion;
            }

            currentTime -= freqInterval;
            durationMs -= freqInterval;
            passed += freqInterval;

            // Samples every tenth tick, so a 4000 ms session yields 800 / 10 = 80 frequencies.
            if (passed >= 50) {
              passed = 0;
              practise.addFrequency(currentPitch);
            }
            Thread.sleep(freqInterval);
          }
          completed = true;
        } catch (Exception e) {
          e.printStackTrace();
        }
        // A take that failed shows no result: the same piece is offered again.
        final boolean sung = completed;

        // Cleared before the UI step so that late pitch results stop adding notes.
        singing = false;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The dispatcher is stopped in every case, including after destroy or a failed take.
            stopPitchThread();
            if (destroyed) {
              return;
            }
            p18_btn_sing.setEnabled(true);
            if (!sung) {
              initPractise(false, true);
              return;
            }
            // Fills the session's score before showSingerScore loads it onto the lower staff.
            practise.fillPlayScore(); // 填充雷同的录音乐曲
            // Swaps sing for next and shows the button that plays back the take.
            p18_btn_sing.setVisibility(View.GONE);
            p18_btn_next.setVisibility(View.VISIBLE);
            n3_play_singer.setVisibility(View.VISIBLE);
            showSingResult(); // 显示结果
            showSingerScore(); // 显示雷同乐谱
          }
        });
      }
    }).start();
  }

  /* 停止录音检测 */
  private void stopPitchThread() {
    // The dispatcher ends its run after the buffer being read, which ends the thread.
    if (dispatcher != null) {
      // Nulled so that a second call, such as one from onDestroy after a take, does nothing.
      dispatcher.stop();
      dispatcher = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The timing thread and its posted UI step check this flag to stop early.
    destroyed = true;
    this.app18_display = null;
    stopPitchThread();
    if (musicPlayer != null && musicPlayer.isRunning()) {
      musicPlayer.stop();
    }
    System.runFinalization();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The preference may have changed while the activity was paused, so it is read again here.
    difficultySetting = getDiffSetting();
    // Every resume builds a new piece, so coming back to this screen replaces the one shown
    // before.
    initPractise(false, false);
  }
}
