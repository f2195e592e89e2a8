/*
 * Passes a tap on any row of the shared song list straight to the listener given at construction,
 * along with the song and the row's position.
 */
package cn.welnonex.midi;

import android.content.Context;

/** The list of all songs. */
public class AdapterAllSongs extends SongRowAdapter {
    public interface SongClickListener {
        void onSongClick(SongEntry song, int position);
    }

    private final SongClickListener listener;

    public AdapterAllSongs(Context context, SongClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    void onRowClick(SongEntry song, int position) {
        listener.onSongClick(song, position);
    }
}
