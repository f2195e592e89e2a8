/*
 * Shows the recently opened songs that saveRecentSong stores as a JSON array under gtpRecentFiles
 * in the guitarGtp.recentFiles preferences. onCreateView creates the adapter, then loadRecentSongs
 * reads the array once, newest first as it was saved, and hands it to the adapter. Tapping an
 * entry calls selectSong, which also moves that entry to the front of the stored list.
 */
package cn.welnonex.guitargtp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.midi.AdapterRecent;
import cn.welnonex.midi.SongEntry;
import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近打开的GuitarPro歌曲
 */
public class GuitarFrgRecentSongs extends GuitarSuperFragment {
	@BindView(R.id.macs_recyler) RecyclerView aet_recycler;
	private AdapterRecent adapter;
	private ArrayList<SongEntry> songs;

	private void loadRecentSongs(){
		songs = new ArrayList<SongEntry>();
		// Load recently played songs
		SharedPreferences prefs = getActivity().getSharedPreferences("guitarGtp.recentFiles", Context.MODE_PRIVATE);
		String jsonString = prefs.getString("gtpRecentFiles", null);
		// With nothing saved, the adapter is never given a list, so the view stays empty.
		if(jsonString == null){
			return;
		}
		try{
			JSONArray songArray = new JSONArray(jsonString);

			// Get song from JSON
			for(int i = 0; i < songArray.length(); i++){
				JSONObject json = songArray.getJSONObject(i);
				// An entry that fromJson cannot turn back into a song yields null and is skipped.
				SongEntry song = SongEntry.fromJson(json, getActivity());
				// Add song if it was loaded successfully
				if(song != null){
					songs.add(song);
				}
			}
			// Show songs
			adapter.setSongs(songs);
		}catch(Exception e){
			// error occured, do nothing
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.midi_act_choose_song, container, false);
		ButterKnife.bind(this,view);

		adapter = new AdapterRecent(getActivity(), new AdapterRecent.RecentClickListener(){
			@Override
			public void onRecentClick(SongEntry song, int position){
				selectSong(song);
			}
		});
		aet_recycler.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
		aet_recycler.setLayoutManager(manager);
		aet_recycler.addItemDecoration(new MyItemDivider(getActivity()));

		// Fill playlist with recent songs
		loadRecentSongs();

		return view;
	}
}
