/*
 * Builds the song list the fragment shows. When the view is created it binds views, attaches an
 * adapter whose clicks open the song through the parent class, and loads songs. Songs come from
 * .mid files in the asset root, then from the internal and external audio media stores filtered by
 * MIME type. Each source appends to the shared songs field, which loadSongs then sorts and thins
 * out before handing it to the adapter.
 */
package cn.welnonex.midi;

import android.content.ContentResolver;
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

import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists MIDI songs from bundled assets and the internal and external media stores, sorted, with
 * consecutive same-name entries dropped.
 */
public class UiFrgAllSongs extends UiSuperFragment
{
	/**
	 * Replaced on each loadSongs call; the load helpers append to it, so it must be created before
	 * they run.
	 */
	private ArrayList<SongEntry> songs;
	private AdapterAllSongs songAdapter;

	@BindView(R.id.macs_recyler)
	RecyclerView aet_recycler;

	@BindView(R.id.macs_name_filter)
	EditText filterText;

    private void loadMidiFiles(Uri baseURI)
    {
        String[] cols = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.MIME_TYPE };

        ContentResolver resolver = getActivity().getContentResolver();
        // The LIKE clause only roughly narrows rows to MIME types containing "mid"; the suffix
        // check below decides which are kept.
        String where = MediaStore.Audio.Media.MIME_TYPE + " LIKE '%mid%'";
        Cursor cursor = resolver.query(baseURI, cols, where, null, null);
        if (cursor == null) {
            // Query failed...
            return;
        }
        if (!cursor.moveToFirst()) {
            // nothing found..
            cursor.close();
            return;
        }
        do {
            int idcolumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int titlecolumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int mimecolumn = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
            long id = cursor.getLong(idcolumn);
            String title = cursor.getString(titlecolumn);
            String mime = cursor.getString(mimecolumn);

            // For example "audio/midi" or "audio/mid" is kept, while a type that has "mid" only in
            // the middle is skipped.
            if (mime.endsWith("/midi") || mime.endsWith("/mid"))
            {
                // Appending the row id to the store URI gives a content URI for that one entry.
                Uri uri = Uri.withAppendedPath(baseURI, "" + id);
                SongEntry song = new SongEntry(uri, title);
                songs.add(song);
            }

        } while (cursor.moveToNext());
        cursor.close();
    }

	private void loadSongs() 
	{
        songs = new ArrayList<>();

        // Load the internal songs from our assets folder
        loadAssetSongs();
        loadMidiFiles(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        try {
            loadMidiFiles(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        } catch (SecurityException e) {
            // without the storage permission only the internal store is listed
        }

        if (songs.size() > 0) 
		{
            // SongEntry acts as its own Comparator, so any element can supply the order; the size
            // check keeps get(0) off an empty list.
            Collections.sort(songs, songs.get(0));
        }

        // Drop consecutive songs with the same name
        ArrayList<SongEntry> copy = new ArrayList<>();
        copy.addAll(songs);
        songs = new ArrayList<>();

        String prev = "";
        for (SongEntry song : copy)
        {
            // Only a song whose name equals the one just before it is dropped: names A, A, B give
            // A, B, but A, B, A keep all three.
            if (!song.toString().equals(prev))
            {
               songs.add(song);
            }
            prev = song.toString();
        }

        songAdapter.setSongs(songs);
    }

    void loadAssetSongs()
	{
        try 
		{
            // AssetManager.list("") returns the names in the asset root only, not those inside
            // subfolders.
            String[] files = getResources().getAssets().list("");
            for (String f : files) 
			{
                if (f.endsWith(".mid")) 
				{
                    Uri uri = Uri.parse("file:///android_asset/" + f);
                    SongEntry song = new SongEntry(uri, f);
                    songs.add(song);
                }
            }
        } 
		catch (IOException ex) 
		{
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.midi_act_choose_song, container, false);		
		ButterKnife.bind(this,rootView);
		
		songAdapter = new AdapterAllSongs(getActivity(), new AdapterAllSongs.SongClickListener() 
		{
			@Override
			public void onSongClick(SongEntry song, int pos)
			{
				onSongClicked(song);
			}
		});
		
		aet_recycler.setAdapter(songAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		aet_recycler.setLayoutManager(layoutManager);
		aet_recycler.addItemDecoration(new MyItemDivider(getActivity()));
		
		// Songs are loaded after the adapter exists, because loadSongs ends by handing its list to
		// songAdapter.
		loadSongs();
		return rootView;
	}
}
