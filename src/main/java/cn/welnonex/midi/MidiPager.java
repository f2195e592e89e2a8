package cn.welnonex.midi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Positions 0, 1 and 2 map to all songs, recent songs and the file browser, in the same order as
 * the tabs. Each fragment is created once per adapter and then reused.
 */
public class MidiPager extends FragmentStatePagerAdapter {
	private int count;
	private UiFrgAllSongs allSongsFragment;
	private UiFrgRecentSongs recentSongsFragment;
	private UiFrgFileBrowser fileBrowserFragment;

	public MidiPager(FragmentManager fm, int count){
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount(){
		return count;
	}

	@Override
	public Fragment getItem(int position){
		switch(position){
			case 0:
				if(allSongsFragment == null){
					allSongsFragment = new UiFrgAllSongs();
				}
				return allSongsFragment;
			case 1:
				if(recentSongsFragment == null){
					recentSongsFragment = new UiFrgRecentSongs();
				}
				return recentSongsFragment;
			default:
				if(fileBrowserFragment == null){
					fileBrowserFragment = new UiFrgFileBrowser();
				}
				return fileBrowserFragment;
		}
	}
}
