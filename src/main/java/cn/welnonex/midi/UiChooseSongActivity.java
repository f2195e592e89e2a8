/*
 * Screen that shows three tabs of MIDI song lists in a ViewPager with a rotating page transition.
 * onCreate inflates the layout, binds tabLayout and viewPager, sets the bar, and then builds the
 * tabs and pager. The pager is created with the tab count, so the tabs have to exist before the
 * adapter. Choosing a tab moves the pager to that position, and a page change selects the matching
 * tab, so swipes and tab taps stay in step.
 */
package cn.welnonex.midi;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.google.android.material.tabs.TabLayout;

public class UiChooseSongActivity extends BaseActivity1 implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.mam_tab)
    TabLayout tabLayout;

    @BindView(R.id.mam_pager)
    ViewPager viewPager;

    private void setupTabs()
    {
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.midi_all_file)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.midi_recent_file)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.midi_local_file)));

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.extract_tab_indicator));
        // The tab count is read after the three addTab calls above, so the adapter receives 3.
        MidiPager adapter = new MidiPager(getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new RotateUpTransformer());
        tabLayout.addOnTabSelectedListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int arg0) {}
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageSelected(int position)
            {
                TabLayout.Tab tabItem = tabLayout.getTabAt(position);
                // getTabAt gives null for a position with no tab, and the selection is then
                // skipped.
                if (tabItem != null)
                {
                    tabItem.select();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.midi_activity_main);
        // Binding has to come before setupTabs, which uses the bound tabLayout and viewPager
        // fields.
        ButterKnife.bind(this);
        setTopBarButtons(false,false);
        setActionBarTitle(getString(R.string.frg2_midi_player_title));
        setupTabs();

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
