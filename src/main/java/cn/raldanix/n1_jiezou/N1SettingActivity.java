/*
 * Edits the stored preferences that N1JieZouActivity reads when it rebuilds its exercise: a sound
 * switch, three more on/off options, the bar count, the tempo and the time signature. onCreate
 * binds the views and calls loadSettings, which checks one radio button per group from the stored
 * booleans and then sets up the sliders. Every click, slider move or picker choice writes to
 * SharedPrefs at once and updates its label. There is no save step; leaving the screen keeps the
 * last values.
 */
package cn.raldanix.n1_jiezou;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

import com.rangeseekbar.RangeSeekBar;

import java.util.Arrays;
import java.util.List;

public class N1SettingActivity extends BaseActivity1 {

    @BindView(R.id.aps_high_radio_group2)
    RadioGroup aps_high_radio_group2;
    @BindView(R.id.aps_high_radio_group3)
    RadioGroup aps_high_radio_group3;
    @BindView(R.id.aps_high_radio_group4)
    RadioGroup aps_high_radio_group4;
    @BindView(R.id.aps_high_radio_group5)
    RadioGroup aps_high_radio_group5;
  @BindView(R.id.n1_set_bar_count)
    RangeSeekBar n1_set_bar_count;
    @BindView(R.id.n1_set_bar_count_tv)
    TextView n1_set_bar_count_tv;
    @BindView(R.id.n1_set_speed_range)
    RangeSeekBar n1_set_speed_range;
    @BindView(R.id.n1_set_speed_tv)
    TextView n1_set_speed_tv;
    @BindView(R.id.set_n1_jiepai_tv)
    TextView set_n1_jiepai_tv;

    private List<String> pianoKeyNames;

    /**
     * Both sliders serve as single-value pickers: labels and hints are hidden, and only the
     * selected maximum is read and written. The bar count spans 1 to 4 and the speed 60 to 240.
     * Each move casts maxValue to Integer, stores it and rewrites the text; for example, dragging
     * speed to 120 saves 120 and shows it.
     */
    private void setupSliders() {
        n1_set_bar_count_tv.setText(getString(R.string.act_setting_n1_bar_count, cn.cybevel.SharedPrefs.getBarCount()));
        n1_set_bar_count.setLeftLabel("");
        n1_set_bar_count.setRightLabel("");
        n1_set_bar_count.setRangeValues(1, 4);
        n1_set_bar_count.setShowCurIndex(false);
        n1_set_bar_count.setHideLabel(true);
        n1_set_bar_count.setHideTopHint(true);
        n1_set_bar_count.setSelectedMaxValue(cn.cybevel.SharedPrefs.getBarCount());
        n1_set_bar_count.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                Integer max = (Integer) maxValue;
                cn.cybevel.SharedPrefs.setBarCount(max);
                n1_set_bar_count_tv.setText(getString(R.string.act_setting_n1_bar_count, max));
            }
        });

        n1_set_speed_tv.setText(getString(R.string.act_setting_n1_cur_sudu, cn.cybevel.SharedPrefs.getJiezouSpeed()));
        n1_set_speed_range.setLeftLabel("");
        n1_set_speed_range.setRightLabel("");
        n1_set_speed_range.setRangeValues(60, 240);
        n1_set_speed_range.setShowCurIndex(false);
        n1_set_speed_range.setHideLabel(true);
        n1_set_speed_range.setHideTopHint(true);
        n1_set_speed_range.setSelectedMaxValue(cn.cybevel.SharedPrefs.getJiezouSpeed());
        n1_set_speed_range.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                Integer max = (Integer) maxValue;
                cn.cybevel.SharedPrefs.setJiezouSpeed(max);
                n1_set_speed_tv.setText(getString(R.string.act_setting_n1_cur_sudu, max));
            }
        });

        // Shows the stored time signature; numerator 3 and denominator 4 give "3/4" followed by
        // the act_setting_n1_pai suffix. Tapping the label opens showRhythmPicker.
        String ps = cn.cybevel.SharedPrefs.getNumerator() + "/" + cn.cybevel.SharedPrefs.getDenominator() + getString(R.string.act_setting_n1_pai);
        set_n1_jiepai_tv.setText(ps);
    }

    /**
     * With nothing stored, sound defaults to on and the other three options to off. A true value
     * checks the first button of its pair and false the second.
     */
    private void loadSettings() {
        boolean b2 = cn.cybevel.SharedPrefs.getUserBoolean(this, "VALUE_JIEZOU_SOUND", true);
        boolean b3 = cn.cybevel.SharedPrefs.getUserBoolean(this, "VALUE_JIEZOU_SANLIAN", false);
        boolean b4 = cn.cybevel.SharedPrefs.getUserBoolean(this, "VALUE_JIEZOU_XIUZHI", false);
        boolean b5 = cn.cybevel.SharedPrefs.getUserBoolean(this, "VALUE_JIEZOU_FUDIAN", false);

        int radioId2 = b2 ? R.id.aps_high_radio21 : R.id.aps_high_radio22;
        aps_high_radio_group2.check(radioId2);
        int radioId3 = b3 ? R.id.aps_high_radio31 : R.id.aps_high_radio32;
        aps_high_radio_group3.check(radioId3);
        int radioId4 = b4 ? R.id.set_group_radio41 : R.id.set_group_radio42;
        aps_high_radio_group4.check(radioId4);
        int radioId5 = b5 ? R.id.set_group_radio51 : R.id.set_group_radio52;
        aps_high_radio_group5.check(radioId5);

        setupSliders();
    }

    @OnClick({R.id.aps_high_radio21, R.id.aps_high_radio22, R.id.aps_high_radio31, R.id.aps_high_radio32,
            R.id.set_group_radio41, R.id.set_group_radio42, R.id.set_group_radio51, R.id.set_group_radio52})
    public void myRadioClicked(View v) {
        switch (v.getId()) {
            case R.id.aps_high_radio21:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_SOUND", true);
                break;
            case R.id.aps_high_radio22:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_SOUND", false);
                break;
            case R.id.aps_high_radio31:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_SANLIAN", true);
                break;
            case R.id.aps_high_radio32:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_SANLIAN", false);
                break;
            case R.id.set_group_radio41:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_XIUZHI", true);
                break;
            case R.id.set_group_radio42:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_XIUZHI", false);
                break;
            case R.id.set_group_radio51:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_FUDIAN", true);
                break;
            case R.id.set_group_radio52:
                cn.cybevel.SharedPrefs.setUserBoolean(this, "VALUE_JIEZOU_FUDIAN", false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pran1_setting);
        ButterKnife.bind(this);

        pianoKeyNames = Arrays.asList(getResources().getStringArray(R.array.piano_key_names));
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.act_setting_n1_title));

        loadSettings();
    }

    @OnClick({R.id.avr_width_add, R.id.avr_width_minus, R.id.set_n1_jiepai_tv})
    public void speedChange(View v) {
        // The add and minus buttons step the speed by one. The time-signature label opens the
        // picker and leaves change at 0, so the code below still runs and re-saves the current
        // speed.
        int change = 0;
        switch (v.getId()) {
            case R.id.avr_width_add:
                change = 1;
                break;
            case R.id.avr_width_minus:
                change = -1;
                break;
            case R.id.set_n1_jiepai_tv:
                showRhythmPicker();
                break;
        }

        int speed = cn.cybevel.SharedPrefs.getJiezouSpeed();
        // The buttons step by 1 and are clamped to the slider's 60 to 240 range.
        speed = Math.max(60, Math.min(240, speed + change));
        // Example: a stored 240 plus one stays 240, and 60 minus one stays 60. The slider and
        // label are then set to the saved value so all three agree.
        cn.cybevel.SharedPrefs.setJiezouSpeed(speed);
        n1_set_speed_range.setSelectedMaxValue(speed);
        n1_set_speed_tv.setText(getString(R.string.act_setting_n1_cur_sudu, speed));
    }

    // time signature picker
    private void showRhythmPicker() {

        // The picked beats and denominator are saved as numerator and denominator, which
        // createExercise joins into the exercise's time signature; the label shows the picker's
        // own signature text.
        cn.tallavo.ChordSpeedDialogs.showChordNameDialog(this, new cn.tallavo.ChordSpeedDialogs.ChordCallback() {
                    @Override
                    public void onChordSelected(int beats, int denom, String signature) {
                        cn.cybevel.SharedPrefs.setNumerator(beats);
                        cn.cybevel.SharedPrefs.setDenominator(denom);
                        set_n1_jiepai_tv.setText(signature);
                    }
                }, true);
    }
}
