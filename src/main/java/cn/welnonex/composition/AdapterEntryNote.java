/*
 * Shows a list of entry names, one row each with a title and a delete button. A tap on the row
 * reports onSelect and a tap on the button reports onDelete, each with that row's name. setEntries
 * copies the caller's list into the adapter's own list, so the caller may clear or reuse its list
 * afterwards.
 */
package cn.welnonex.composition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterEntryNote extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private NoteListener listener;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled.
     */
    private List<String> entries;

    public AdapterEntryNote(Context context, NoteListener listener) {
        this.context = context;
        this.listener = listener;
        entries = new ArrayList<>();
    }


    /**
     * Throws for positions outside zero to size minus one.
     */
    public String getItem(int pos) {
        return entries.get(pos);
    }

    /**
     * Every row is redrawn, since notifyDataSetChanged carries no details of what changed.
     */
    public void setEntries(@NonNull List<String> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Click listeners are reattached on every bind, so a recycled row always reports the name
        // it currently shows.
        final String name = entries.get(position);
        EntryViewHolder viewHolder = (EntryViewHolder) holder;
        viewHolder.title.setText(name);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor accepts any listener, including null, in which case taps are
                // ignored.
                if (listener != null) {
                    listener.onSelect(name);
                }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(name);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_entry, viewGroup, false);
        return new EntryViewHolder(view);
    }

    static class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout root;
        public FButton deleteButton;

        public EntryViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ada_entry_root);
            title = itemView.findViewById(R.id.ada_entry_title);
            deleteButton = itemView.findViewById(R.id.ada_entry_delete);
        }
    }


    public interface NoteListener {
        void onSelect(String noteName);

        void onDelete(String noteName);
    }
}
