package cn.welnonex.analyzer;

import android.os.Bundle;

import cn.welnonex.BaseActivityPrefer;
import cn.zhiyin.R;

/**
 * The analyser's settings: sample rate and FFT size, each chosen in StyledListPreference's dialog.
 */
public class AnalyzerSettingsActivity extends BaseActivityPrefer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.analyzer_preferences);
    }
}
