package cn.welnonex.exctractor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

import com.google.android.material.tabs.TabLayout;

/**
 * The audio extractor: tab 1 lists the videos and extracts their sound, tab 2 lists and plays the
 * extracted audio.
 */
public class ExtractorActivity extends BaseActivity1 {
    /**
     * Whether the storage permissions are granted; without them the tabs refuse every action.
     */
    public static boolean permissionGranted;

    @BindView(R.id.ae_tab)
    TabLayout tabLayout;
    @BindView(R.id.ae_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extractor);
        ButterKnife.bind(this);
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.extract_title));
        permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        viewPager.setAdapter(new ExtractPager(getSupportFragmentManager(), 2));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.extract_tab_video);
        tabLayout.getTabAt(1).setText(R.string.extract_tab_audio);
    }
}
