/*
 * Lets the user pick the lowest and highest piano notes used in practice. Note names come from the
 * piano_key_names array, and a note is stored as its index there. onCreate loads the saved indices
 * from the KEY_USER_OPER_INFO preferences, falling back to 27 and 75, and shows their names.
 * Tapping either row opens a single-choice dialog limited so that the two notes stay at least ten
 * indices apart. A choice is mapped back to its index, saved to preferences and pushed to
 * ConfigPractise and MyApplication so that other screens see it.
 */
package cn.raldanix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.List;

/*
* high choices start 10 above the low's index, low choices end 10 below the high's index
* */
public class PraSettingActivity extends BaseActivity1 {

    @BindView(R.id.aps_tv_high)
    TextView aps_tv_high;
    @BindView(R.id.aps_tv_low)
    TextView aps_tv_low;

    /**
     * Read-only view over the string array, used both to show names and to turn a chosen name back
     * into its index.
     */
    private List<String> allNotes;
    /**
     * Indices into allNotes, kept in step with the preferences and the two labels.
     */
    private int lowValue;
    private int highValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_setting);
        ButterKnife.bind(this);
        String[] allNoteArray = getResources().getStringArray(R.array.piano_key_names);
        allNotes = Arrays.asList(allNoteArray);
        setTopNvgBar2RightViewVisible(false, false);
        setTopNvgBar2Title(getString(R.string.pp_yinyu));
        initView();
    }

    @OnClick({R.id.aps_high_rel, R.id.aps_low_rel})
    public void selectNote(View v) {
        switch (v.getId()) {
            case R.id.aps_high_rel:
                // With low at 27 the high list starts at index 37 and runs to the last note.
                List<String> rList = allNotes.subList(lowValue + 10, allNotes.size()); //ensure the min distance
                showSelectHigh(rList);
                break;
            case R.id.aps_low_rel:
                // subList excludes its end, so with high at 75 the low list holds indices 0 to 64.
                List<String> lList = allNotes.subList(0, highValue - 10); //ensure the min distance
                showSelectLow(lList);
                break;
        }
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
        // Saved indices must lie within allNotes, or get throws when the label is set below.
        lowValue = sp.getInt("VALUE_PIANO_LOW", 27);
        highValue = sp.getInt("VALUE_PIANO_HIGH", 75);
        aps_tv_low.setText(allNotes.get(lowValue));
        aps_tv_high.setText(allNotes.get(highValue));
    }

    //pick the low note from the notes below the current high one
    private void showSelectLow(final List<String> list) {
        new MaterialDialog.Builder(this)
                .title(R.string.pp_select)
                .items(list)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is negative when nothing was chosen, and then no setting changes.
                        if (which >= 0) {
                            String lowStr = list.get(which);
                            int lowIndex = 27;
                            // which counts from the start of the shown slice, so the name is
                            // searched in the full list to recover its index; the first match
                            // wins, and 27 stays if none matches.
                            for (int i = 0; i < allNotes.size(); i++) {
                                if (lowStr.equals(allNotes.get(i))) {
                                    lowIndex = i;
                                    break;
                                }
                            }
                            lowValue = lowIndex;
                            SharedPreferences sp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
                            aps_tv_low.setText(allNotes.get(lowValue));
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("VALUE_PIANO_LOW", lowValue);
                            // apply writes asynchronously, while the field, the label and the
                            // globals are updated right away.
                            ed.apply();
                            // ConfigPractise and MyApplication each get the new index, so code
                            // reading either one sees it.
                            ConfigPractise.setMinSound(lowValue);
                            MyApplication.setLowValue(lowIndex);
                            return true;
                        }
                        return true;
                    }
                })
                .positiveText(R.string.com_confirm)
                .show();
    }

    //pick the high note from the notes above the current low one
    private void showSelectHigh(final List<String> list) {
        new MaterialDialog.Builder(this)
                .title(R.string.pp_select)
                .items(list)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which >= 0) {
                            String highStr = list.get(which);
                            int highIndex = 75;
                            // As in the low dialog, the name maps to its first index in the full
                            // list, with 75 kept when nothing matches; picking the first item of a
                            // list that starts at 37 gives 37.
                            for (int i = 0; i < allNotes.size(); i++) {
                                if (highStr.equals(allNotes.get(i))) {
                                    highIndex = i;
                                    break;
                                }
                            }
                            highValue = highIndex;
                            SharedPreferences sp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
                            aps_tv_high.setText(allNotes.get(highValue));
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("VALUE_PIANO_HIGH", highValue);
                            ed.apply();
                            // The high index is written straight to the field, while the low side
                            // goes through setMinSound.
                            ConfigPractise.MAX_SOUND = highValue;
                            MyApplication.setHighValue(highIndex);
                            return true;
                        }
                        return true;
                    }
                })
                .positiveText(R.string.com_confirm)
                .show();
    }
}
