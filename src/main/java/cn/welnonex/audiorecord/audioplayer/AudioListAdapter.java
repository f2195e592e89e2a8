/*
 * Lists audio files in a RecyclerView, one row per file with its name and a readable size, and
 * passes taps and long presses on a row to an OnAudioItemListener. setFiles swaps in the list and
 * redraws all rows, onCreateViewHolder inflates a row, and onBindViewHolder fills it and attaches
 * click handlers that read the file at the bound position.
 */
package cn.welnonex.audiorecord.audioplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhiyin.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    DecimalFormat sizeFormat = new DecimalFormat(".00");
    private Context context;
    private List<File> files;

    private OnAudioItemListener listener;

    public AudioListAdapter(Context context, OnAudioItemListener listener) {
        this.context = context;
        this.listener = listener;
        files = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list only
     * appear after another notify call.
     */
    public void setFiles(@NonNull List<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_audio, parent, false);
        return new AudioViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {
        String name = files.get(position).getName();
        // Example: 512000 bytes gives 500.0 KB, shown as "500Kb" after truncation; 3145728 bytes
        // gives 3072 KB, which is at least 1024 and so is shown as "3.00Mb".
        float size = (float) files.get(position).length() / 1024F;
        // Files under 1024 bytes show as "0Kb"; the ".00" pattern prints a value below one, such
        // as 0.5, as ".50".
        String disSize = size < 1024 ? (int) size + "Kb" : sizeFormat.format(size / 1024) + "Mb";

        holder.nameView.setText(name);
        holder.sizeView.setText(disSize);

        // The handlers look up the file by the position captured at bind time, so they read the
        // entry at that index of the current list.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(files.get(position));
                }
            }
        });

        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onItemLongClick(files.get(position));
                }
                // Returning true consumes the long press, so releasing it does not also fire the
                // click.
                return true;
            }
        });

    }

    public File getFile(int i) {
        return files.get(i);
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public RelativeLayout root;

        public AudioViewHolder(View itemView, OnAudioItemListener listener) {
            super(itemView);
            // The casts assume the row layout's root view is a RelativeLayout and both labels are
            // TextViews.
            root = (RelativeLayout) itemView.findViewById(R.id.aia_root_linear);
            nameView = (TextView) itemView.findViewById(R.id.aia_name);
            sizeView = (TextView) itemView.findViewById(R.id.aia_size);
        }
    }

    public interface OnAudioItemListener {
        void onItemClick(File file);

        void onItemLongClick(File file);
    }
}
