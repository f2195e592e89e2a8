/*
 * Shows the user's answer as a grid of note cells and tracks which cell is selected for editing.
 * The list, the selected position and the click listener are static, so every instance shares
 * them, and each construction replaces the shared list. A cell click reports its position to the
 * listener and then records it as selected, and the owner redraws so the highlight moves.
 * replaceItemsAndSelect sets the contents and the selection under one notify.
 */
package cn.raldanix.p14_common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldanix.widget.NodeView;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class P14Adapter1 extends RecyclerView.Adapter<P14Adapter1.ViewHolder> {

    private static List<NoteCell> items;
    /**
     * Starts at 1, the first cell after the given reference note at position 0.
     */
    private static int selected = 1;
    private static PositionListener listener;

    public P14Adapter1(){
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public P14Adapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_practise_p14_item, parent, false);
        return new P14Adapter1.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull P14Adapter1.ViewHolder holder, int position) {
        // Highlights only the cell whose position equals the shared selection.
        holder.itemView.setSelected(selected == position);
        // A pending cell shows "?" with no accidental and no dots.
        if (items.get(position).isPending()){
            holder.nodeView.setFlag("");
            holder.nodeView.setNodeValue("?");
            holder.nodeView.setDotCount(0);
        }else{
            // Position 0 holds the given note, so its NodeView is made not clickable.
            if (position == 0){
                holder.nodeView.setClickable(false);
            }
            holder.nodeView.setDotCount(items.get(position).getDotCount());
            // -1 flat, 0 natural, 1 sharp
            switch (items.get(position).getDirection()){
                case -1:
                    holder.nodeView.setFlag("b");
                    break;
                case 0:
                    holder.nodeView.setFlag("");
                    break;
                case 1:
                    holder.nodeView.setFlag("#");
                    break;
            }
            // The number appears only once an entity is set, so a cell given only dots or an
            // accidental shows them with a blank number.
            if (items.get(position).getEntity() != null) {
                holder.nodeView.setNodeValue(items.get(position).getNodeValue() + "");
            } else {
                holder.nodeView.setNodeValue("");
            }
        }
    }

    /**
     * Copies the references into the adapter's own list, so the NoteCell objects stay shared with
     * the caller and later edits to them appear on the next bind.
     */
    public void replaceItems(List<NoteCell> newItems){
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void replaceItemsAndSelect(List<NoteCell> newItems, int selectedIndex){
        items.clear();
        items.addAll(newItems);
        selected = selectedIndex;
        notifyDataSetChanged();
    }

    public void setItemClickListener(PositionListener newListener){
        listener = newListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        NodeView nodeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nodeView = itemView.findViewById(R.id.app14_nodeview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a click does nothing, not even change the selection. The
                    // listener runs before the selection is stored, so the new highlight depends
                    // on the redraw it requests running after this handler returns.
                    if (listener != null){
                        listener.onPositionClicked(getLayoutPosition());
                        selected = getLayoutPosition();
                    }
                }
            });
        }
    }

    public interface PositionListener{
        void onPositionClicked(int position);
    }
}
