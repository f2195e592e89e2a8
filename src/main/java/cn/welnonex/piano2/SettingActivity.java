/*
 * Lets the user pick one of four options and stores the choice as an int from 0 to 3 under
 * VALUE_MYPIANO2_SET in the KEY_USER_OPER_INFO preferences.
 */
package cn.welnonex.piano2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

public class SettingActivity extends BaseActivity1 {

    @BindView(R.id.aps_rg)
    RadioGroup aps_rg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano2_setting);
        ButterKnife.bind(this);

        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.settings_piano));
        final SharedPreferences prefs = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        // With nothing saved, the default 0 checks the first button. A stored value outside 0 to 3
        // matches no case and leaves the layout's own checked state.
        int set = prefs.getInt("VALUE_MYPIANO2_SET", 0);

        switch (set) {
            case 0: aps_rg.check(R.id.aps_r1); break;
            case 1: aps_rg.check(R.id.aps_r2); break;
            case 2: aps_rg.check(R.id.aps_r3); break;
            case 3: aps_rg.check(R.id.aps_r4); break;
        }

        // The listener is attached after the first check, so restoring the saved choice does not
        // cause a write.
        aps_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // k stays 0 when the checked id matches none of the four buttons, so the first
                // option is saved.
                int k = 0;
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.aps_r1: k = 0; break;
                    case R.id.aps_r2: k = 1; break;
                    case R.id.aps_r3: k = 2; break;
                    case R.id.aps_r4: k = 3; break;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("VALUE_MYPIANO2_SET", k);
                // apply updates the in-memory value at once and writes it to disk later.
                editor.apply();
            }
        });
    }
}
