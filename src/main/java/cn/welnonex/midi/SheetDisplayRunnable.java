/*
 * Applies a finished setup to the activity's views, and is meant to be run once the setup object
 * holds the loaded MIDI file and options. It configures the sheet music view, piano view and
 * player layout from that file and options, then starts the sheet view. Only after that does it
 * hide the loading text and show the layouts and views. Every value is read through the held
 * SheetSetupRunnable, so its activity and options must be set before run is called.
 */
package cn.welnonex.midi;

import android.view.View;

import cn.zhiyin.R;

class SheetDisplayRunnable implements Runnable
{
	final SheetSetupRunnable setup;
	
	SheetDisplayRunnable(SheetSetupRunnable setupRunnable)
	{
		this.setup = setupRunnable;
	}

	@Override
	public void run()
	{
		setup.activity.sheetMusicView.setup(setup.activity.midiFile, setup.options);
		setup.activity.sheetMusicView.setPlayer(setup.activity.playerLayout);

		setup.activity.pianoView.setup(setup.activity.midiFile, setup.options, setup.activity.playerLayout);
		setup.activity.pianoView.setShadeColors(setup.options.shade1Color, setup.options.shade2Color);

		// The player layout is given the sheet music view only after that view was set up above.
		setup.activity.playerLayout.setup(setup.activity.midiFile, setup.options, setup.activity.sheetMusicView);
		setup.activity.sheetMusicView.start();
		setup.activity.rootLayout.setBackgroundColor(setup.activity.getResources().getColor(R.color.black));
		
		setup.activity.loadingText.setVisibility(View.GONE);
		setup.activity.linearLayout.setVisibility(View.VISIBLE);
		setup.activity.playerLayout.setVisibility(View.VISIBLE);
	
		setup.activity.pianoView.setVisibility(View.VISIBLE);	
		setup.activity.sheetMusicView.setVisibility(View.VISIBLE);
	}
}
