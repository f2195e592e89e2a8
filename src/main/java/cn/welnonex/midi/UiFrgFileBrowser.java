/*
 * Lists one folder of external storage at a time. browseDirectory builds SongEntry rows for a
 * folder's subfolders and MIDI files and hands them to the adapter, and a tap on a folder row
 * calls it again for that folder. rootDir, set when the view is made, is where going up stops.
 */
package cn.welnonex.midi;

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

import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Browses external storage from its root: folders first, then the MIDI files; the parent folder
 * leads up, but never above the root.
 */
public class UiFrgFileBrowser extends UiSuperFragment {
	@BindView(R.id.mfb_directory) TextView directoryView;
	@BindView(R.id.mfb_recyler) RecyclerView mfb_recyler;

	private AdapterFileDir adapter;
	private File rootDir;

	private void browseDirectory(File dir){
		directoryView.setText(dir.getPath());
		List<SongEntry> directories = new ArrayList<SongEntry>();
		List<SongEntry> files = new ArrayList<SongEntry>();
		File[] children = dir.listFiles();
		// A folder that can't be listed gives null here and is shown empty, apart from the parent
		// row.
		if(children != null){
			for(File file : children){
				String name = file.getName();
				if(file.isDirectory()){
					directories.add(new SongEntry(Uri.fromFile(file), name + "/"));
				}else if(name.toLowerCase(Locale.ROOT).endsWith(".mid") || name.toLowerCase(Locale.ROOT).endsWith(".midi")){
					files.add(new SongEntry(Uri.fromFile(file), name));
				}
			}
		}
		if(directories.size() > 0){
			// compare uses only the titles, so the first entry serves as the comparator; sorting
			// waits until the list is known to be non-empty.
			Collections.sort(directories, directories.get(0));
		}
		if(files.size() > 0){
			Collections.sort(files, files.get(0));
		}
		if(!dir.equals(rootDir)){
			// Added after sorting so it stays first; at the root there is no parent row.
			directories.add(0, new SongEntry(Uri.fromFile(dir.getParentFile()), "../"));
		}
		List<SongEntry> songs = new ArrayList<SongEntry>(directories);
		songs.addAll(files);
		adapter.setSongs(songs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.midi_file_browser, container, false);
		ButterKnife.bind(this, view);

		adapter = new AdapterFileDir(getActivity(), new AdapterFileDir.FileDirClickListener() {
			@Override
			public void onFileDirClick(SongEntry entry, int position) {
				if(entry.isDirectory()){
					// Rows of other folders, and "../", lead here; other rows go to onSongClicked.
					browseDirectory(new File(entry.getUri().getPath()));
				}else{
					onSongClicked(entry);
				}
			}
		});
		mfb_recyler.setAdapter(adapter);
		mfb_recyler.setLayoutManager(new LinearLayoutManager(getActivity()));
		mfb_recyler.addItemDecoration(new MyItemDivider(getActivity()));

		// rootDir must be set before the first browseDirectory, which compares against it to leave
		// out the parent row.
		rootDir = Environment.getExternalStorageDirectory();
		browseDirectory(rootDir);
		return view;
	}
}
