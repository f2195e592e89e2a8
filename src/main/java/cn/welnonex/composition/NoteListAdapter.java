/*
 * Shows a list of NoteStyle entries as named items whose selected look follows each entry's
 * enabled flag, and reports taps through ItemClickListener. setItems replaces the whole data set
 * and refreshes the list. onBindViewHolder writes the name and selection state and attaches a
 * click handler. Selection is stored in the NoteStyle objects themselves, so whoever owns those
 * objects sees the changes.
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

import compose.NoteStyle;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.ItemViewHolder> {

    // 回调监听
    private ItemClickListener listener;
    // 声明上下文的对象
    private Context context;
    // 定义集合存放Item列表
    private List<NoteStyle> items;

    // 构造函数
    public NoteListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    // 仅选中指定位置的项
    private void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).enabled = false;
            } else {
                items.get(i).enabled = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_note_name, null, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        final NoteStyle style = items.get(position);

        // 名字
        holder.name.setText(style.value);

        // The listener field is read when the click happens, so a listener set after binding still
        // receives taps. The position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener((view) -> {
            if (listener != null)
                listener.onItemClick(position, style);
        });

        // The container's selected state mirrors the item's enabled flag on every bind, so
        // recycled rows do not keep a stale highlight.
        holder.container.setSelected(style.enabled);
    }

    // 列表项的Ui定义
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RelativeLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.ivf_filter_name);
            container = (RelativeLayout) itemView.findViewById(R.id.ivf_filter_relative);
        }
    }

    public void setItems(List<NoteStyle> items) {
        // Copies the entries into the adapter's own list, so later adding to or removing from the
        // caller's list does not affect what is shown.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener( ItemClickListener listener ){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The constructor always creates items, so the null branch never applies here and the
        // count is simply the list size.
        return items == null ? 0 : items.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position, NoteStyle choiceInfo);
    }

}
