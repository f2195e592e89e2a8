/*
 * Supplies the chooser's pages: position 0 is all songs, 1 the file browser and 2 recent songs,
 * matching the tab order set up in GuitarChooseActivity.
 */
package cn.welnonex.guitargtp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class GuitarPager extends FragmentStatePagerAdapter{
	/**
	 * Page count, taken from the tab count when the pager is built.
	 */
	private int count;
	private GuitarFrgAllSongs allSongsFragment;
	private GuitarFrgRecentSongs recentSongsFragment;
	private GuitarFrgFileBrowser fileBrowserFragment;

	public GuitarPager(FragmentManager fm, int count){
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
			// All songs
			case 0:
				// Each fragment is created once, and the same instance is returned on later calls
				// for its position.
				if(allSongsFragment == null){
					allSongsFragment = new GuitarFrgAllSongs();
				}
				return allSongsFragment;
			// Local file
			case 1:
				if(fileBrowserFragment == null){
					fileBrowserFragment = new GuitarFrgFileBrowser();
				}
				return fileBrowserFragment;
			// Recent song
			case 2:
				if(recentSongsFragment == null){
					recentSongsFragment = new GuitarFrgRecentSongs();
				}
				return recentSongsFragment;
		}
		// Any position outside 0 to 2 yields null, so the count must not exceed 3.
		return null;
	}

}
