/*
 * Shared base for the song-list fragments. Opening a song first reads its bytes. Data that is
 * null, 6 bytes or shorter, or rejected by MidiFile.isValidMidi produces an error dialog.
 * Otherwise the song is recorded as recent and UiSheetMusicActivity is started with the song URI
 * and title. Recent songs are stored in shared preferences as a JSON array string, newest first.
 */
package cn.welnonex.midi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import cn.zhiyin.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class UiSuperFragment extends Fragment 
{
	public void openSong(SongEntry song)
	{
		System.currentTimeMillis();
        byte[] data;
        try {
            data = song.readData(getActivity());
        } catch (MidiFileException e) {
            data = null;
        }

        // The length check comes before isValidMidi, so a 6-byte file is turned away without being
        // inspected.
        if ((data == null) || (data.length <= 6) || !MidiFile.isValidMidi(data)) 
		{
        	String str = getString(R.string.midi_invalid_file) + song.toString();
            showErrorDialog(str,getActivity());
            return;
        }
        // Saving happens only after validation, so rejected files never enter the recent list.
        saveRecentFile(song);
        Intent intent = new Intent(Intent.ACTION_VIEW, song.getUri(), 
        		getActivity(), 
        		UiSheetMusicActivity.class);
        intent.putExtra(UiSheetMusicActivity.EXTRA_TITLE_ID, song.toString());
		startActivity(intent);
    }
	
	/**
	 * Click handlers in subclasses lead here, so overriding this changes what a click does.
	 */
	public void onSongClicked(SongEntry song)
	{
		openSong(song);
	}
	
	public void saveRecentFile(SongEntry song) 
	{
        try 
		{
            Activity activity = getActivity();
        	SharedPreferences settings = activity.getSharedPreferences("midisheetmusic.recentFiles", 0);
            SharedPreferences.Editor editor = settings.edit();
            String jsonString = settings.getString("recentFiles", null);
            JSONArray recentFiles;
            if (jsonString != null) {
                recentFiles = new JSONArray(jsonString);
            }
            else {
                recentFiles = new JSONArray();
            }

            // The new song goes first, followed by the older entries without it
            JSONArray newRecent = new JSONArray();
            JSONObject jsonSong = song.toJson();
            newRecent.put(jsonSong);

            // At most the first 10 stored entries are read, so the list can grow to 11: 10 stored
            // plus a new song gives 11, or 10 if the song was already among them.
            for (int i = 0; i < recentFiles.length() && i < 10; i++) 
			{
                JSONObject value = recentFiles.getJSONObject(i);
                // Skipping the earlier copy of the same song moves it to the front instead of
                // listing it twice.
                if (!SongEntry.isSameSong(jsonSong, value)) {
                    newRecent.put(value);
                }
            }
            editor.putString("recentFiles", newRecent.toString());
            editor.commit();
        }
		catch (Exception e) 
		{

        }
    }
	
	public void showErrorDialog(String msg, Activity ctx) 
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setCancelable(false);
        // The handler is empty; pressing the positive button still dismisses the dialog by
        // default.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

				
			}
		});

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
