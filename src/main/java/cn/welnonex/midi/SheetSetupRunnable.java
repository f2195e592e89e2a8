package cn.welnonex.midi;

/**
 * Posted with a delay by startSheet. It carries the activity and options for SheetDisplayRunnable.
 */
class SheetSetupRunnable implements Runnable 
{

	final UiSheetMusicActivity activity;
	final MidiOptions options;

	SheetSetupRunnable(UiSheetMusicActivity activity, MidiOptions options2) 
	{
		this.activity = activity;
		this.options = options2;
	}

	@Override
	public void run() 
	{
		// hand the setup of the views over to the UI thread
		
		activity.runOnUiThread(new SheetDisplayRunnable(this));
	}
}
