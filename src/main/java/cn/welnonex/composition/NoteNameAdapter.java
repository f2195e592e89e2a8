/*
 * Shows NoteValue items as a single-choice list: each row shows the label text, and the dotted
 * flag drives the row's selected state. A tap reports the position and item to the listener set by
 * setListener, then moves the selection to that row. setNotes copies the given items into the
 * adapter's own list and redraws all rows.
 */
package cn.welnonex.composition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnonex.score.NoteValue;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

public class NoteNameAdapter extends RecyclerView.Adapter<NoteNameAdapter.NoteNameViewHolder> {
    private Context context;

    private OnNoteClickListener listener;
    private List<NoteValue> notes;

    public NoteNameAdapter(Context context) {
        this.context = context;
        notes = new ArrayList<>();
    }

    public void setNotes(List<NoteValue> notes) {
        this.notes.clear();
        this.notes.addAll(notes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public NoteNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteNameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_note_name, null, false));
    }

    @Override
    public void onBindViewHolder(NoteNameViewHolder holder, final int position) {
        final NoteValue note = notes.get(position);

        holder.nameView.setText(note.label);
        // Selection only moves when a listener is set; with no listener the tap changes nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNoteClick(position, note);
                selectItem(position);
            }
        });

        holder.rootLayout.setSelected(note.dotted);
    }

    /**
     * Clears dotted on every other item and sets it on pos, so at most one item is dotted
     * afterwards. For example, with three notes and pos 1 the flags become false, true, false, and
     * the full redraw updates the rows' selected state.
     */
    private void selectItem(int pos) {
        for (int i = 0; i < notes.size(); i++) {
            if (i != pos) {
                notes.get(i).dotted = false;
            } else {
                this.notes.get(i).dotted = true;
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnNoteClickListener listener) {
        this.listener = listener;
    }

    class NoteNameViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;

        TextView nameView;

        public NoteNameViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.ivf_filter_name);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.ivf_filter_relative);
        }
    }

    public interface OnNoteClickListener {
        void onNoteClick(int pos, NoteValue filter);
    }
}
