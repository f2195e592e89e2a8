/*
 * Settings screen for practice, reading and writing the KEY_USER_OPER_INFO preferences file that
 * BasePractiseActivity also reads. onCreate binds the views, loads the piano key name array and
 * then calls loadSettings, which sets the radio groups, the low and high labels and the three
 * sliders from the stored values. pianoKeyNames must be loaded first, because loadSettings, the
 * note dialogs and the voice preset buttons all index into it. Radio taps, slider moves and the
 * speed buttons write their preference at once. The note dialogs also push the piano range into
 * PlaybackSettings and MyApplication, and the voice preset buttons do the same for the singing
 * range.
 */
package cn.raldanix.basehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rangeseekbar.RangeSeekBar;

import java.util.Arrays;
import java.util.List;

public class PraSettingActivity extends BaseActivity1 {

    @BindView(R.id.aps_high_radio_group)
    RadioGroup aps_high_radio_group;
    @BindView(R.id.aps_high_radio_group2)
    RadioGroup aps_high_radio_group2;
    @BindView(R.id.aps_high_radio_group3)
    RadioGroup aps_high_radio_group3;
    @BindView(R.id.aps_tv_low)
    TextView aps_tv_low;
    @BindView(R.id.aps_tv_high)
    TextView aps_tv_high;
    @BindView(R.id.aps_high_radio_group4)
    RadioGroup aps_high_radio_group4;
    @BindView(R.id.aac_video_range)
    RangeSeekBar aac_video_range;
    @BindView(R.id.p18_diff_set)
    TextView p18_diff_set;

    @BindView(R.id.pp_shichang_speed_range)
    RangeSeekBar pp_shichang_speed_range;
    @BindView(R.id.p18_txt_sing_speed)
    TextView p18_txt_sing_speed;

    @BindView(R.id.pp_shichang_speed_range3)
    RangeSeekBar pp_shichang_speed_range3;
    @BindView(R.id.p18_txt_sing_count)
    TextView p18_txt_sing_count;


    /**
     * These are indices into pianoKeyNames, loaded with defaults of 27 and 75. Each one bounds the
     * list offered by the other dialog, which keeps at least 10 keys between low and high.
     */
    private int lowIndex;
    private int highIndex;
    private List<String> pianoKeyNames;

    /**
     * This is called on every move of the 0-10 difficulty slider, and it updates the label
     * together with the stored value.
     */
    private void saveDiffSet(int diffSet) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putInt("VALUE_DIFF_SET", diffSet);
        p18_diff_set.setText(getString(R.string.pp_range_content, diffSet));
        editor.apply();
    }

    /**
     * The value is 5 when it has never been saved.
     */
    private int getDiffSet() {
        return getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).getInt("VALUE_DIFF_SET", 5);
    }

    private void saveSingHaveChange(boolean haveChange) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("VALUE_SING_HAVE_CHANGE", haveChange);
        editor.apply();
    }

    /**
     * items is a tail sublist of pianoKeyNames, so the dialog position is not a piano index, and
     * the chosen name is looked up again in the full list. Example: with lowIndex 27 the list
     * starts at 37, so which 0 maps back to i = 37. Index 75 is used if no name matches, and
     * duplicate names resolve to the first match.
     */
    private void showHighNoteDialog(List<String> items) {
        new MaterialDialog.Builder(this)
                .title(R.string.pp_select)
                .items(items)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    // A negative position means no item was chosen, and then nothing is stored.
                    if (which >= 0) {

                        String sel = items.get(which);
                        int index = 75;
                        for (int i = 0; i < pianoKeyNames.size(); i++) {
                            if (sel.equals(pianoKeyNames.get(i))) {
                                index = i;
                                break;
                            }

                        }
                        // The choice is kept in three places: the preference read by loadSettings,
                        // PlaybackSettings.highKey and MyApplication.
                        highIndex = index;

                        SharedPreferences sharedPreferences = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
                        aps_tv_high.setText(pianoKeyNames.get(highIndex));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("VALUE_PIANO_HIGH", highIndex);
                        editor.apply();

                        PlaybackSettings.highKey =  highIndex;

                        //全局
                        MyApplication.setPianoHigh(highIndex);
                    }
                    // Returning true lets the dialog accept the tapped item as selected.
                    return true;
                })
                .positiveText(R.string.com_confirm)//"确定"
                .show();
    }

    /**
     * items is the head sublist from 0 to highIndex - 10, so positions equal piano indices, but
     * the name lookup still runs and falls back to 27. Example: highIndex 75 offers the indices
     * 0-64.
     */
    private void showLowNoteDialog(List<String> items) {
        new MaterialDialog.Builder(this)
                .title(R.string.pp_select)
                .items(items)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    if (which >= 0) {
                        String sel = items.get(which);
                        int index = 27;
                        for (int i = 0; i < pianoKeyNames.size(); i++) {
                            if (sel.equals(pianoKeyNames.get(i))) {
                                index = i;
                                break;
                            }

                        }
                        lowIndex = index;

                        SharedPreferences sharedPreferences = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
                        aps_tv_low.setText(pianoKeyNames.get(lowIndex));

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("VALUE_PIANO_LOW", lowIndex);
                        editor.apply();

                        PlaybackSettings.lowKey =  lowIndex;

                        //全局
                        MyApplication.setPianoLow(lowIndex);
                    }
                    return true;
                })
                .positiveText(R.string.com_confirm)//"确定"
                .show();
    }

    private void saveGenYinChange(boolean genYinChange) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("VALUE_GEN_YIN_CHANGE", genYinChange);
        editor.apply();
    }

    private void saveHaveChange(boolean haveChange) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("VALUE_HAVE_CHANGE", haveChange);
        editor.apply();
    }

    private void savePlayStandard(boolean playStandard) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("VALUE_PLAY_STANDARD", playStandard);
        editor.apply();
    }

    /**
     * The value is 8 when it has never been saved; the count slider covers 4-8.
     */
    private int getDiffSingCount() {
        return getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).getInt("VALUE_DIFF_SING_COUNT", 8);
    }

    /**
     * The value is 96 when it has never been saved; it is read by the slider setup and the +/-
     * buttons.
     */
    private int getDiffSingSpeed() {
        return getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).getInt("VALUE_DIFF_SING_SPEED", 96);
    }


    /**
     * Each slider uses only its max thumb, as a single value: difficulty 0-10, speed 60-240 and
     * count 4-8. The built-in labels are hidden, and the text views show the value instead.
     */
    private void initSliders() {
        int diffSet = getDiffSet();
        p18_diff_set.setText(getString(R.string.pp_range_content, diffSet));
        aac_video_range.setLeftLabel("");
        aac_video_range.setRightLabel("");
        aac_video_range.setRangeValues(0, 10);
        aac_video_range.setShowCurIndex(false);
        aac_video_range.setHideLabel(true);

        aac_video_range.setHideTopHint(true);
        aac_video_range.setSelectedMaxValue(diffSet);
        aac_video_range.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
                // maxValue arrives as an Object; the cast relies on the int range values set
                // above.
                int max = (int) maxValue;
                saveDiffSet(max);
            }
        });

        int speed = getDiffSingSpeed();
        p18_txt_sing_speed.setText(getString(R.string.pp_shichang_cur_sudu, speed));
        pp_shichang_speed_range.setLeftLabel("");
        pp_shichang_speed_range.setRightLabel("");
        pp_shichang_speed_range.setRangeValues(60, 240);
        pp_shichang_speed_range.setShowCurIndex(false);
        pp_shichang_speed_range.setHideLabel(true);

        pp_shichang_speed_range.setHideTopHint(true);
        pp_shichang_speed_range.setSelectedMaxValue(speed);
        pp_shichang_speed_range.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
                int max = (int) maxValue;
                saveSingSpeed(max);
                p18_txt_sing_speed.setText(getString(R.string.pp_shichang_cur_sudu, max));
            }
        });


        int count = getDiffSingCount();
        p18_txt_sing_count.setText(getString(R.string.pp_shichang_cur_count, count));

        pp_shichang_speed_range3.setLeftLabel("");
        pp_shichang_speed_range3.setRightLabel("");
        pp_shichang_speed_range3.setRangeValues(4, 8);
        pp_shichang_speed_range3.setShowCurIndex(false);
        pp_shichang_speed_range3.setHideLabel(true);

        pp_shichang_speed_range3.setHideTopHint(true);
        pp_shichang_speed_range3.setSelectedMaxValue(count);
        pp_shichang_speed_range3.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
                int max = (int) maxValue;
                saveSingCount(max);
                p18_txt_sing_count.setText(getString(R.string.pp_shichang_cur_count, max));
            }
        });
    }

    /**
     * Each stored value is read with the same default its save and get methods use: true for
     * playStandard, false for the change flags, and 27 and 75 for the piano range.
     */
    private void loadSettings() {
        SharedPreferences sharedPreferences = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        boolean playStandard = sharedPreferences.getBoolean("VALUE_PLAY_STANDARD", true);
        boolean haveChange = sharedPreferences.getBoolean("VALUE_HAVE_CHANGE", false);
        boolean genYinChange = sharedPreferences.getBoolean("VALUE_GEN_YIN_CHANGE", false);
        boolean singHaveChange = sharedPreferences.getBoolean("VALUE_SING_HAVE_CHANGE", false);

        lowIndex = sharedPreferences.getInt("VALUE_PIANO_LOW", 27);
        highIndex = sharedPreferences.getInt("VALUE_PIANO_HIGH", 75);

        // Each flag picks one button of its pair: haveChange picks radio2, playStandard picks
        // radio3, genYinChange picks radio32 and singHaveChange picks radio5_has; otherwise the
        // other button of the pair is checked.
        int highId = haveChange ? R.id.aps_high_radio2 : R.id.aps_high_radio1;
        aps_high_radio_group.check(highId);

        int playStandardId = playStandard ? R.id.aps_high_radio3 : R.id.aps_high_radio4;
        aps_high_radio_group2.check(playStandardId);

        int genYinId = genYinChange ? R.id.aps_high_radio32 : R.id.aps_high_radio31;
        aps_high_radio_group3.check(genYinId);

        int singId = singHaveChange ? R.id.aps_high_radio5_has : R.id.aps_high_radio6_no;
        aps_high_radio_group4.check(singId);

        // A stored index outside pianoKeyNames would make get throw, so the saved low and high
        // must stay within the array.
        aps_tv_low.setText(pianoKeyNames.get(lowIndex));
        aps_tv_high.setText(pianoKeyNames.get(highIndex));

        initSliders();
    }

    /**
     * Each voice button maps to a fixed pair of low and high key indices; for example nan_zhong
     * gives 24 and 44, and the labels show the names at those indices.
     */
    @OnClick({R.id.p18_btn_nan_di, R.id.p18_btn_nan_zhong, R.id.p18_btn_nan_gao, R.id.p18_btn_nv_di, R.id.p18_btn_nv_zhong, R.id.p18_btn_nv_gao})
    public void noteClicked(View view) {
        int l, h;

        switch (view.getId())
        {
            case R.id.p18_btn_nan_gao:
                l = 27;
                h = 58;
                break;
            case R.id.p18_btn_nan_di:
                l = 20;//定义为低
                h = 41;//定义为高
                break;
            case R.id.p18_btn_nan_zhong:
                l = 24;
                h = 44;
                break;
            case R.id.p18_btn_nv_gao:
                l = 39;
                h = 60;
                break;
            case R.id.p18_btn_nv_di:
                l = 32;//定义为低
                h = 56;//定义为高
                break;
            case R.id.p18_btn_nv_zhong:
                l = 36;
                h = 60;
                break;
            // Only the six bound ids call this method; any other id would select index 0 for both
            // ends.
            default:
                l = 0;
                h = 0;
                break;
        }

        aps_tv_low.setText(pianoKeyNames.get(l));
        aps_tv_high.setText(pianoKeyNames.get(h));

        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        // The preset is the singing range: it goes under VALUE_SHI_CHANG_* keys, not
        // VALUE_PIANO_LOW/HIGH. lowIndex and highIndex are unchanged even though the same labels
        // now show the preset, and loadSettings shows the dialog range again.
        editor.putInt("VALUE_SHI_CHANG_LOW", l);
        editor.putInt("VALUE_SHI_CHANG_HIGH", h);
        editor.apply();

        // The preset is also pushed to PlaybackSettings and MyApplication, so playback picks up
        // the new singing range without reading preferences.
        PlaybackSettings.DEFAULT_MIN_KEY_INDEX = l;
        //全局
        MyApplication.setShiChangLow(l);

        PlaybackSettings.DEFAULT_MAX_KEY_INDEX=h;
        //全局
        MyApplication.setShiChangHigh(h);

        PlaybackSettings.DEFAULT_MAX_KEY_INDEX=h;
        PlaybackSettings.DEFAULT_MIN_KEY_INDEX=l;

        Toast.makeText(this, getString(R.string.com_set_suc), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_setting);

        ButterKnife.bind(this);

        // This must run before loadSettings, because every label and dialog in this screen reads
        // names from this list by index.
        pianoKeyNames = Arrays.asList(getResources().getStringArray(R.array.piano_key_names));

        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.pp_yinyu_title));

        loadSettings();
    }


    /**
     * The radio buttons save on click rather than through group listeners, so checking them from
     * code in loadSettings writes nothing back.
     */
    @OnClick({R.id.aps_high_rel,
            R.id.aps_low_rel, R.id.aps_high_radio1, R.id.aps_high_radio2, R.id.aps_high_radio3, R.id.aps_high_radio4, R.id.aps_high_radio31, R.id.aps_high_radio32,
            R.id.aps_high_radio5_has, R.id.aps_high_radio6_no})
    public void selectNote(View view) {
        switch (view.getId()) {
            case R.id.aps_high_radio1:
                saveHaveChange(false);
                break;
            case R.id.aps_high_radio2:
                saveHaveChange(true);
                break;
            case R.id.aps_high_radio3:
                savePlayStandard(true);
                break;
            case R.id.aps_high_radio31:
                // The long toast is shown only when this change is turned off.
                Toast.makeText(PraSettingActivity.this, getString(R.string.com_play_no_change_alert), Toast.LENGTH_LONG).show();
                saveGenYinChange(false);
                break;
            case R.id.aps_high_radio32:
                saveGenYinChange(true);
                break;
            case R.id.aps_high_radio4:
                savePlayStandard(false);
                break;
            case R.id.aps_high_rel:
                // The dialog offers keys from lowIndex + 10 to the end; for example, lowIndex 27
                // offers index 37 onward.
                showHighNoteDialog(pianoKeyNames.subList(lowIndex + 10, pianoKeyNames.size()));
                break;
            case R.id.aps_low_rel:
                // The dialog offers keys from 0 up to highIndex - 10, exclusive; for example,
                // highIndex 75 offers the indices 0-64.
                showLowNoteDialog(pianoKeyNames.subList(0, highIndex - 10));
                break;
            case R.id.aps_high_radio5_has:
                saveSingHaveChange(true);
                break;
            case R.id.aps_high_radio6_no:
                saveSingHaveChange(false);
                break;
        }
    }

    @OnClick({R.id.avr_width_minus, R.id.avr_width_add})
    public void speedChange(View view) {
        // For any other id the step stays 0, so the stored speed is only clamped and written back.
        int add = 0;
        switch (view.getId()) {
            case R.id.avr_width_minus:
                add = -1;
                break;
            case R.id.avr_width_add:
                add = 1;
                break;
        }
        // Starts from the last saved speed, not from the slider, so each tap moves the stored
        // value by one within the slider's 60-240 range. The slider and label are then set to match.
        int cur = Math.max(60, Math.min(240, getDiffSingSpeed() + add));
        saveSingSpeed(cur);

        pp_shichang_speed_range.setSelectedMaxValue(cur);
        p18_txt_sing_speed.setText(getString(R.string.pp_shichang_cur_sudu, cur));
    }

    /**
     * The slider and the +/- buttons both write here, so both edit the one stored speed that
     * getDiffSingSpeed reads.
     */
    private void saveSingSpeed(int value) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putInt("VALUE_DIFF_SING_SPEED", value);
        editor.apply();
    }

    /**
     * Only the 4-8 count slider writes this value.
     */
    private void saveSingCount(int value) {
        SharedPreferences.Editor editor = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putInt("VALUE_DIFF_SING_COUNT", value);
        editor.apply();
    }
}
