/*
 * Renders each SymbolInfo as a row showing its glyph, title and description. onCreateViewHolder
 * inflates the row, and SymbolInfoViewHolder looks up the three TextViews once per row.
 * onBindViewHolder then fills those views for the given position, so recycled rows skip further
 * view lookups.
 */
package com.allelia.musiclearn.mjver;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import java.util.List;

public class RhythmSymbolInfoAdapter extends RecyclerView.Adapter<RhythmSymbolInfoAdapter.SymbolInfoViewHolder> {
    /**
     * Holds the list passed in by reference; getItemCount and onBindViewHolder read it directly.
     */
    private final List<SymbolInfoCatalog.SymbolInfo> symbols;
    private static final float rowSpacing = 8f;
    private static final float compactTextSize = 20f;

    RhythmSymbolInfoAdapter(List<SymbolInfoCatalog.SymbolInfo> symbols) {
        this.symbols = symbols;
    }

    @NonNull
    @Override
    public SymbolInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rhythm_symbol_info, parent, false);
        return new SymbolInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SymbolInfoViewHolder holder, int position) {
        SymbolInfoCatalog.SymbolInfo info = symbols.get(position);
        float scaledDensity = holder.itemView.getResources().getDisplayMetrics().scaledDensity;
        // The padding scales with scaledDensity; for example, at 2.0 it is round(10.0) = 10 px. It
        // is passed to formatGlyphText to space the glyph.
        int compactPadding = Math.round(scaledDensity * 5f);
        holder.glyphView.setText(MusicTextFormatter.formatGlyphText(info.glyph, 0, compactPadding));
        // The glyph is forced onto one line so that wide glyph text does not wrap the row.
        holder.glyphView.setSingleLine(true);
        holder.glyphView.setMaxLines(1);
        // Compact entries use 20 sp and all others 28 sp; the size is set on every bind so a
        // recycled row never keeps the previous entry's size.
        holder.glyphView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.compact ? compactTextSize : 28f);
        holder.titleView.setText(info.title);
        holder.descView.setText(info.description);
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    /**
     * Caches the three row views so that binding does no findViewById calls.
     */
    static final class SymbolInfoViewHolder extends RecyclerView.ViewHolder {
        final TextView glyphView;
        final TextView titleView;
        final TextView descView;

        SymbolInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            glyphView = itemView.findViewById(R.id.txtSymbolGlyph);
            titleView = itemView.findViewById(R.id.txtSymbolTitle);
            descView = itemView.findViewById(R.id.txtSymbolDesc);
        }
    }
}
