/*
 * Backs a RecyclerView list of rhythm patterns kept in the adapter's own list, which setPatterns
 * replaces wholesale and removePattern shrinks one row at a time. Each bound row shows the name,
 * the time signature label, a rendered preview of the symbols, and a meta line built from the bar
 * count and symbol count. Row taps go to the listener as play requests, and delete-button taps go
 * to it as delete requests.
 */
package com.allelia.musiclearn.mjver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 节奏库列表适配器。
 * 节奏谱预览使用 {@link MusicTextFormatter} 渲染。
 */
public class RhythmPatternAdapter extends RecyclerView.Adapter<RhythmPatternAdapter.PatternViewHolder> {

    /** 节奏谱预览文字大小。 */
    private static final float PREVIEW_TEXT_SIZE = 18f;

    /**
     * setPatterns clears this list and then adds every element of the given list, so later
     * additions or removals in the caller's list do not reach the rows.
     */
    private final List<RhythmPattern> patterns = new ArrayList<>();
    private final OnPatternActionListener listener;

    public interface OnPatternActionListener {
        void onPatternPlay(RhythmPattern pattern);
        void onPatternDelete(RhythmPattern pattern);
    }

    public RhythmPatternAdapter(OnPatternActionListener listener) {
        this.listener = listener;
    }

    /**
     * Has no bounds check, so an out-of-range position throws from List.get, unlike removePattern,
     * which ignores one.
     */
    public RhythmPattern getPattern(int position) {
        return patterns.get(position);
    }

    public boolean isEmpty() {
        return patterns.isEmpty();
    }

    /**
     * Positions outside 0..size-1, including -1, are silently ignored; notifyItemRemoved updates
     * only the affected row instead of rebinding the whole list.
     */
    public void removePattern(int position) {
        if (position >= 0 && position < patterns.size()) {
            patterns.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The list is cleared before addAll runs, so a null argument leaves the adapter empty when
     * addAll throws.
     */
    public void setPatterns(List<RhythmPattern> newPatterns) {
        patterns.clear();
        patterns.addAll(newPatterns);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rhythm_pattern, parent, false);
        return new PatternViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatternViewHolder holder, int position) {
        RhythmPattern pattern = patterns.get(position);
        TimeSignature timeSignature = pattern.timeSignature();

        holder.nameView.setText(pattern.name);
        holder.timeSigView.setText(timeSignature.label());
        // 使用共享渲染器生成节奏谱预览，为空时显示占位文字。
        CharSequence preview = MusicTextFormatter.render(pattern.symbols, timeSignature, -1, 0,
                PREVIEW_TEXT_SIZE, 10f, 6f, 0f, holder.itemView.getResources().getDisplayMetrics().scaledDensity).text;
        holder.previewView.setText(preview.length() == 0
                ? holder.itemView.getContext().getString(R.string.rhythm_preview_empty) : preview);
        holder.metaView.setText(holder.itemView.getContext().getString(R.string.rhythm_pattern_meta,
                pattern.bars, pattern.symbols.size()));

        // Both lambdas capture the bound pattern object rather than the position, so a tap after
        // another row was removed still reports the pattern that row shows.
        holder.itemView.setOnClickListener(view -> listener.onPatternPlay(pattern));
        holder.deleteButton.setOnClickListener(view -> listener.onPatternDelete(pattern));
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    static final class PatternViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeSigView;
        final TextView previewView;
        final TextView metaView;
        final ImageButton deleteButton;

        PatternViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtPatternName);
            timeSigView = itemView.findViewById(R.id.txtPatternTimeSig);
            previewView = itemView.findViewById(R.id.txtPatternPreview);
            metaView = itemView.findViewById(R.id.txtPatternMeta);
            deleteButton = itemView.findViewById(R.id.btnPatternDelete);
        }
    }
}
