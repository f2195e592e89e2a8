/*
 * Shows NoteInfo items as rows: the voice text is the label, the hidden flag is the row's selected
 * state, and row taps go to a listener set through setListener. setFilters copies the given items
 * into the adapter's own list and redraws all rows.
 */
package cn.welnonex.composition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnonex.score.NoteInfo;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;

    /**
     * Null until setListener is called; taps are dropped while it is null.
     */
    private OnFilterClickListener listener;
    private List<NoteInfo> filters;

    public FilterAdapter(Context context) {
        this.context = context;
        filters = new ArrayList<>();
    }

    public void setFilters(List<NoteInfo> filters) {
        this.filters.clear();
        this.filters.addAll(filters);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_note_name, null, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final NoteInfo filter = filters.get(position);

        holder.nameView.setText(filter.voice);
        // The position and item are captured at bind time and passed together, so the listener
        // receives the position the row had when it was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterClick(position, filter);
            }
        });

        // The selected state follows the item's hidden field, so a row's look changes only after
        // hidden is updated and the row is bound again, for example through setFilters.
        holder.rootLayout.setSelected(filter.hidden);
    }

    private void selectItem(int pos) {
        for (int i = 0; i < filters.size(); i++) {
            if (i != pos) {
                filters.get(i).hidden = false;
            } else {
                this.filters.get(i).hidden = true;
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;

        TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.ivf_filter_name);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.ivf_filter_relative);
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(int pos, NoteInfo filter);
    }
}
