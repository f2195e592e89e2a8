/*
 * Base for settings screens built on PreferenceActivity. It uses its own layout with an embedded
 * top bar, titled with the parameter-settings string and with both buttons hidden. Back closes the
 * screen, and the other callbacks do nothing. Analytics pause and resume are only reported once
 * the user has agreed.
 */
package cn.welnonex;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import cn.cybevel.SharedPrefs;
import cn.widget.TopNvgBar2;
import cn.zhiyin.R;

import com.umeng.analytics.MobclickAgent;

public class BaseActivityPrefer extends PreferenceActivity {

    private TopNvgBar2 topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base1_prefer);

        // The layout must contain a TopNvgBar2 with id abp_topbar; otherwise the next line throws.
        topBar = (TopNvgBar2) findViewById(R.id.abp_topbar);
        topBar.setMyOnClickListener(new TopNvgBar2.OnTopBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {}

            @Override
            public void onSettingsClick() {}
        });
        topBar.setTitle(getString(R.string.com_params_set));
        // Both side buttons are hidden, which is why their callbacks above are left empty.
        topBar.setButtonsVisible(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Analytics page timing is only sent after agreement, matching BaseActivity1.
        if (SharedPrefs.isUserAgreed(this))
            MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SharedPrefs.isUserAgreed(this))
            MobclickAgent.onResume(this);

    }
}
