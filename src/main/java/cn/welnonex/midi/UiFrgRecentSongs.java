package cn.welnonex.midi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Display a list of recent songs.  The list comes from the
 * preference "recentFiles".
 */
public class UiFrgRecentSongs extends UiSuperFragment {
    private ArrayList<SongEntry> songs; // The array of songs to display
    @BindView(R.id.macs_recyler)
    RecyclerView aet_recycler;
    /**
     * A custom Adapter to display a single row.
     */
    private AdapterRecent adapter;
    /**
     * Load the recent files from the "recentFiles" preference. The
     * recentFiles preference stores the array of recentFiles as a JSON
     * array of objects.
     */
    private void loadRecentSongs() {
        // A fresh empty list on every load, so a missing preference leaves songs empty rather than
        // null.
        songs = new ArrayList<SongEntry>();
        SharedPreferences settings = getActivity().getSharedPreferences("midisheetmusic.recentFiles", 0);
        String recents = settings.getString("recentFiles", null);
        // Nothing stored yet: return without calling the adapter, which keeps whatever it already
        // holds.
        if (recents == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(recents);
            for (int i = 0; i < array.length(); i++) {
                SongEntry entry = SongEntry.fromJson(array.getJSONObject(i), getActivity());
                // Entries that fromJson rejects are dropped; the rest keep their stored order.
                if (entry != null) {
                    songs.add(entry);
                }
            }
            // The adapter only gets the list once the whole array has parsed, so a failure partway
            // leaves it unchanged.
            adapter.setSongs(songs);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.midi_act_choose_song, container, false);
        ButterKnife.bind(this, view);

        adapter = new AdapterRecent(getActivity(), new AdapterRecent.RecentClickListener() {
            @Override
            public void onRecentClick(SongEntry menuItem, int position) {
                openSong(menuItem);
            }
        });
        aet_recycler.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        aet_recycler.setLayoutManager(linearLayoutManager);
        aet_recycler.addItemDecoration(new MyItemDivider(getActivity()));
        // Must come after the adapter is created, because loadRecentSongs passes the list to it.
        loadRecentSongs();
        return view;
    }
}
