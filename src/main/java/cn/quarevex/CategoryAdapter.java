/*
 * Shows Category objects as rows in a RecyclerView, each with its name, and passes taps and long
 * presses on a row to the OnItemActionListener given at construction. setItems swaps in a new list
 * and redraws every row. onCreateViewHolder inflates the row layout and the holder caches its two
 * views, which onBindViewHolder fills and wires for each position.
 */
package cn.quarevex;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adformat.Category;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder>{
    private List<Category> items;
    private OnItemActionListener listener;
    private Context context;
    public CategoryAdapter(Context context, OnItemActionListener listener){
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only after
     * another notify; notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(@NonNull List<Category> items){
        this.items = items;
        this.notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_category,parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    /**
     * Positions outside 0 to getItemCount() minus one throw, as List.get does.
     */
    public Category getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each bind replaces the holder's listeners, so a recycled row reports the Category it now
        // shows, not the one it showed before.
        final Category category = items.get(position);
        holder.nameView.setText(category.getName());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor accepts a null listener, in which case taps do nothing.
                if(listener!=null){
                    listener.onItemClick(category);
                }
            }
        });
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               if(listener!=null){
                   listener.onItemLongClick(category);
               }
                // Returning true consumes the long press, so releasing it does not also fire the
                // click listener.
                return true;
            }
        });
        // Rows 0, 2, 4 get type 1 and rows 1, 3 get type 2; setting it on every bind stops a
        // recycled holder keeping its old background.
        if(position%2 == 0){
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_item_type_1));
        }else{
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_item_type_2));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout rootLayout;
        public TextView nameView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The casts need the layout to use a FrameLayout and a TextView for these ids, or
            // creating a holder throws ClassCastException.
            rootLayout = (FrameLayout) itemView.findViewById(R.id.aic_root_linear);
            nameView = (TextView) itemView.findViewById(R.id.aic_name);
        }
    }

    public interface OnItemActionListener{
        void onItemClick(Category category);
        void onItemLongClick(Category category);
    }
}
