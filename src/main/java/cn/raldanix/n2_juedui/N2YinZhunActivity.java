/*
 * Runs a sing-and-hold pitch drill: a microphone pitch stream is scored on a worker thread and
 * drives a hold progress bar, and a finished hold is judged and drawn as a chart. A mic dispatcher
 * thread estimates pitch per buffer and posts each value to the UI thread. There onPitchDetected
 * stores it in currentPitch and shows how far it is from the target note. While the sing button is
 * held, a scoring thread samples currentPitch every 50 ms, raising or lowering a hold score by
 * closeness, and records each sample. The activity object is the lock shared by that loop and the
 * touch handler. onResume reloads tolerance and picks a new note.
 */
package cn.raldanix.n2_juedui;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p18_genchang.RandomNote;
import cn.raldanix.widget.FButton;
import cn.raldanix.widget.MyMarkerView;
import cn.raldanix.widget.P18DisplayView;
import cn.welnonex.singlinear.AudioDispatcherFactory;
import cn.zhiyin.R;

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

public class N2YinZhunActivity extends BasePractiseActivity {

	//common component
	@BindView(R.id.app18_display) P18DisplayView app18_display;
	
	@BindView(R.id.p18_btn_alert) FButton p18_btn_alert;
	@BindView(R.id.p18_btn_sing) FButton p18_btn_sing;
	@BindView(R.id.p18_btn_next) FButton p18_btn_next;
	
	@BindView(R.id.p18_current_note) TextView p18_current_note;
	@BindView(R.id.p18_current_low) TextView p18_current_low;
	@BindView(R.id.p18_current_high) TextView p18_current_high;
	@BindView(R.id.p18_current_panel) RelativeLayout p18_current_panel;
	
	@BindView(R.id.p18_chart1) LineChart p18_chart1;
	@BindView(R.id.p18_alert_txt) TextView p18_alert_txt;
	@BindView(R.id.p18_alert_txt2) TextView p18_alert_txt2;
	
	@BindView(R.id.rp_result_panel) LinearLayout rp_result_panel; 
	@BindView(R.id.rp_result_img) ImageView rp_result_img; 
	@BindView(R.id.rp_result_text) TextView rp_result_text; 
	@BindView(R.id.rp_score_text) TextView rp_score_text; 
	
	protected Typeface regularTypeface;
    protected Typeface lightTypeface;
	private RandomNote noteSequencer;
	private Thread pitchThread;
	private AudioDispatcher dispatcher;
	
	//current
	private volatile int progress;
	/**
	 * Allowed distance in Hz between the sung pitch and the target before a sample counts as off;
	 * replaced from preferences in onResume.
	 */
	private double tolerance = 5;
	/**
	 * Latest detected pitch, written on the UI thread and read by the scoring thread; 0 when no
	 * pitch is found or detection never started.
	 */
	private double currentPitch;
	/**
	 * One entry per 50 ms scoring step, plotted as the chart's line; its size is what
	 * finishPractise judges.
	 */
	private List<Double> pitchSamples = new ArrayList<Double>();  
	/**
	 * Milliseconds of hold credit, kept within 0..durationMs; progress is its share of durationMs
	 * in percent.
	 */
	private int holdScore = 0;
	private final int durationMs = 3000;
	private final int sampleIntervalMs = 50;
	/**
	 * True only while the sing button is pressed; the scoring loop checks it each step.
	 */
	private volatile boolean singing = false;
	/**
	 * Prevents a second scoring thread from starting while one is still running.
	 */
	private boolean scoringRunning = false;
	/**
	 * Starts true to match a visible current-pitch panel.
	 */
	private boolean alertVisible = true;
	private final float baseline = 0;
	
	@OnClick({ R.id.p18_btn_next, R.id.p18_btn_alert, R.id.p18_play })
	public void onBtnClick( View v ){
		switch (v.getId()) {
		case R.id.p18_btn_next://重新
			resetPractise(true);
			break;
			
		case R.id.p18_btn_alert:
			// Toggles the live readout panel; INVISIBLE rather than GONE keeps its space in the
			// layout.
			alertVisible = !alertVisible;
			if(alertVisible){ 
				p18_btn_alert.setText(getString(R.string.p18_alert_11));
				p18_current_panel.setVisibility(View.VISIBLE);
			}else{
				p18_btn_alert.setText(getString(R.string.p18_alert_12));
				p18_current_panel.setVisibility(View.INVISIBLE);
			}
			break;
			
		case R.id.p18_play:
			playStandardSoundAsync();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Starts a new round: hides the chart and result, shows the sing button, picks a target
	 * through a fresh RandomNote and zeroes the score state. Redrawing with the emptied samples
	 * leaves an empty line and a y-axis top of 100.
	 */
	private void resetPractise( boolean isShowAlert ){
		p18_chart1.setVisibility(View.INVISIBLE);
		p18_alert_txt2.setVisibility( View.INVISIBLE );
		p18_alert_txt.setVisibility( View.INVISIBLE );
		p18_btn_next.setVisibility(View.GONE);
		p18_btn_sing.setVisibility(View.VISIBLE);
		
		noteSequencer = new RandomNote(this);
		p18_cur_note_name.setText( noteSequencer.getNoteName() );
		
		progress = 0;
		holdScore = 0;
		p18_progress.setProgress(progress);
		pitchSamples.clear();
		rp_result_panel.setVisibility(View.GONE);
		updateChartData();
		
		if(isShowAlert){
			showShortToast( getString(R.string.p18_alert_4) );
		}
		
	}
	
	private int loadToleranceSetting(){
		// Falls back to 5 when nothing has been saved, the same as the field's initial value.
		SharedPreferences sp = getSharedPreferences("KEY_USER_OPER_INFO", 0);
		return sp.getInt("VALUE_DIFF_SET", 5);
	}
	
	@BindView(R.id.p18_progress) ProgressBar p18_progress;
	@BindView(R.id.p18_cur_note_name) TextView p18_cur_note_name;
	
	/**
	 * Image and text follow practiseFlag; the score text comes from addScore on success and
	 * resetScore on failure.
	 */
	private void showResult(boolean practiseFlag) {
		rp_result_panel.setVisibility(View.VISIBLE);
		if( practiseFlag ){
			rp_result_img.setImageResource(R.drawable.practise_correct);
			rp_result_text.setText( getString(R.string.p18_alert_9) );
			rp_score_text.setText( addScore() );
		}else{
			rp_result_img.setImageResource(R.drawable.practise_wrong);
			rp_result_text.setText( getString(R.string.p18_alert_10) );
			rp_score_text.setText( resetScore() );
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_practise_n2 );
		// Binding must follow setContentView and precede setupSingButton, which uses the bound
		// progress bar, button and chart.
		ButterKnife.bind(this);
		setTopBarButtons(false, true);
		setActionBarTitle( getString(R.string.frg1_shichang_2));
		setRecordKeys("30");
		
		setupSingButton();
		showShortToast( getString(R.string.n3_scale_alert) );
		showDeclarationDialog();
		// Detection starts only if audio and storage permissions are already granted; nothing here
		// requests them, so without them currentPitch stays 0.
		startPitchDetection();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app18_display = null;
		// The dispatcher ends its run after the buffer being read, which ends the thread.
		if( dispatcher != null ){
			dispatcher.stop();
		}
		System.runFinalization();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Re-read on every resume so a changed setting applies to the next round, which
	    // resetPractise(false) starts without the toast.
	    tolerance = loadToleranceSetting();
	    resetPractise(false);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    // Ends the scoring loop at its next check even if no release event arrives.
	    singing = false;
	}

	/**
	 * Runs on the UI thread for each detected buffer. While the chart is showing, the readouts are
	 * blanked; otherwise the absolute difference from the target is formatted and placed in the
	 * low or high field by its sign.
	 */
	private void onPitchDetected(float pitchInHz) {
		final String pitchNote = PianoNoteHelper.getNoteDescription(this, PianoNoteHelper.findEntityByFrequency(pitchInHz));
		currentPitch = pitchInHz;
		if( p18_chart1.getVisibility() == View.VISIBLE ){
			p18_current_note.setText("");
			p18_current_low.setText("");
			p18_current_high.setText("");
		}else{
			p18_current_note.setText( pitchNote );
			double diff = pitchInHz - noteSequencer.getFrequency();
			if(diff < 0) diff = -diff;
			// DecimalFormat(".00") drops a zero integer part, e.g. 0.5 becomes ".50", so a leading
			// "0" is added to give "0.50"; 12.3 gives "12.30" directly.
			String diffStrn = new DecimalFormat(".00").format(diff);
			if(diffStrn.indexOf(".") == 0){
				diffStrn = "0"+diffStrn;
			}
			if( pitchInHz - noteSequencer.getFrequency() < 0 ){
				String alert = getString(R.string.p18_alert_6);
				p18_current_low.setText( alert+ diffStrn );
				p18_current_high.setText("");
			}else if(pitchInHz - noteSequencer.getFrequency() > 0){
				String alert = getString(R.string.p18_alert_7);
				p18_current_low.setText("");
				p18_current_high.setText(alert+diffStrn );
			}else{
				// An exact match puts the same text in both fields.
				p18_current_low.setText( getString(R.string.p18_alert_8) );
				p18_current_high.setText( getString(R.string.p18_alert_8) );
			}
		}
	}
	
	//Initialize MPAndroidChart
    private void setupChart() {
        // Set custom font
        regularTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        p18_chart1.setBackgroundColor(Color.WHITE);
        p18_chart1.getDescription().setEnabled(false);
        p18_chart1.setTouchEnabled(true);
        p18_chart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onNothingSelected() {}
			@Override
			public void onValueSelected(Entry e, Highlight h) {}
		});
        p18_chart1.setDrawGridBackground(false);

        MarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(p18_chart1);
        p18_chart1.setMarker(mv);

        p18_chart1.setDragEnabled(true);
        p18_chart1.setScaleXEnabled(true);
        p18_chart1.setScaleYEnabled(false);
        p18_chart1.setPinchZoom(true);

        AxisBase xAxis = p18_chart1.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        AxisBase axis = p18_chart1.getAxisLeft();
        
        AxisBase rightAxis = p18_chart1.getAxisRight();
        rightAxis.setEnabled(false);
        
        axis.enableGridDashedLine(10f, 10f, 0f);
        // This fixed 0..1500 range holds only until the first updateChartData call, which sets the
        // top to the largest sample plus 100.
        axis.setAxisMaximum(1500f);//最大显示值
        axis.setAxisMinimum(0f);//最小显示值

        LimitLine llXAxis = new LimitLine(9f, "Index 10");
        llXAxis.setLineWidth( 4f );
        llXAxis.enableDashedLine( 10f, 10f, 0f );
        llXAxis.setLabelPosition( LimitLine.LimitLabelPosition.RIGHT_BOTTOM );
        llXAxis.setTextSize( 10f );
        llXAxis.setTypeface( regularTypeface );

        // Limit lines at both axis ends, drawn behind the data.
        LimitLine ll1 = new LimitLine( 1500f, "" );
        ll1.setLineWidth( 4f );
        ll1.enableDashedLine( 0f, 1000f, 0f );
        ll1.setLabelPosition( LimitLine.LimitLabelPosition.RIGHT_TOP );
        ll1.setTextSize( 10f );
        ll1.setTypeface( regularTypeface );

        LimitLine ll2 = new LimitLine( 0f, "" );
        ll2.setLineWidth( 4f );
        ll2.enableDashedLine( 0f, 1000f, 0f );
        ll2.setLabelPosition( LimitLine.LimitLabelPosition.RIGHT_BOTTOM );
        ll2.setTextSize( 10f );
        ll2.setTypeface( regularTypeface );

        axis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);
        axis.addLimitLine(ll1);
        axis.addLimitLine(ll2);

        p18_chart1.animateX(1500);

        Legend l = p18_chart1.getLegend();
        l.setForm(Legend.LegendForm.LINE);
	}
	
	private void setupSingButton(){
		// Progress is a percentage, so the bar's maximum is 100.
		p18_progress.setMax(100);
		p18_btn_sing.setOnTouchListener( new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// singing is set before the loop starts because the loop exits at once while it is
				// false.
				if( event.getAction() == MotionEvent.ACTION_DOWN ){
					singing = true;
					startSinging();
				}else if( MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() ){
					// Holding the activity lock means the scoring thread cannot be mid-step while
					// samples and progress are reset or judged here.
					synchronized (N2YinZhunActivity.this) {
					singing = false;
					// Below 100 the attempt is thrown away: score, samples and bar are zeroed and
					// the chart hidden. At 100 the round is judged.
					if( progress < 100 ){
						progress = 0;
						holdScore = 0;
						pitchSamples.clear();
						p18_progress.setProgress( progress );
						p18_chart1.setVisibility(View.INVISIBLE);
						p18_alert_txt2.setVisibility( View.INVISIBLE );
						p18_alert_txt.setVisibility( View.INVISIBLE );
					}else{
						p18_btn_sing.setVisibility(View.GONE);
						p18_btn_next.setVisibility(View.VISIBLE);
						finishPractise();
					}
					}
				}
				// Returning false lets the button's own touch handling continue, such as its
				// pressed state.
				return false;
			}
		});
		setupChart();
	}
	
	private void updateYAxis( float maxValue ){
		AxisBase axis = p18_chart1.getAxisLeft();
		// Leaves 100 of headroom above the highest sample, e.g. a 440 Hz peak gives a 0..540 axis;
		// an empty list gives 0..100.
		axis.setAxisMaximum( maxValue + 100 );//最大显示值
		axis.setAxisMinimum( 0 );//最小显示值
	}
	
	//Reload data
    private void updateChartData() {

		ArrayList<Entry> values = new ArrayList<Entry>();
		float maxValue = 0;
		// The x value is the sample index, so consecutive points are 50 ms apart.
		for ( int i = 0; i < pitchSamples.size(); i++) {
			float val = (pitchSamples.get( i ).floatValue());
			if( val > maxValue ){
				maxValue = val;
			}
			values.add( new Entry(i, val, getResources().getDrawable(R.drawable.star)));
		}

		updateYAxis( maxValue );
		p18_chart1.fitScreen();
		// An existing data set is updated in place, keeping its styling; the first call builds and
		// styles it.
		if( p18_chart1.getData() != null &&
	            p18_chart1.getData().getDataSetCount() > 0) {
			LineDataSet set1 = (LineDataSet)p18_chart1.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            p18_chart1.getData().notifyDataChanged();
            p18_chart1.notifyDataSetChanged();
		}else {

            LineDataSet set1;

            set1 = new LineDataSet(values, getString(R.string.p18_alert_5));
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
    		set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);//the point is o or .
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            set1.setFormSize(15f);

            set1.setValueTextSize(9f);

            set1.enableDashedHighlightLine(10.0f, 5.0f, 0.0f);

            set1.setDrawFilled(true);

            // set the filled area
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill runs down to the axis minimum, which updateYAxis keeps at 0.
                    return p18_chart1.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // Drawables only supported since SDK 18
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); 
            

            LineData data = new LineData(dataSets);
            p18_chart1.setData(data);
        }
        
    }
    
    /**
     * A round passes when sample count times 50 ms is within 100 of durationMs, i.e. 59 to 61
     * samples. Reaching 100 needs at least 60 in-tolerance steps, so a clean hold gives 60 and
     * passes. An off sample that costs credit needs one more good step to recover, so one such
     * slip gives 62 samples, a difference of 100, and fails.
     */
    private void finishPractise(){
    	if(pitchSamples.size() > 0){
    		boolean practiseFlag = false;
    		int inputMsg = pitchSamples.size() * 50;
    		if( Math.abs( Integer.valueOf( inputMsg ) - durationMs ) < 100 ){
    			practiseFlag = true;
    		}
    		updateChartData();
    		p18_chart1.invalidate();
    		showResult( practiseFlag );
    	}
    	// Samples are cleared only after being copied into chart entries; showing the chart also
    	// makes onPitchDetected blank the live readouts.
    	pitchSamples.clear();
    	p18_chart1.setVisibility(View.VISIBLE);
		p18_alert_txt2.setVisibility( View.VISIBLE );
		p18_alert_txt.setVisibility( View.VISIBLE );
		p18_alert_txt2.setText( getString(R.string.p18_right_note)+" "+noteSequencer.getFrequency() );
    }

    /**
     * Together with scoringRunning, the method lock keeps one scoring thread at a time; a press
     * while a loop still runs reuses that loop.
     */
    private synchronized void startSinging() {
        if (scoringRunning) return;
        scoringRunning = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each step compares the latest pitch with the target: within tolerance adds
                    // 50 ms of credit, otherwise removes 50, clamped to 0..3000.
                    while (singing && progress < 100) {
                    	synchronized (N2YinZhunActivity.this) {
                    	 if (!singing) break;
                    	 if (Math.abs(currentPitch - noteSequencer.getFrequency()) <= tolerance) {  
                             holdScore += sampleIntervalMs;  
                             if (holdScore > durationMs) {  
                                 holdScore = durationMs;  
                             }  
                         } else {  
                             holdScore -= sampleIntervalMs;  
                             if (holdScore < 0) {  
                                 holdScore = 0;  
                             }  
                         }  

                    	 pitchSamples.add(currentPitch);  
                        // Percent of durationMs held, e.g. holdScore 1500 gives 50; it reaches 100
                        // only at a full 3000.
                        progress = (int) ((holdScore * 1.0f / durationMs) * 100);
                    	}
                        // Only the UI thread may touch the progress bar, so the value is posted;
                        // progress is volatile so that posted read sees the new value.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               p18_progress.setProgress(progress);
                            }
                        });
                        // Sleeping outside the lock lets the touch handler take it between steps.
                        Thread.sleep(sampleIntervalMs);
                    }
                } catch (Exception e) {

                }
                // Cleared after the loop so the next press can start a thread; an exception such
                // as an interrupt also ends the loop and reaches here.
                scoringRunning = false;
                // Reaching 100 while the button is still held judges the round on the UI thread.
                if (progress >= 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            p18_btn_next.setVisibility(View.VISIBLE);
                    		p18_btn_sing.setVisibility(View.GONE);
                            finishPractise();
                        }
                    });
                }
            }
        }).start();
    }

    private void startPitchDetection()  {  
        if (   (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)  
        	&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))  {  
        	
            // 22050 Hz with 1024-sample buffers and no overlap gives one pitch estimate about
            // every 46 ms.
            int sampleRate = 22050;  
            int bufferSize = 1024;  
            int overlap = 0;  
            dispatcher = AudioDispatcherFactory.createMicDispatcher(1, sampleRate, bufferSize, overlap);
            PitchDetectionHandler pdh = new PitchDetectionHandler()  {  
                @Override  
                public void handlePitch(PitchDetectionResult res, AudioEvent e)  {
                    // TarsosDSP reports a negative pitch when none is found; it is passed on as 0.
                    final float pitchInHz = res.getPitch() >= 0 ? res.getPitch() : 0;  
                    // Posted to the UI thread because onPitchDetected updates views.
                    runOnUiThread(new Runnable()  {  
                        @Override  
                        public void run()  {
                            onPitchDetected(pitchInHz);  
                        }
                    });  
                }  
            };  
            // The FFT_YIN estimator must be given the same sample rate and buffer size as the
            // dispatcher.
            dispatcher.addAudioProcessor(new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, sampleRate, bufferSize, pdh));  
            // The dispatcher runs on its own thread. onDestroy stops the dispatcher.
            pitchThread = new Thread(dispatcher, "ADispatcher");
            pitchThread.start();  
        }  
    }

}
