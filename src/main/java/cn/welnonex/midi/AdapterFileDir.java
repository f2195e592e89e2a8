/*
 * Passes a tap on a row, folder or song file alike, to the listener with its entry and position.
 * The listener tells the two kinds apart.
 */
package cn.welnonex.midi;

import android.content.Context;

/** The folders and song files of the file browser's current folder. */
public class AdapterFileDir extends SongRowAdapter {
    public interface FileDirClickListener {
        void onFileDirClick(SongEntry entry, int position);
    }

    private final FileDirClickListener listener;

    public AdapterFileDir(Context context, FileDirClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    void onRowClick(SongEntry entry, int position) {
        listener.onFileDirClick(entry, position);
    }
}
