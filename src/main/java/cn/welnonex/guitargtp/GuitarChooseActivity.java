/*
 * Hosts a three-tab chooser for Guitar Pro songs, with a TabLayout and a ViewPager whose pages
 * come from GuitarPager. onCreate inflates the layout, binds the two views and sets the title bar,
 * then calls setupTabsAndPager, which must run after binding because it uses both fields. Tab and
 * page selection are kept in step both ways: a tab click moves the pager, and a swipe selects the
 * matching tab.
 */
package cn.welnonex.guitargtp;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.google.android.material.tabs.TabLayout;

public class GuitarChooseActivity extends BaseActivity1 implements TabLayout.OnTabSelectedListener{
	@BindView(R.id.mam_tab) TabLayout tabLayout;
	@BindView(R.id.mam_pager) ViewPager viewPager;

	/** 创建标签对应的fragment */
	private void setupTabsAndPager(){
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.midi_all_file)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.midi_local_file)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.midi_recent_file)));

		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.extract_tab_indicator));


		// The page count is read from the tabs, so the three addTab calls must come first; this
		// gives GuitarPager a count of 3.
		GuitarPager adapter = new GuitarPager(getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		viewPager.setPageTransformer(true,new RotateUpTransformer ());
		tabLayout.addOnTabSelectedListener(this);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position){
				// getTabAt returns null for an index with no tab, hence the check before select.
				TabLayout.Tab tab= tabLayout.getTabAt(position);
				if(tab != null){
					tab.select();
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

			}
			@Override
			public void onPageScrollStateChanged(int state){

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.midi_activity_main);
		// Binding must follow setContentView, since the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);

		setTopBarButtons(false, false);
		setActionBarTitle(getString(R.string.frg2_gtp_player_title));

		setupTabsAndPager();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab){
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab){
		// Do nothing
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab){
		// Do nothing
	}
}
