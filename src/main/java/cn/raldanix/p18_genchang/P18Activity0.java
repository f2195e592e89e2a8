/*
 * Runs a pitch-holding exercise: a randomly chosen target note is shown, and while the sing button
 * is held a background thread samples the latest detected pitch every 50 ms and raises or lowers a
 * score depending on whether it lies within the difficulty tolerance of the target. The score maps
 * to a 0–100 progress bar. Reaching 100 ends the attempt and plots every sampled pitch on a line
 * chart with a pass or fail verdict. Releasing early discards the attempt. PitchDetector feeds
 * both the live note panel, through the display view, and the sampler, through currentPitch;
 * pitchHistory serves as the lock between the UI thread and the sampler.
 */
package cn.raldanix.p18_genchang;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.noteaudio.PitchDetector;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import w.h_2;

public class P18Activity0 extends BasePractiseActivity {

    @BindView(R.id.app18_display)
    P18DisplayView app18_display;
    @BindView(R.id.p18_progress)
    ProgressBar p18_progress;
    @BindView(R.id.p18_btn_sing)
    FButton p18_btn_sing;
    @BindView(R.id.p18_btn_next)
    FButton p18_btn_next;
    @BindView(R.id.p18_btn_alert)
    FButton p18_btn_alert;

    @BindView(R.id.p18_cur_note_name)
    TextView p18_cur_note_name;
    @BindView(R.id.p18_chart1)
    LineChart p18_chart1;


    @BindView(R.id.p18_current_panel)
    RelativeLayout p18_current_panel;
    @BindView(R.id.p18_current_note)
    TextView p18_current_note;
    @BindView(R.id.p18_current_low)
    TextView p18_current_low;
    @BindView(R.id.p18_current_high)
    TextView p18_current_high;

    @BindView(R.id.rp_result_panel)
    LinearLayout rp_result_panel;
    @BindView(R.id.rp_result_img)
    ImageView rp_result_img;
    @BindView(R.id.rp_result_text)
    TextView rp_result_text;
    @BindView(R.id.rp_score_text)
    TextView rp_score_text;
    @BindView(R.id.p18_alert_txt)
    TextView p18_alert_txt;

    @BindView(R.id.p18_alert_txt2)
    TextView p18_alert_txt2;
    private PitchDetector audioCapture;
    private RandomNote sequencer;
    private double currentPitch;
    /**
     * Largest absolute gap between the sampled pitch and the target frequency that still counts as
     * in tune; onResume overwrites it with the stored difficulty.
     */
    private double tolerance = 5;
    /**
     * Progress percentage derived from scoreAccum, kept in 0..100 and read by both the sampler
     * thread and the touch handler.
     */
    private int progressValue;
    /**
     * Pitches sampled at each 50 ms tick of the current attempt; it is also the monitor that
     * orders touch-release handling against the sampler loop.
     */
    private List<Double> pitchHistory = new ArrayList<>();
    /**
     * Running score, clamped to 0..maxScore by the sampler.
     */
    private int scoreAccum = 0;

    /**
     * Score at which progress reaches 100; at 50 per tick this takes 60 consecutive in-tune
     * samples, about three seconds.
     */
    private final int maxScore = 3000;
    private final int scoreStep = 50;
    /**
     * True only while the sing button is held down; the sampler loop checks it to know when to
     * stop.
     */
    private boolean singing = false;
    /**
     * Guards startPitchTracking so that no more than one sampler thread runs at a time.
     */
    private boolean tracking = false;
    /**
     * Whether the live note panel is shown; the alert button toggles it.
     */
    private boolean markerVisible = true;

    protected Typeface typefaceRegular;
    protected Typeface typefaceLight;
    private final float zeroOffset = 0f;

    /**
     * ButterKnife.bind must run before setupControls and setupAudio, because both use the bound
     * views. The target note, score and chart data are first set up by resetPractise in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p18);
        ButterKnife.bind(this);
        setTopBarButtons(false, true);
        setActionBarTitle(getString(R.string.frg1_shichang_1));
        setRecordKeys("18");

        setupControls();
        setupAudio();
        showShortToast(getString(R.string.n3_scale_alert));
        showDeclarationDialog();
    }

    /**
     * Drops the references to the detector and the display view once the base class has finished
     * its teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        audioCapture = null;
        app18_display = null;
        System.runFinalization();
    }

    /**
     * Stops audio capture while the screen is in the background; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        audioCapture.stop();
    }

    /**
     * Reads the difficulty again so a tolerance changed elsewhere applies on return, restarts
     * capture, and starts a fresh round with a newly drawn note but without the toast.
     */
    @Override
    public void onResume() {
        super.onResume();
        tolerance = readDifficulty();
        audioCapture.start4();
        resetPractise(false);
    }

    /**
     * The play button replays the target note, the next button starts a new round, and the alert
     * button shows or hides the live pitch panel.
     */
    @OnClick({R.id.p18_btn_next, R.id.p18_btn_alert, R.id.p18_play})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.p18_play:
                playCurrentNote();
                break;
            case R.id.p18_btn_next:
                resetPractise(true);
                break;
            case R.id.p18_btn_alert:
                // INVISIBLE rather than GONE keeps the panel's space in the layout, so nothing
                // around it shifts when it is toggled.
                markerVisible = !markerVisible;
                if (markerVisible) {
                    p18_btn_alert.setText(getString(R.string.p18_alert_11));
                    p18_current_panel.setVisibility(RelativeLayout.VISIBLE);
                } else {
                    p18_btn_alert.setText(getString(R.string.p18_alert_12));
                    p18_current_panel.setVisibility(RelativeLayout.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Puts the screen back to its pre-attempt state: the chart and hints are hidden, the sing
     * button is shown, a new RandomNote supplies the target, and score, progress and history are
     * zeroed. The chart is then refreshed with the empty history. msg is true only when the next
     * button triggered the reset.
     */
    private void resetPractise(boolean msg) {
        p18_chart1.setVisibility(View.INVISIBLE);
        p18_alert_txt2.setVisibility(View.INVISIBLE);
        p18_alert_txt.setVisibility(View.INVISIBLE);
        p18_btn_next.setVisibility(View.GONE);
        p18_btn_sing.setVisibility(View.VISIBLE);

        sequencer = new RandomNote(this);
        p18_cur_note_name.setText(sequencer.getNoteName());

        progressValue = 0;
        scoreAccum = 0;
        p18_progress.setProgress(0);

        // Clearing before updateChartData makes the chart data set empty rather than keep the
        // previous attempt's curve.
        pitchHistory.clear();
        rp_result_panel.setVisibility(LinearLayout.GONE);
        updateChartData();
        if (msg) showShortToast(getString(R.string.p18_alert_4));
    }

    /**
     * Reads the difficulty stored under VALUE_DIFF_SET in the private preferences file, or 5 when
     * no value is stored, and uses it directly as the frequency tolerance.
     */
    private int readDifficulty() {
        SharedPreferences pref = getSharedPreferences("KEY_USER_OPER_INFO", Activity.MODE_PRIVATE);
        int d = pref.getInt("VALUE_DIFF_SET", 5);
        return d;
    }

    /**
     * Shows the verdict panel; the score text comes from addScore on success and from resetScore
     * on failure, both inherited from the base activity.
     */
    private void showResult(boolean isOk) {
        rp_result_panel.setVisibility(LinearLayout.VISIBLE);
        if (isOk) {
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
     * Configures the chart once, during setupControls: white background, no description, a marker
     * view, horizontal drag and zoom only, and the right axis hidden. Two limit lines are attached
     * to the left axis at 1500 and at zeroOffset.
     */
    private void setupChart() {
        typefaceRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        typefaceLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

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
        p18_chart1.setDrawGridBackground(false);
        // The marker needs the chart reference so that it can keep itself inside the chart's
        // bounds when drawn.
        MarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(p18_chart1); // For bounds control
        p18_chart1.setMarker(mv);

        p18_chart1.setDragEnabled(true);
        p18_chart1.setScaleXEnabled(true);
        p18_chart1.setScaleYEnabled(false);
        p18_chart1.setPinchZoom(true);

        AxisBase xAxis = p18_chart1.getXAxis();
        xAxis.r(10f, 10f, 0f);
        AxisBase leftAxis = p18_chart1.getAxisLeft();
        AxisBase rightAxis = p18_chart1.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.r(10f, 10f, 0f);
        leftAxis.f0(1200f + 300f);
        leftAxis.i0(zeroOffset);

        LimitLine ll = new LimitLine(9, "Index 10");
        ll.z(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.i(10f);
        ll.setTypeface(typefaceRegular);

        LimitLine ll1 = new LimitLine(1500f, "");
        ll1.z(4f);
        ll1.enableDashedLine(0f, 1000f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.i(10f);
        ll1.setTypeface(typefaceRegular);

        LimitLine ll2 = new LimitLine(zeroOffset, "");
        ll2.z(4f);
        ll2.enableDashedLine(0f, 1000f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.i(10f);
        ll2.setTypeface(typefaceRegular);

        leftAxis.o0(true);
        xAxis.o0(true);

        leftAxis.m(ll1);
        leftAxis.m(ll2);

        p18_chart1.h(1500);
        Legend l = p18_chart1.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Creates the detector bound to the display view and gives the view the detector as its audio
     * source. It then installs two listeners: one fills the live note panel with the note name and
     * its distance from the target, and the other records each detected frequency for the sampler
     * thread.
     */
    private void setupAudio() {
        audioCapture = new PitchDetector(this, app18_display);
        if (app18_display != null) {
            app18_display.audioSource = audioCapture;
        }
        //声音控制接口监听
        app18_display.setAudioUpdateInterface(new P18DisplayView.AudioUpdateListener() {
            // Builds the note label from the octave group name plus the accidental and note
            // strings. It then shows how far calcFreq is from the target. Example: calcFreq 442.3
            // against a target of 440 gives a gap of 2.3, formatted as "2.30" and shown in the
            // higher label, with the lower label blanked.
            @Override
            public void onAudioUpdated(String current, String s, String octStr, String scaleNote, double calcFreq) {
                double diff;
                int oct = Integer.parseInt(octStr);
                String note = PianoNoteHelper.getGroupName(P18Activity0.this, oct) + " " + s + current;

                // After an attempt finishes the chart is visible, and the live panel is blanked
                // instead of updated.
                if (p18_chart1.getVisibility() == View.VISIBLE) {
                    p18_current_note.setText("");
                    p18_current_low.setText("");
                    p18_current_high.setText("");
                    return;
                }
                p18_current_note.setText(note);

                //处理高于/低于 文字显示
                diff = calcFreq - sequencer.getFrequency();
                diff = Math.abs(diff);
                // The ".00" pattern drops the leading zero for gaps under 1, so 0.5 formats as
                // ".50"; the check below turns it into "0.50".
                String strDiff = new DecimalFormat(".00").format(diff);
                if (strDiff.indexOf(".") == 0) {
                    strDiff = "0" + strDiff;
                }
                // Negative means the sung pitch is below the target; zero shows the same matching
                // message in both labels.
                if (calcFreq - sequencer.getFrequency() < 0) {
                    String s1 = getString(R.string.p18_alert_6);
                    p18_current_low.setText(s1 + strDiff);
                    p18_current_high.setText("");
                } else if (calcFreq - sequencer.getFrequency() > 0) {
                    String s1 = getString(R.string.p18_alert_7);
                    p18_current_low.setText("");
                    p18_current_high.setText(s1 + strDiff);
                } else {
                    p18_current_low.setText(getString(R.string.p18_alert_8));
                    p18_current_high.setText(getString(R.string.p18_alert_8));
                }
            }
        });

        // Stores every reported frequency in currentPitch, which the sampler reads on its next
        // tick. When no pitch is detected the live panel is cleared, and runOnUiThread is used
        // because the callback may arrive off the UI thread.
        audioCapture.setPitchListener(new PitchDetector.PitchListener() {
            @Override
            public void onPitch(double frequency, boolean isPitch) {
                currentPitch = frequency;
                //如果无音符输入
                if (!isPitch) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            p18_current_note.setText("");
                            p18_current_low.setText("");
                            p18_current_high.setText("");
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the progress range to 0..100 to match progressValue, installs the press-and-hold
     * handling on the sing button, and then configures the chart.
     */
    private void setupControls() {
        p18_progress.setMax(100);
        p18_btn_sing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressing starts an attempt; startPitchTracking ignores the call if a sampler is
                // already running.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    singing = true;
                    startPitchTracking();
                } else if (MotionEvent.ACTION_UP == motionEvent.getAction()
                        || MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                    // Holding the history lock means the sampler is between ticks when singing
                    // goes false, so it sees the change on its next check and stops without adding
                    // more samples.
                    synchronized (pitchHistory) {
                        singing = false;
                        // Releasing before 100 throws the attempt away: score, progress and
                        // history are reset and the chart stays hidden.
                        if (progressValue < 100) {
                            progressValue = 0;
                            scoreAccum = 0;
                            pitchHistory.clear();
                            p18_progress.setProgress(progressValue);
                            p18_chart1.setVisibility(View.INVISIBLE);
                            p18_alert_txt2.setVisibility(View.INVISIBLE);
                            p18_alert_txt.setVisibility(View.INVISIBLE);
                        } else {
                            // The attempt has already reached 100, so the sing button is swapped
                            // for the next button and the result is plotted.
                            p18_btn_sing.setVisibility(View.GONE);
                            p18_btn_next.setVisibility(View.VISIBLE);
                            showFinalChart();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
        setupChart();
    }

    /**
     * True while a note playback thread is running; further play taps are ignored until it clears.
     */
    private boolean playing = false;

    /**
     * Plays the target note on a worker thread and keeps playing set for half of the entity's
     * break time. Taps that arrive during that window return at once.
     */
    private synchronized void playCurrentNote() {
        if (playing)
            return;//进入即上锁
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity autoPlayEntity = sequencer.getEntity();
                try {
                    AudioController.getInstance(P18Activity0.this).playNote(autoPlayEntity.getName());
                    Thread.sleep(autoPlayEntity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                playing = false;
            }
        }).start();
    }

    /**
     * Passes the highest sampled pitch plus 100 to the left axis, so the curve's peak does not sit
     * on the top of the plot, and passes zeroOffset as its other bound.
     */
    private void updateChartMax(float maxY) {
        AxisBase leftAxis = p18_chart1.getAxisLeft();
        leftAxis.f0(maxY + 100f);
        leftAxis.i0(zeroOffset);
    }

    /**
     * Turns pitchHistory into chart entries, with sample index as x and pitch as y, while tracking
     * the highest y for updateChartMax. After the first call the existing data set has its values
     * replaced and is refreshed. Only the very first call builds and styles a new LineDataSet.
     */
    private void updateChartData() {

        List<Entry> vals = new ArrayList<>();
        float maxY = 0f;
        for (int i = 0; i < pitchHistory.size(); i++) {
            float y = pitchHistory.get(i).floatValue();
            if (y > maxY) maxY = y;
            vals.add(new Entry(i, y, getResources().getDrawable(R.drawable.star)));
        }

        updateChartMax(maxY);

        p18_chart1.q();
        // Reusing the existing data set keeps the styling applied when it was created; only its
        // values change.
        if (p18_chart1.getData() != null &&
                p18_chart1.getData().m() > 0) {
            LineDataSet set1 = (LineDataSet) p18_chart1.getData().k(0);
            set1.setValues(vals);
            set1.w1();
            p18_chart1.getData().E();
            p18_chart1.S();
        } else {
            // First-time creation: a dashed black line with a fill beneath it, labelled with the
            // p18_alert_5 string.
            LineDataSet set1 = new LineDataSet(vals, getString(R.string.p18_alert_5));
            set1.C(false);
            set1.j2(10f, 5f, 0f);
            set1.y1(Color.BLACK);
            set1.n2(Color.BLACK);
            set1.g2(1f);
            set1.t2(3f);
            set1.w2(false);
            set1.G1(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.H1(15f);
            set1.K(9f);
            set1.W1(10f, 5f, 0f);
            set1.P0(true);
            // The fill reaches down to a position read from the left axis instead of a fixed
            // value.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(x.f_2 dataSet, h_2 viewPortHandler) {
                    return p18_chart1.getAxisLeft().y();
                }
            });
            if (Utils.C() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.e2(Color.BLACK);
            }

            ArrayList<x.f_2> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            p18_chart1.setData(data);
        }
    }

    /**
     * Decides pass or fail from how many samples the attempt took. It then plots them, shows the
     * verdict and reveals the chart together with the target frequency. The history is cleared
     * afterwards. When called again with an empty history, only the visibility changes and the
     * text update run.
     */
    private void showFinalChart() {
        //show chart
        if (pitchHistory.size() > 0) {
            boolean isOk = false;
            // Each sample stands for one 50 ms tick, so this is the attempt's length in
            // milliseconds. It passes when within 100 of 3000, which allows 59 to 61 samples.
            // Sixty in-tune ticks in a row give exactly 60. One miss in mid-run costs 50 points
            // that need two more hits to recover, which gives 62 samples, and that fails.
            int length = pitchHistory.size() * 50;
            if (Math.abs(length - 3000) < 100)
                isOk = true;

            updateChartData();
            p18_chart1.animateXY(1500, 1500);
            showResult(isOk);
        }

        // Clearing here means the next attempt starts with an empty history. The chart keeps the
        // values already handed to it.
        pitchHistory.clear();
        p18_chart1.setVisibility(View.VISIBLE);
        p18_alert_txt2.setVisibility(View.VISIBLE);
        p18_alert_txt.setVisibility(View.VISIBLE);
        p18_alert_txt2.setText(getString(R.string.p18_right_note) + " " + sequencer.getFrequency());
    }

    /**
     * Starts the sampler thread, which ticks every 50 ms while the button is held and progress is
     * below 100. The synchronized method together with the tracking flag stops a second press from
     * starting a second thread.
     */
    private synchronized void startPitchTracking() {
        if (tracking)
            return;//进入即上锁
        tracking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // singing is checked again inside the lock because a release may have arrived
                    // while this thread was waiting for the lock.
                    while (singing && progressValue < 100) {
                        synchronized (pitchHistory) {
                            if (!singing)
                                break;
                            // Each tick compares the latest detected pitch with the target. With a
                            // tolerance of 5 and a target of 440, any pitch from 435 to 445 counts
                            // as a hit.
                            double diff = Math.abs(currentPitch - sequencer.getFrequency());
                            if (diff <= tolerance) {
                                scoreAccum += scoreStep;
                                if (scoreAccum > maxScore)
                                    scoreAccum = maxScore;
                            } else {
                                scoreAccum -= scoreStep;
                                if (scoreAccum < 0)
                                    scoreAccum = 0;
                            }
                            pitchHistory.add(currentPitch);
                            // Example: 10 hits followed by 2 misses leave scoreAccum at 400,
                            // giving progress 400 / 3000 × 100 = 13.33, truncated to 13.
                            progressValue = (int) (scoreAccum * 1.0f / maxScore * 100f);
                        }

                        // The progress bar is a view, so its update is posted to the UI thread;
                        // the sampler itself never touches views directly.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                p18_progress.setProgress(progressValue);
                            }
                        });
                        // This sleep sets the tick length that showFinalChart assumes when it
                        // converts sample count to milliseconds.
                        Thread.sleep(50);
                    }
                } catch (Exception e) {
                }
                // Clearing the flag lets the next press start a new sampler.
                tracking = false;
                // The loop ended because the score reached its maximum while the button was still
                // held, so the result is shown without waiting for a release.
                if (progressValue >= 100) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            p18_btn_next.setVisibility(View.VISIBLE);
                            p18_btn_sing.setVisibility(View.GONE);
                            showFinalChart();
                        }
                    });
                }
            }
        }).start();
    }
}
