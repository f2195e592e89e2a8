/*
 * Base class for the three song list fragments. selectSong saves the entry at the front of the
 * recent list in preferences, then starts TGActivity to view it. The recent list is a JSON array
 * under gtpRecentFiles, the same key GuitarFrgRecentSongs reads. showMessage is a one-button
 * dialog helper.
 */
package cn.welnonex.guitargtp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnonex.midi.SongEntry;

import java.io.File;
import java.util.Locale;

import org.herac.tuxguitar.android.activity.TGActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Guitar Pro上面几个Fragment的共同超类
 */
public class GuitarSuperFragment extends Fragment {
	private void openSong(SongEntry song){
		// Open song
		Uri uri;
		File file = new File(song.getUri().getPath());
		String fileName = file.getName();
		String trackName;
		if(!file.exists() && "file".equals(song.getUri().getScheme())){
			int extPos = fileName.toLowerCase(Locale.ROOT).lastIndexOf(".gp");
			trackName = fileName.substring(0, extPos);
			String filePath = song.getUri().getPath();
			uri = Uri.parse("file://" + filePath);
		}else{
			uri = song.getUri();
			// The ".gp" search ignores case, so Song.GP4 gives the title Song.
			int extPos = fileName.toLowerCase(Locale.ROOT).lastIndexOf(".gp");
			// A MediaStore entry (content://.../42) has no ".gp" in its Uri: its title names it.
			trackName = extPos < 0 ? song.toString() : fileName.substring(0, extPos);
		}

		// Start Tux Guitar
		Intent intent = new Intent();
		intent.setData(uri);
		Bundle bundle = new Bundle();
		// The title is sent as a serializable extra under "title", with the Uri set as the intent
		// data.
		bundle.putSerializable("title", trackName);
		intent.putExtras(bundle);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClass(getActivity(), TGActivity.class);
		startActivity(intent);
	}

	public void playSong(SongEntry song){
		// The recent list is written before the player starts, so the entry is recorded even if
		// opening it fails afterwards.
		saveRecentSong(song);
		openSong(song);
	}

	/**
	 * 打开和播放歌曲
	 * @param song
	 */
	public void selectSong(SongEntry song){
		playSong(song);
	}

	/**
	 * 弹出对话框，显示文字，并且没有取消的按钮
	 * @param message 显示的文字
	 * @param context 上下文对象
	 */
	public void showMessage(String message, Activity context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
			}
		});
		AlertDialog alert = builder.create();
		// Set after create, this lets a touch outside the dialog dismiss it as well as the button.
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	public void saveRecentSong(SongEntry song){
		// Any failure, such as a stored string that is not a JSON array, is swallowed before apply
		// runs, so the stored list stays as it was.
		try{
			// Add current song to recent songs (play list)
			SharedPreferences prefs = getActivity().getSharedPreferences("guitarGtp.recentFiles", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			String jsonString = prefs.getString("gtpRecentFiles", null);
			JSONArray oldPlayList;
			if(jsonString != null){
				oldPlayList = new JSONArray(jsonString);
			}else{
				oldPlayList = new JSONArray();
			}
			// Create new play list with the current song first
			JSONArray newPlayList = new JSONArray();
			JSONObject newSong = song.toJson();
			newPlayList.put(newSong);
			// Only the first 10 old entries are examined, and any that equals the new song is
			// dropped. With ten old songs and no match the list holds 11 entries; if one matched,
			// it holds 10.
			for(int i = 0; i<oldPlayList.length() && i < 10; i++){
				JSONObject oldSong = oldPlayList.getJSONObject(i);
				if(!SongEntry.isSameSong(newSong, oldSong)){
					newPlayList.put(oldSong);
				}
			}
			// Save new recent play list
			editor.putString("gtpRecentFiles", newPlayList.toString());
			editor.apply();
		}catch(Exception e){
			// In case of error, do nothing
		}
	}
}
