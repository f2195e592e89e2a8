package cn.welnonex.midi;

/**
 * Posted with a delay by renderSheet. It carries the activity and options for ApplyRenderRunnable.
 */
class RenderSheetTask implements Runnable 
{

	final UiSheetMusicActivity activity;
	final MidiOptions options;

	RenderSheetTask(UiSheetMusicActivity activity, MidiOptions options2) 
	{
		this.activity = activity;
		this.options = options2;
	}

	@Override
	public void run() 
	{
		// hand the setup of the views over to the UI thread
		
		activity.runOnUiThread(new ApplyRenderRunnable(this));
	}
}
