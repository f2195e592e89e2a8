/*
 * Displays a list of strings as rows with a title and a delete button, and reports row taps and
 * delete taps to an optional listener. setItems replaces the adapter's own list and redraws every
 * row. onCreateViewHolder inflates each row, and onBindViewHolder fills it and wires both click
 * handlers.
 */
package cn.welnonex.composition;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * May be null; both click handlers check it and do nothing when it is absent.
     */
    private EntryActionListener listener;
    private Context context;

    /**
     * Owned by the adapter: setItems copies into it rather than keeping the caller's list, so
     * later changes to that list do not reach the adapter until setItems is called again.
     */
    private List<String> items;

    public EntryAdapter(Context context, EntryActionListener listener)
    {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // The string is captured when the row is bound, so a click reports exactly the text that
        // row is showing.
        final String e = items.get(position);
        // The cast holds because onCreateViewHolder only returns EntryViewHolder.
        EntryViewHolder holder1 = (EntryViewHolder)holder;
        holder1.titleView.setText(e);

        holder1.rootLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onEntrySelected(e);
                }
            }
        });
        holder1.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onEntryDeleted(e);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_entry, parent, false);
        return new EntryViewHolder(view);
    }

    public void setItems(@NonNull List<String> items)
    {
        // Clearing before adding means an empty argument leaves the adapter empty.
        // notifyDataSetChanged then redraws every row, since no finer change is reported.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public String getItem(int pos)
    {
        return items.get(pos);
    }

    static class EntryViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout rootLayout;
        public TextView titleView;
        public FButton deleteButton;

        public EntryViewHolder(View itemView)
        {
            super(itemView);
            rootLayout = (RelativeLayout)itemView.findViewById(R.id.ada_entry_root);
            titleView = (TextView)itemView.findViewById(R.id.ada_entry_title);
            deleteButton = (FButton)itemView.findViewById(R.id.ada_entry_delete);
        }
    }

    public interface EntryActionListener
    {
        void onEntryDeleted(String entry);

        void onEntrySelected(String entry);
    }
}
