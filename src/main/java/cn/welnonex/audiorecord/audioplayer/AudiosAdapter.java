/*
 * Backs the file list with a List of File objects. Each row shows the file name and a size in Kb
 * or Mb, and taps and long taps are forwarded to an AudioItemListener that is supplied at
 * construction. setFiles swaps in a new list and redraws all rows; getFile lets the activity map
 * positions back to files.
 */
package cn.welnonex.audiorecord.audioplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AudiosAdapter extends RecyclerView.Adapter<AudiosAdapter.AudioViewHolder> {

    /**
     * The pattern always prints two fraction digits, as in "2.50".
     */
    DecimalFormat sizeFormat = new DecimalFormat(".00");
    private Context context;
    private List<File> files;
    private AudioItemListener listener;

    public AudiosAdapter(Context context, AudioItemListener listener) {
        this.context = context;
        this.listener = listener;
        files = new ArrayList<>();
    }

    public File getFile(int i) {
        return files.get(i);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {
        String name = files.get(position).getName();
        // Size in kilobytes. Example: 512000 bytes gives 500, shown as "500Kb", and 2621440 bytes
        // gives 2560, which divided by 1024 is 2.5, shown as "2.50Mb".
        float size = files.get(position).length() / 1024.0F;
        String sSize;
        if (size < 1024) {
            sSize = (int) size + "Kb";
        } else {
            sSize = sizeFormat.format(size / 1024) + "Mb";
        }
        holder.nameView.setText(name);
        holder.sizeView.setText(sSize);
        // The listener reads files.get at the position captured when the row was bound, and it is
        // called only when a listener was supplied.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(files.get(position));
            }
        });
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onItemLongClick(files.get(position));
                // true consumes the long press, so releasing it does not also fire the click.
                return true;
            }
        });
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated against the parent without attaching it, because the RecyclerView
        // adds it itself.
        View v = inflater.inflate(R.layout.adapter_item_audio, parent, false);
        return new AudioViewHolder(v, listener);
    }


    /**
     * Keeps the given list reference rather than a copy and then redraws every row.
     */
    public void setFiles(@NonNull List<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    /**
     * Caches the three row views so that binding does not look them up again.
     */
    static class AudioViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView nameView, sizeView;

        public AudioViewHolder(View itemView, final AudioItemListener listener) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.aia_root_linear);
            nameView = (TextView) itemView.findViewById(R.id.aia_name);
            sizeView = (TextView) itemView.findViewById(R.id.aia_size);
        }
    }

    /**
     * Implemented by the activity to react to a tap or a long press on a row, receiving the row's
     * File.
     */
    public interface AudioItemListener {

        void onItemLongClick(File file);

        void onItemClick(File file);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
