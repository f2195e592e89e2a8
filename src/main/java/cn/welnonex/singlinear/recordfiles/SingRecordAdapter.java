/*
 * Shows a list of recorded audio entries, one row per record, with the file name and a size label
 * read from the file on disk each time a row is bound. The adapter keeps its own list, which
 * replaceRecords refills in full before every row is redrawn. Taps and long presses on a row are
 * passed, with that row's record, to the listener given at construction, so the hosting screen
 * decides what each gesture does.
 */
package cn.welnonex.singlinear.recordfiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adformat.SingLinearRecord;

import cn.zhiyin.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SingRecordAdapter extends RecyclerView.Adapter<SingRecordAdapter.RecordViewHolder> {

    private Context context;
    private OnRecordActionListener listener;
    private List<SingLinearRecord> records;
    /**
     * Pattern with two fixed decimals, used only for the megabyte label; values reaching it are at
     * least 1, so a leading digit always shows.
     */
    DecimalFormat sizeFormat = new DecimalFormat(".00");

    public SingRecordAdapter(Context context, OnRecordActionListener listener) {
        this.context = context;
        this.listener = listener;
        records = new ArrayList<>();
    }

    public SingLinearRecord getItem(int i) {
        return records.get(i);
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView nameView;
        public TextView sizeView;

        public RecordViewHolder(View itemView, OnRecordActionListener listener) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.aia_root_linear);
            nameView = (TextView) itemView.findViewById(R.id.aia_name);
            sizeView = (TextView) itemView.findViewById(R.id.aia_size);
        }
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.adapter_item_audio, viewGroup, false);
        return new RecordViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        File f = new File(records.get(position).getPath());

        String fileName = f.getName();
        // Size in kilobytes as a float: 1,572,864 bytes gives 1536, which goes to the megabyte
        // branch as 1536 / 1024 = 1.5 and shows as "1.50Mb", while 500,000 bytes gives about 488.3
        // and shows truncated as "488Kb".
        final float fileSize = (float) f.length() / 1024;

        String sizeInfo = "";

        if (fileSize < 1024) {
            sizeInfo = ((int) fileSize) + "Kb";
        } else {
            sizeInfo = sizeFormat.format(fileSize / 1024) + "Mb";
        }

        holder.nameView.setText(fileName);
        holder.sizeView.setText(sizeInfo);

        // Listeners are set again on every bind because recycled rows are reused for other
        // positions; each one reads the record from the list when the gesture happens.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(records.get(position));
                }
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(records.get(position));
                }
                // Returning true consumes the long press, so a plain click is not delivered as
                // well.
                return true;
            }
        });
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void replaceRecords(@NonNull List<SingLinearRecord> newRecords) {
        records.clear();
        records.addAll(newRecords);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public interface OnRecordActionListener {
        void onItemClick(SingLinearRecord record);

        void onItemLongClick(SingLinearRecord record);
    }
}
