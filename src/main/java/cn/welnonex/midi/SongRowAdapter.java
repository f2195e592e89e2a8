/*
 * Shows a list of SongEntry rows and reports taps to the subclass through onRowClick; setSongs
 * replaces the whole list and redraws every row.
 */
package cn.welnonex.midi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the song lists: an icon (folder or song) and the title; a tap goes to onRowClick.
 */
abstract class SongRowAdapter extends RecyclerView.Adapter<SongRowAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.midi_item_icon);
            title = view.findViewById(R.id.midi_item_title);
        }
    }

    private final Context context;
    private List<SongEntry> songs = new ArrayList<>();

    SongRowAdapter(Context context) {
        this.context = context;
    }

    abstract void onRowClick(SongEntry song, int position);

    public void setSongs(List<SongEntry> songs) {
        // The list is kept as passed, not copied, so later changes to it by the caller show on the
        // next bind.
        this.songs = songs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.midi_item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SongEntry song = songs.get(position);
        // isDirectory checks the file system on each bind, and only file Uris can get the folder
        // icon.
        holder.icon.setImageResource(song.isDirectory() ? R.drawable.midi_ic_folder : R.drawable.midi_ic_song);
        holder.title.setText(song.toString());
        // The position is read when the tap happens, since rows may have moved since binding;
        // during a layout change it can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> onRowClick(song, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
