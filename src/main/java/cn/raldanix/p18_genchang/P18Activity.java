/*
 * Runs a single-note pitch-holding exercise: a random target note is shown and can be played on
 * request, the microphone is analysed continuously, and the user holds a button while singing
 * until the in-tune score fills the progress bar. A TarsosDSP dispatcher thread produces pitch
 * estimates that reach onPitchDetected on the UI thread, which stores currentFrequency and updates
 * the low/high labels. While the button is held, a scoring thread started by startScoring samples
 * that value every 50 ms, adjusts holdScore and appends to pitchHistory, locking on that list.
 * Releasing early discards the attempt; reaching 100 percent leads to finishRound, which charts
 * the recorded pitches and shows the result. resetRound runs on each resume and from the next
 * button, draws a new RandomNote and clears all round state.
 */
package cn.raldanix.p18_genchang;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.widget.FButton;
import cn.raldanix.widget.MyMarkerView;
import cn.raldanix.widget.P18DisplayView;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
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
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class P18Activity extends  BasePractiseActivity {

    @BindView(R.id.p18_current_panel)          RelativeLayout p18_current_panel;
    @BindView(R.id.p18_cur_note_name)          TextView p18_cur_note_name;
    @BindView(R.id.p18_current_note)           TextView p18_current_note;
    @BindView(R.id.p18_current_low)            TextView p18_current_low  ;
    @BindView(R.id.p18_current_high)           TextView p18_current_high ;
    @BindView(R.id.app18_display)              P18DisplayView app18_display;
    @BindView(R.id.p18_btn_sing)               FButton p18_btn_sing;
    @BindView(R.id.p18_btn_next)               FButton p18_btn_next;
    @BindView(R.id.p18_alert_txt2)             TextView p18_alert_txt2;
    @BindView(R.id.p18_alert_txt)              TextView p18_alert_txt;
    @BindView(R.id.p18_progress)               ProgressBar p18_progress;
    @BindView(R.id.p18_chart1)                 LineChart p18_chart1;
    @BindView(R.id.rp_score_text)              TextView rp_score_text;
    @BindView(R.id.rp_result_text)             TextView rp_result_text;
    @BindView(R.id.rp_result_panel)            LinearLayout rp_result_panel;
    @BindView(R.id.rp_result_img)              ImageView rp_result_img;
    @BindView(R.id.p18_btn_alert)              FButton p18_btn_alert;

    /**
     * Reads the microphone on its own thread; created in startPitchDetection and stopped in
     * onDestroy.
     */
    private AudioDispatcher dispatcher;
    /**
     * Target for the current round, replaced by resetRound; the scoring thread, onPitchDetected
     * and finishRound all read its frequency.
     */
    private RandomNote noteSequence;
    /**
     * Latest detected pitch in Hz, written on the UI thread and sampled by the scoring thread; it
     * is 0 when the detector reports no pitch.
     */
    private double currentFrequency;// 当前音高频率
    /**
     * Derived from holdScore, in the range 0..100; reaching 100 ends the round.
     */
    private int progressPercent;// 进度百分比
    /**
     * Half-width of the accepted band in Hz: a sample is in tune when |currentFrequency - target|
     * <= tolerance, so 5 around 440 accepts 435..445.
     */
    private double tolerance = 5; // 误差值

    /**
     * Also the lock shared by the touch handler and the scoring thread, so a release cannot reset
     * the round halfway through a scoring step.
     */
    private List<Double> pitchHistory = new ArrayList<>();// 音高记录

    // 分值控制区   统计总分3000分 每秒计算20次 每次50分
    private int holdScore = 0; // 当前唱准分值
    /**
     * With a step of 50, 60 net in-tune samples fill the bar, about three seconds at one sample
     * per 50 ms.
     */
    private final int maxScore = 3000; // 满分
    /**
     * Also used as the sleep in ms between scoring samples and in finishRound's length check.
     */
    private final int scoreStep = 50; // 每次增减分数

    // 状态控制区
    private boolean singing = false;        // 正在录音
    /**
     * Checked and set inside the synchronized startScoring and cleared when its thread exits, so
     * repeated presses never run two scoring threads at once.
     */
    private boolean scoring = false;        // 正在计分
    private boolean alertVisible = true;    // 是否显示唱准提示区域
    private final float baseOffset = 0;     // 基准偏移

    // 图表相关
    protected Typeface regularTypeface;
    protected Typeface lightTypeface;
    /**
     * Guard for playSample so taps while a sample is still playing are ignored.
     */
    private boolean playing = false;

    /**
     * 启动基频检测
     */
    private void startPitchDetection() {
        // Mono microphone at 22050 Hz in 1024-sample buffers with no overlap; the processor below
        // uses the same rate and size, so each buffer yields one estimate, roughly 21.5 per
        // second.
        dispatcher =
                AudioDispatcherFactory.createMicDispatcher(1,
                        22050, 1024, 0);

        PitchDetectionHandler pdh = new PitchDetectionHandler() {
            @Override public void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent) {
                float pitchInHz = pitchDetectionResult.getPitch();
                // The detector reports a negative pitch when it finds none; clamping makes silence
                // read as 0 Hz, which scoring counts as a miss for any target more than tolerance
                // above 0.
                if (pitchInHz<0){
                    pitchInHz=0;
                }
                final float pitch = pitchInHz;
                // handlePitch runs on the dispatcher thread, so the result is handed to the UI
                // thread, where views may be touched.
                runOnUiThread(new Runnable() {
                    @Override  public void run() {
                        onPitchDetected(pitch);
                    }
                });
            }
        };

        PitchProcessor p = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024,pdh);
        dispatcher.addAudioProcessor(p);
        // The dispatcher's run blocks reading audio until dispatcher.stop(), so it needs its own
        // thread.
        new Thread(dispatcher,"ADispatcher").start();
    }

    private int getDiffSetting(){
        SharedPreferences settings = this.getSharedPreferences("KEY_USER_OPER_INFO", 0);
        // The tolerance PraSettingActivity sets, 5 Hz until one is saved. It is read again on
        // every resume.
        return  settings.getInt("VALUE_DIFF_SET", 5);
    }

    /**
     * 初始化图表
     */
    private void initChart(){
        regularTypeface = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");

        // 基础图表设置
        p18_chart1.setBackgroundColor(Color.WHITE);
        p18_chart1.getDescription().setEnabled(false);
        p18_chart1.setTouchEnabled(true);
        p18_chart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {

            }
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
            }
        });
        // 禁用网格背景
        p18_chart1.setDrawGridBackground(false);
        // 设置自定义标记
        MarkerView markerView = new MyMarkerView(this,R.layout.custom_marker_view);
        markerView.setChartView(p18_chart1); // For bounds control
        p18_chart1.setMarker(markerView); // Set the marker to the chart
        // 启用拖动和缩放
        p18_chart1.setDragEnabled(true);
        p18_chart1.setScaleXEnabled(true);
        p18_chart1.setScaleYEnabled(false);
        // 启用双指缩放
        p18_chart1.setPinchZoom(true);
        // 设置x轴
        AxisBase xAxis = p18_chart1.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // 设置y轴
        AxisBase leftAxis = p18_chart1.getAxisLeft();
        p18_chart1.getAxisRight().setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Initial range 0..1500 Hz; updateAxisRange replaces it with the recorded maximum plus 100
        // whenever data is charted.
        leftAxis.setAxisMaximum(1500f);
        leftAxis.setAxisMinimum(0f);

        // 限制线（未添加到坐标轴）
        LimitLine targetLine = new LimitLine(9, "Index 10");
        targetLine.setLineWidth(4f);
        targetLine.enableDashedLine(10f, 10f, 0f);
        targetLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        targetLine.setTextSize(10f);
        targetLine.setTypeface(regularTypeface);
        // 顶部极限线
        LimitLine upper_limit = new LimitLine(1500f, "");
        upper_limit.setLineWidth(4f);
        upper_limit.enableDashedLine(0f, 1000f, 0f);
        upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upper_limit.setTextSize(10f);
        upper_limit.setTypeface(regularTypeface);
        // 底部极限线
        LimitLine bottom_limit = new LimitLine(0f, "");
        bottom_limit.setLineWidth(4f);
        bottom_limit.enableDashedLine(0f, 1000f, 0f);
        bottom_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        bottom_limit.setTextSize(10f);
        bottom_limit.setTypeface(regularTypeface);

        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);
        leftAxis.addLimitLine(upper_limit);
        leftAxis.addLimitLine(bottom_limit);

        p18_chart1.animateX(1500);
        Legend l = p18_chart1.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * 初始化控件
     */
    private void initControls(){
        // The bar holds progressPercent directly, so its maximum is 100.
        p18_progress.setMax(100);
        // 手按下 开始唱  松开继续
        p18_btn_sing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each press calls startScoring, which returns at once if a scoring thread is
                // still running.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点下 开始录音
                    singing = true;
                    startScoring();
                } else if (MotionEvent.ACTION_UP == motionEvent.getAction()
                        || MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                    // Taken on the same lock as a scoring step, so resetting holdScore and
                    // pitchHistory cannot interleave with a sample being added.
                    synchronized (pitchHistory) {
                        // 抬手 结束录音
                        singing = false;
                        // An early release throws the attempt away: at 80 percent, for example,
                        // score, history and bar all go back to 0 and the next press starts from
                        // scratch.
                        if (progressPercent<100) {
                            progressPercent = 0;
                            holdScore = 0;
                            pitchHistory.clear();
                            p18_progress.setProgress(progressPercent);
                            p18_chart1.setVisibility(View.INVISIBLE);
                            p18_alert_txt2.setVisibility(View.INVISIBLE);
                            p18_alert_txt.setVisibility(View.INVISIBLE);
                        } else {
                            // The scoring thread also posts finishRound on reaching 100 percent;
                            // whichever call runs second finds pitchHistory already cleared, so
                            // the result panel is set once.
                            p18_btn_sing.setVisibility(View.GONE);
                            p18_btn_next.setVisibility(View.VISIBLE);
                            finishRound();
                        }
                    }
                }
                // Returning false leaves the event to the button's own handling as well.
                return false;
            }
        });
        initChart();
    }

    /**
     * 播放音准
     */
    private synchronized void playSample() {
        if (this.playing) {
            return;
        }
        this.playing = true;
        final P18Activity self = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity entity = noteSequence.getEntity();
                try {
                    AudioController.getInstance(self).playNote(entity.getName());
                    // Keeps playing true for half of the note's break time after playNote returns,
                    // so taps in that window do nothing.
                    Thread.sleep(entity.getCurrentBreakTime() / 2L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Cleared after the wait, or after an interrupted one, so later taps can play
                // again.
                playing = false;
            }
        }).start();
    }

    /**
     * Rebuilds the chart from pitchHistory: x is the sample index, one per 50 ms step, and y the
     * pitch in Hz. The first call creates the styled data set; later calls replace its values in
     * place and notify the chart.
     */
    private void updateChartData(){
        ArrayList<Entry> values = new ArrayList<>();
        // With an empty history it stays 0, so the axis becomes 0..100.
        float maxFrequency = 00;
        for (int i = 0;i<pitchHistory.size();i++)
        {
            float vlu = (float)pitchHistory.get(i).doubleValue();
            if (vlu > maxFrequency){ maxFrequency = vlu; }
            values.add(new Entry(i, vlu,getResources().getDrawable(R.drawable.star)));
        }
        updateAxisRange(maxFrequency);

        // Drops any zoom left from the previous round before the new values are set.
        p18_chart1.fitScreen();
        // This path reuses the data set built on the first call, keeping its styling.
        if (p18_chart1.getData() != null && p18_chart1.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet)p18_chart1.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.notifyDataSetChanged();
            p18_chart1.getData().notifyDataChanged();
            p18_chart1.notifyDataSetChanged();
        }
        else {

            LineDataSet set1;
            // 生成数据线
            set1 = new LineDataSet(values, getString(R.string.p18_alert_5));
            set1.setDrawIcons(false);
            set1.enableDashedLine(10F,5F,0F);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1F);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);

            set1.setFormLineWidth(1F);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
            set1.setFormSize(15f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f,5f,0f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider iLineDataSet1) {
                    // Fill runs from the line down to the axis minimum, which updateAxisRange sets
                    // to 0.
                    return p18_chart1.getAxisLeft().getAxisMinimum();
                }
            });
            // 如果系统大于等于4.3则使用填充背景
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.BLACK);
            }
            // 创建数据集合
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            p18_chart1.setData(data);
        }

    }

    /**
     * 轮次完成后处理
     */
    private void finishRound(){
        // The result is judged only when samples exist; a repeat call after the history was
        // cleared just shows the chart and texts again.
        if (pitchHistory.size()>0) {
            // Accepted when samples*50 is within 100 of 3000, i.e. 59 to 61 samples. A full bar
            // needs at least 60 samples, and each miss scored above 0 costs an extra hit, so one
            // such miss gives 62 samples (3100, off by 100) and fails; 61 arises only from a miss
            // while the score was already 0.
            boolean isSing = Math.abs(pitchHistory.size()*scoreStep - maxScore) < 100; // 实际唱过的时间和应唱时间的差额
            updateChartData();
            p18_chart1.animateXY(1500, 1500);
            showResultPanel(isSing);
        }
        // Safe to clear here because updateChartData has already copied the values into chart
        // entries.
        pitchHistory.clear();
        p18_chart1.setVisibility(View.VISIBLE);
        p18_alert_txt2.setVisibility(View.VISIBLE);
        p18_alert_txt.setVisibility(View.VISIBLE);
        // Once the round ends, the target frequency is shown beside its label.
        p18_alert_txt2.setText(getString(R.string.p18_right_note) + " " + noteSequence.getFrequency());
    }

    /**
     * 开始评分
     */
    private synchronized void startScoring(){
        // A press within one sleep of the previous release finds the old thread still looping;
        // since singing is true again, that thread simply carries on.
        if (scoring) {
            return;
        }
        scoring = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass is one sample: +50 within tolerance, -50 otherwise, clamped to
                    // 0..3000, then the pitch is recorded. For example, 40 hits then 10 misses
                    // give 2000 - 500 = 1500, which is 50 percent.
                    while (singing && progressPercent<100) {

                        synchronized (pitchHistory) {
                            // Rechecked under the lock because a release during the sleep may
                            // already have reset the round.
                            if (!singing) {
                                break;
                            }
                            double disFrequency = Math.abs(currentFrequency - noteSequence.getFrequency()) ;
                            if (disFrequency<=tolerance){
                                holdScore+=scoreStep;
                                if (holdScore>maxScore){
                                    holdScore = maxScore;
                                }
                            }else{
                                holdScore-=scoreStep;
                                if (holdScore<0){
                                    holdScore = 0;
                                }
                            }
                            pitchHistory.add(currentFrequency);
                            // Truncates to an int: 1550 gives 51.67, stored as 51, and 2950 gives
                            // 98, so 100 appears only when holdScore is exactly 3000.
                            progressPercent = (int) (holdScore*1.f/maxScore*100);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                p18_progress.setProgress(progressPercent);
                            }
                        });
                        // Sleeps 50 ms, the same constant as the score step, giving about 20
                        // samples per second.
                        Thread.sleep(scoreStep);
                    }
                } catch (Exception e) {
                }
                scoring = false;
                // Only a full bar ends the round from here; when the loop stops because of a
                // release, the touch handler has already reset the round.
                if (progressPercent>=100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            p18_btn_next.setVisibility(View.VISIBLE);
                            p18_btn_sing.setVisibility(View.GONE);
                            finishRound();
                        }
                    });
                }
            }
        }).start();
    }

    @OnClick({R.id.p18_play,R.id.p18_btn_next,R.id.p18_btn_alert})
    public void onBtnClick(final View v){
        // One handler serves three buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.p18_play:
                playSample();
                break;
            case R.id.p18_btn_next:
                // playAudio only decides whether the prompt toast is shown for the new round.
                resetRound(true);
                break;
            case R.id.p18_btn_alert:
                // Toggles the live feedback panel; INVISIBLE keeps its layout space, so the screen
                // does not shift.
                alertVisible = !alertVisible;
                if (alertVisible){
                    p18_btn_alert.setText(getString(R.string.p18_alert_11));
                    p18_current_panel.setVisibility(View.VISIBLE);
                } else {
                    p18_btn_alert.setText(getString(R.string.p18_alert_12));
                    p18_current_panel.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p18);
        // Binding must come before initControls and initChart, which use the bound views.
        ButterKnife.bind(this);
        setTopBarButtons(false, true);
        setActionBarTitle(getString(R.string.frg1_shichang_1));
        setRecordKeys("18");

        initControls();

        showShortToast(getString(R.string.n3_scale_alert));
        showDeclarationDialog();
        // The microphone thread then runs until onDestroy stops the dispatcher.
        startPitchDetection(); // hz
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        app18_display=null;
        // Ends the microphone thread and releases the microphone.
        dispatcher.stop();
        System.runFinalization();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so a changed setting applies; the stored int widens to the
        // double tolerance.
        tolerance = getDiffSetting();
        // Each resume starts a fresh round with a new target note, discarding any partial attempt;
        // after onCreate, the first note also comes from here.
        resetRound(false);
    }

    /**
     * 展示分析结果面板
     * @param isRight 是否唱准
     */
    private void showResultPanel(boolean isRight){
        rp_result_panel.setVisibility(View.VISIBLE);
        if (isRight){
            rp_result_img.setImageResource(R.drawable.practise_correct);
            rp_result_text.setText(getString(R.string.p18_alert_9));
            rp_score_text.setText(addScore());
        } else {
            rp_result_img.setImageResource(R.drawable.practise_wrong);
            rp_result_text.setText(getString(R.string.p18_alert_10));
            rp_score_text.setText(resetScore());
        }
    }

    /**
     * 根据音频最大音高设置坐标轴范围
     * @param maxFrequency 音高
     */
    private void updateAxisRange(float maxFrequency){
        AxisBase leftAxis = p18_chart1.getAxisLeft();
        // A peak of 440 Hz, for example, gives an axis of 0..540.
        leftAxis.setAxisMaximum(maxFrequency+100);
        leftAxis.setAxisMinimum(0f);
    }

    /**
     * 重置轮次
     * @param playAudio 是否重新播放
     */
    private void resetRound(boolean playAudio){
        // The chart stays hidden until the round finishes; onPitchDetected uses its visibility to
        // decide whether to show live feedback.
        p18_chart1.setVisibility(View.INVISIBLE);
        p18_alert_txt2.setVisibility(View.INVISIBLE);
        p18_alert_txt.setVisibility(View.INVISIBLE);

        p18_btn_next.setVisibility(View.GONE);
        p18_btn_sing.setVisibility(View.VISIBLE);

        // Each round gets a new RandomNote, which supplies the target frequency, the note name
        // and the sample to play.
        noteSequence = new RandomNote(this);
        p18_cur_note_name.setText( noteSequence.getNoteName());

        // Cleared before the next press can start scoring, so the new note begins at 0 percent.
        progressPercent = 0;
        holdScore = 0;
        p18_progress.setProgress(0);

        pitchHistory.clear();
        rp_result_panel.setVisibility(View.GONE);
        // With the history just cleared, this empties the chart's values, or creates the data set
        // on the first call.
        updateChartData();
        if (playAudio){
            showShortToast(getString(R.string.p18_alert_4));
        }

    }

    /**
     * 基频处理后回调
     * @param pitchInHz 基频
     */
    private void onPitchDetected(float pitchInHz){
        // Called on the UI thread once per detector buffer.
        double frequency = (double)pitchInHz;
        String note = PianoNoteHelper.getNoteDescription(this, PianoNoteHelper.findEntityByFrequency(frequency));
        // The scoring thread reads this on its next sample.
        currentFrequency = frequency;
        // While the chart is visible, from a finished round until resetRound, the live labels are
        // blanked.
        if (p18_chart1.getVisibility()==View.VISIBLE){
            p18_current_note.setText("");
            p18_current_low.setText("");
            p18_current_high.setText("");
        } else {
            p18_current_note.setText(note);
            // Signed distance from the target: negative below, positive above.
            double diff = frequency-noteSequence.getFrequency();
            double absDiff = Math.abs(diff);
            // The ".00" pattern omits the leading zero below 1, so 0.5 formats as ".50" and the
            // next line makes it "0.50"; 3.456 gives "3.46".
            String strFrequency = (new DecimalFormat(".00")).format(absDiff );
            if (strFrequency.indexOf(".") == 0){ strFrequency = "0" + strFrequency; }
            // Silence read as 0 Hz lands here, showing the whole target frequency as the
            // shortfall.
            if (diff<0) {
                String less_str = getString(R.string.p18_alert_6);
                p18_current_low.setText(less_str + strFrequency);
                p18_current_high.setText("");
            } else if(diff>0) {
                String more_str = getString(R.string.p18_alert_7);
                p18_current_low.setText("");
                p18_current_high.setText(more_str + strFrequency);
            }else{
                p18_current_low.setText(getString(R.string.p18_alert_8));
                p18_current_high.setText(getString(R.string.p18_alert_8));
            }
        }
    }
}
