/*
 * Browses the file system from the external storage root and lists folders and Guitar Pro files in
 * a RecyclerView. browseDirectory is the single entry point: it sets currentPath, stores it in
 * preferences, then rebuilds the list with a new adapter. Tapping a folder calls it again, and
 * tapping a file hands the entry to selectSong. onCreateView sets rootPath before the first call,
 * since browseDirectory compares against it.
 */
package cn.welnonex.guitargtp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.midi.AdapterFileDir;
import cn.welnonex.midi.SongEntry;
import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GuitarFrgFileBrowser extends GuitarSuperFragment {
	@BindView(R.id.mfb_directory) TextView directoryView;
	@BindView(R.id.mfb_recyler) RecyclerView mfb_recyler;

	private ArrayList<SongEntry> songs;
	/**
	 * The top of browsing; no parent row is shown at this path.
	 */
	private String rootPath;
	private String currentPath;

	private void browseDirectory(String path){
		// The "../" token moves up one level; any other value is taken as the new path.
		if(path.equals("../")){
			// Go to parent directory
			try{
				currentPath = new File(currentPath).getParent();
			}catch(Exception e){
				// do nothing
			}
		}else{
			// Change path
			currentPath = path;
		}
		// Save current directory
		SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Written to the activity's private preferences on every change, including the first
		// browse at start.
		editor.putString("lastBrowsedDirectory", currentPath);
		editor.apply();
		// Update directory
		directoryView.setText(currentPath);
		// Load files and directories
		songs = new ArrayList<SongEntry>();
		List<SongEntry> directories = new ArrayList<SongEntry>();
		List<SongEntry> files = new ArrayList<SongEntry>();
		// File equality ignores a trailing separator, so a path clicked as /x/y/ still matches a
		// root of /x/y. Below the root, the first row leads to the parent:
		// /storage/emulated/0/Music gives /storage/emulated/0/.
		if(!new File(currentPath).equals(new File(rootPath))){
			String parentPath = new File(currentPath).getParent() + "/";
			Uri uri = Uri.parse("file://" + parentPath);
			SongEntry song = new SongEntry(uri, parentPath);
			directories.add(song);
		}
		try{
			File dir = new File(currentPath);
			// listFiles returns null when the path is not a readable directory, which leaves only
			// the parent row.
			File[] files2 = dir.listFiles();
			if(files2 != null){
				for(File file : files2){
					if(file != null){
						String fileName = file.getName();
						if(file.isDirectory()){
							// Add directory
							Uri uri = Uri.parse("file://" + file.getAbsolutePath() + "/");
							// Folder Uris end in "/", and each folder entry is named by its full
							// path.
							SongEntry song = new SongEntry(uri, uri.getPath());
							directories.add(song);
						}else{
							// Add file if it is of the supported format
							String lowerName = fileName.toLowerCase(Locale.ROOT);
							if(lowerName.endsWith(".gp3") || lowerName.endsWith(".gp4") || lowerName.endsWith(".gp5")){
								Uri uri = Uri.parse("file://" + file.getAbsolutePath());
								SongEntry song = new SongEntry(uri, uri.getLastPathSegment());
								files.add(song);
							}
						}
					}
				}
			}
		}catch(Exception e){
			// cannot access directory, do nothing
		}
		// Folders and files are sorted separately, each with its first element as comparator, then
		// joined so that every folder comes before every file.
		if(directories.size()>0){
			Collections.sort(directories, directories.get(0));
		}
		if(files.size()>0){
			Collections.sort(files, files.get(0));
		}
		songs.addAll(directories);
		songs.addAll(files);

		// Show songs and directories
		AdapterFileDir adapter = new AdapterFileDir(getActivity(), new AdapterFileDir.FileDirClickListener() {
			public void onFileDirClick(SongEntry entry, int position) {
				if(entry.isDirectory()) {
					// Browse directory
					browseDirectory(entry.getUri().getPath());
				}else{
					// Add song to play list
					selectSong(entry);
				}
			}
		});
		mfb_recyler.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
		mfb_recyler.setLayoutManager(manager);
		// The RecyclerView outlives each browse, so the divider is added only once and does not
		// stack up on every folder change.
		if(mfb_recyler.getItemDecorationCount() == 0){
			mfb_recyler.addItemDecoration(new MyItemDivider(getActivity()));
		}

		adapter.setSongs(songs);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.midi_file_browser, container, false);
		ButterKnife.bind(this,view);

		// Directory where to start browsing
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// Load last browsed directory
		SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		String lastBrowsedPath = prefs.getString("lastBrowsedDirectory", null);
		// For now, on startup always browse to root directory
		browseDirectory(rootPath);

		return view;
	}
}
