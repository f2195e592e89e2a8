/*
 * RecyclerView adapter over a list of strings, with a callback that reports the clicked row
 * position. onBindViewHolder records on each holder which adapter bound it, so the holder's click
 * handler can reach that adapter's listener. setItems replaces the whole list and asks for a full
 * redraw.
 */
package cn.welnonex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterTpl extends RecyclerView.Adapter<AdapterTpl.ViewHolder> {
    /**
     * Each AdapterTpl keeps its own list and its own listener.
     */
    private List<String> items;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public AdapterTpl() {
        items = new ArrayList<>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView detailText;
        /**
         * Stays null until the holder is first bound, so clicks before binding are dropped.
         */
        private AdapterTpl adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (adapter != null && adapter.itemClickListener != null) {
                        // Sends the position at click time to the listener of the adapter
                        // that last bound this holder.
                        adapter.itemClickListener.onItemClick(getPosition());
                    }
                }
            });
        }

        public void bind(String item) {

        }
    }

    @Override
    public AdapterTpl.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return null;
    }

    @Override
    public void onBindViewHolder(final AdapterTpl.ViewHolder holder, final int position) {
        // This is reset on every bind because a recycled holder may have been bound by another
        // adapter last.
        holder.adapter = this;
        holder.bind(items.get(position));
    }

    public void setItems(List<String> somethings) {
        // The list is emptied first and then filled from the argument, so a null argument makes
        // addAll throw after the old items are already gone.
        items.clear();
        items.addAll(somethings);
        // A full data change redraws every visible row, with no per-item animation.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list contents, so an empty list shows no rows.
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
