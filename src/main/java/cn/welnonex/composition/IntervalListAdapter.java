/*
 * Single-choice list of NoteType items that uses each item's dotted flag as its selection mark,
 * shown through the row root's selected state. A click first notifies the listener, then sets
 * dotted on the clicked item only and redraws all rows. setItems copies references, so the flags
 * change on the caller's NoteType objects too.
 */
package cn.welnonex.composition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import compose.NoteType;

import java.util.ArrayList;
import java.util.List;

public class IntervalListAdapter extends RecyclerView.Adapter<IntervalListAdapter.IntervalViewHolder> {

    private List<NoteType> items;
    private Context context;
    private OnItemSelectedListener listener;

    public IntervalListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Without a listener a click neither notifies anything nor changes the selection.
     */
    private void handleItemClick(int pos, NoteType item, View view) {
        if (listener != null) {
            listener.onItemSelected(pos, item);
            updateSelection(pos);
        }
    }

    /**
     * 更新选中状态
     */
    private void updateSelection(int pos) {
        // With three items and a click on position 1, the flags become false, true, false.
        for (int i = 0; i < items.size(); ++i) {
            if (i != pos) {
                items.get(i).dotted = false;
            } else {
                items.get(i).dotted = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(IntervalViewHolder viewHolder, final int position) {
        final NoteType item = items.get(position);
        viewHolder.title.setText(item.name);
        // The bound position stays valid because every change here calls notifyDataSetChanged,
        // which rebinds all rows.
        viewHolder.itemView.setOnClickListener(view -> handleItemClick(position, item, view));
        viewHolder.root.setSelected(item.dotted);
    }

    @Override
    public IntervalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new IntervalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_note_name, null, false));
    }

    /**
     * Any dotted flags already set on the new items decide which rows first appear selected.
     */
    public void setItems(List<NoteType> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class IntervalViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout root;

        public IntervalViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ivf_filter_name);
            root = itemView.findViewById(R.id.ivf_filter_relative);
        }

    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, NoteType item);
    }
}
