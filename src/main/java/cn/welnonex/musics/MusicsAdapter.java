/*
 * Feeds a list of music entries to a RecyclerView, one row per entry, each showing its author name
 * on alternating backgrounds. Taps and long presses on a row are passed, together with that row's
 * entry, to the MusicActionListener given at construction. setItems swaps in a whole new list and
 * redraws every row.
 */
package cn.welnonex.musics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class MusicsAdapter extends RecyclerView.Adapter<MusicsAdapter.MusicViewHolder> {

    private Context context;

    private List<Music> items;

    private MusicActionListener listener;


    public interface MusicActionListener {
        void onItemClick(Music music);
        void onItemLongClick(Music music);

    }

    public MusicsAdapter(Context context, MusicActionListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public Music getItem(int index){
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {

        final Music music = items.get(position);

        holder.nameView.setText(music.getAuthorName());

        // Listeners are set on each bind, replacing the empty one from the view holder, so a
        // recycled row reports the entry it now shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(listener != null) listener.onItemClick(music);
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener != null) listener.onItemLongClick(music);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        // Even positions take type 5 and odd ones type 6, e.g. rows 0 and 2 get the first
        // drawable; positions change after setItems, so a colour belongs to the row, not the
        // entry.
        if(position % 2 == 0)
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_item_type_5));
        else
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_item_type_6));

    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_music, parent, false);
        return new MusicViewHolder(itemView, listener);
    }


    /**
     * The list is kept, not copied, so later changes the caller makes to it show up on the next
     * redraw.
     */
    public void setItems(@NonNull List<Music> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public FrameLayout rootLayout;

        public MusicViewHolder(View view, final MusicActionListener listener) {
            super(view);
            rootLayout = (FrameLayout)view.findViewById(R.id.aim_root_linear);
            nameView = (TextView)view.findViewById(R.id.aim_name);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
        }
    }

}
