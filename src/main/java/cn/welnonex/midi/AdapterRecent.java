/*
 * Passes a tap on a recent-song row to the listener given at construction, together with the song
 * and its position in the list.
 */
package cn.welnonex.midi;

import android.content.Context;

/** The list of the songs opened last, newest first. */
public class AdapterRecent extends SongRowAdapter {
    public interface RecentClickListener {
        void onRecentClick(SongEntry song, int position);
    }

    private final RecentClickListener listener;

    public AdapterRecent(Context context, RecentClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    void onRowClick(SongEntry song, int position) {
        listener.onRecentClick(song, position);
    }
}
