/*
 * Builds a list of the Guitar Pro songs found in the app's assets and in the internal and external
 * media stores, then shows it in a RecyclerView. onCreateView creates the adapter before calling
 * loadSongs, because loadSongs hands its result to that adapter. A tap on a row passes the entry
 * to selectSong from GuitarSuperFragment.
 */
package cn.welnonex.guitargtp;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.midi.AdapterAllSongs;
import cn.welnonex.midi.SongEntry;
import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 所有GuitarPro歌曲
 */
public class GuitarFrgAllSongs extends GuitarSuperFragment {
	@BindView(R.id.macs_recyler) RecyclerView aet_recycler;
	@BindView(R.id.macs_name_filter) EditText filterText;

	private AdapterAllSongs adapter;
	private ArrayList<SongEntry> songs;

	/**
	 * Appends to songs, so loadSongs must create the list first. The LIKE clause only narrows the
	 * rows in the query; the suffix check below keeps only MIME types ending in gp3, gp4 or gp5.
	 */
	private void loadMediaSongs(Uri contentUri){
		Cursor cursor = getActivity().getContentResolver().query(contentUri,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.MIME_TYPE },
				MediaStore.Audio.Media.MIME_TYPE + " LIKE '%gp%'",
				null, null);

		if(cursor == null){
			return;
		}
		// An empty result closes the cursor and adds nothing.
		if(!cursor.moveToFirst()){
			cursor.close();
			return;
		}
		do{
			int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
			int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			int mimeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);

			long id = cursor.getLong(idColumn);
			String title = cursor.getString(titleColumn);
			String mime = cursor.getString(mimeColumn);

			// check if mime type is supported
			if(mime.endsWith("/gp3") || mime.endsWith("/gp4") || mime.endsWith("/gp5")){
				// Each entry gets a row Uri made of the store Uri plus the row id, so id 42 gives
				// .../media/42.
				Uri trackUri = Uri.withAppendedPath(contentUri, "" + id);
				SongEntry entry = new SongEntry(trackUri, title);
				songs.add(entry);
			}
		}
		while(cursor.moveToNext());
		cursor.close();
	}

	private void loadSongs(){
		songs = new ArrayList<SongEntry>();
		// Load songs from asset
		loadAssetSongs();
		// Load songs from media store
		loadMediaSongs(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
		try {
			loadMediaSongs(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		} catch (SecurityException e) {
			// without the storage permission only the internal store is listed
		}
		// Remove possible duplicated songs
		ArrayList<SongEntry> list1;
		if(songs.size()>0){
			// The first entry serves as the comparator. An empty list is skipped because get(0)
			// would throw.
			Collections.sort(songs, songs.get(0));
		}
		list1 = new ArrayList<SongEntry>();
		list1.addAll(songs);
		songs = new ArrayList<SongEntry>();
		String lastSong = "";
		// An entry is dropped only when its toString equals that of the entry just before it, so
		// removal relies on the sort putting equal names side by side; titles A, A, B become A, B.
		for(SongEntry song : list1){
			if(!song.toString().equals(lastSong)){
				songs.add(song);
			}
			lastSong = song.toString();
		}
		adapter.setSongs(songs);
	}

	/**
	 * Lists the top level of the assets folder and keeps names ending in .gp3, .gp4 or .gp5; here
	 * the match is case sensitive, unlike in the file browser.
	 */
	void loadAssetSongs(){
		try{
			for(String sync : getResources().getAssets().list("")){
				if(sync.endsWith(".gp3") || sync.endsWith(".gp4") || sync.endsWith(".gp5")){
					Uri uri = Uri.parse("file:///android_asset/" + sync);
					SongEntry entry = new SongEntry(uri, sync);
					songs.add(entry);
				}
			}
		}catch(IOException e){
			// cannot access assets, do nothing
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.midi_act_choose_song, container, false);
		ButterKnife.bind(this,view);

		// The listener ignores the position and opens the tapped entry.
		adapter = new AdapterAllSongs(getActivity(), new AdapterAllSongs.SongClickListener(){
			public void onSongClick(SongEntry song, int position){
				selectSong(song);
			}
		});
		aet_recycler.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
		aet_recycler.setLayoutManager(manager);
		aet_recycler.addItemDecoration(new MyItemDivider(getActivity()));

		// Load song list
		loadSongs();

		return view;
	}


}
