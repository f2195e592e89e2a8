/*
 * Shows a note sequence read-only, drawing each cell as P14Adapter1 does but with no selection
 * highlight and no click handling. P14Activity uses it for the revealed result row. Its list is
 * static, so every instance shares it and each construction replaces it. replaceItems copies the
 * given cells into that list and redraws.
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

public class P14Adapter2 extends RecyclerView.Adapter<P14Adapter2.ViewHolder> {

    private static List<NoteCell> items;

    public P14Adapter2(){
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public P14Adapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_practise_p14_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull P14Adapter2.ViewHolder holder, int position) {
        // Every NodeView is made not clickable, so nothing in this grid can be edited.
        holder.nodeView.setClickable(false);
        // Pending cells show "?" with no accidental and no dots.
        if (items.get(position).isPending()) {
            holder.nodeView.setFlag("");
            holder.nodeView.setNodeValue("?");
            holder.nodeView.setDotCount(0);
        }else{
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
            // The number is drawn only when the cell has an entity, so a cell with only dots or an
            // accidental shows a blank number.
            if (items.get(position).getEntity() != null) {
                holder.nodeView.setNodeValue(items.get(position).getNodeValue() + "");
            } else {
                holder.nodeView.setNodeValue("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the references into the shared list and asks for a full redraw.
     */
    public void replaceItems(List<NoteCell> newItems){
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        NodeView nodeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nodeView = itemView.findViewById(R.id.app14_nodeview);
        }
    }
}
