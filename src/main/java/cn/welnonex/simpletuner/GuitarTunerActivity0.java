/*
 * Shows the same kind of tuner screen with a PieCircleView in place of the separate labels and
 * images. selectString and showMessage drive that view through setIndex, with -1 clearing the
 * highlight. Each analyzer call in the lifecycle hooks and in the debug key handler is guarded by
 * a null check and a try/catch that drops failures. saveSamples copies a sample buffer and writes
 * it to an app-private text file on a background thread.
 */
package cn.welnonex.simpletuner;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.SoundErrorEvent;
import cn.welnonex.BaseActivity1;
import cn.widget.PieCircleView;
import cn.zhiyin.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 吉他自动调音器
 */
public class GuitarTunerActivity0 extends BaseActivity1 {

    /**
     * Used as the log tag when saving samples fails.
     */
    public static final String TAG = GuitarTunerActivity0.class.getSimpleName();

    @BindView(R.id.gat_spinner)
    MaterialSpinner gat_spinner;
    @BindView(R.id.gat_message)
    TextView gat_message;
    @BindView(R.id.gat_guitar_pie)
    PieCircleView gat_guitar_pie;

    /**
     * Last index passed to the pie view, starting at 0.
     */
    private int currentString = 0;
    private SoundAnalyzer analyzer = null;
    private TunerObserver listener = null;

    public void showMessage(String mssg, boolean hit) {
        int hitColor = Color.rgb(34, 139, 34);
        int errorColor = Color.rgb(255, 36, 0);
        int color = hit ? hitColor : errorColor;
        gat_message.setText(mssg);
        gat_message.setTextColor(color);
        if (!hit) {
            // clear the selected string
            gat_guitar_pie.setIndex(-1);
        }
    }

    public void saveSamples(final double[] sample, final int length) {
        // The first length values are copied so the background thread owns its own array and the
        // caller may reuse sample; length greater than sample.length makes this loop throw.
        final double[] var = new double[length];
        for (int i = 0; i < length; i++) {
            var[i] = sample[i];
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Math.random() * 1000 truncated gives 0 to 999; for example 0.4217 becomes
                    // 421 and the file Chart_421.data. A repeated number replaces the older file,
                    // because MODE_PRIVATE overwrites existing content.
                    int seed = (int) (Math.random() * 1000);
                    String name = "Chart_" + seed + ".data";
                    FileOutputStream out = openFileOutput(name, MODE_PRIVATE);
                    OutputStreamWriter writer = new OutputStreamWriter(out);
                    // Each value goes on its own line in Double's default text form.
                    for (int i = 0; i < length; i++) {
                        writer.write(var[i] + "\n");
                    }
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                    // A write failure is only logged; nothing reaches the UI.
                    Log.e(TAG, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * The pie view is updated only when the number differs from the last one.
     */
    public void selectString(int stringNumber) {
        if (this.currentString != stringNumber) {
            gat_guitar_pie.setIndex(stringNumber);
            this.currentString = stringNumber;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guitar_tuner_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        checkPermissionsAndStart(0, getString(R.string.gta_tuner_title));
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.gta_tuner_title));
        // A failed construction leaves analyzer null and is otherwise ignored, so the screen stays
        // open.
        try {
            analyzer = new SoundAnalyzer();
            analyzer.addObserver(listener);
        } catch (Exception e) {
        }
        SpinnerUtils.initSpinner(this, gat_spinner);
        gat_spinner.setOnItemSelectedListener(this.listener);
        gat_spinner.setBackgroundColor(this.getResources().getColor(R.color.pie_color2));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start failures are swallowed, like the resume and stop calls below.
        if (analyzer != null) {
            try {
                analyzer.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (analyzer != null) {
            try {
                analyzer.resume();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (DebugConfig.DEBUG && keyCode == KeyEvent.KEYCODE_MENU) {
            // The null check keeps the debug key working when the analyzer could not be built.
            if (analyzer != null) {
                try {
                    analyzer.debug();
                } catch (Exception ignored) {
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onESoundAnalyzerError(SoundErrorEvent errorEvent) {
    }

}
