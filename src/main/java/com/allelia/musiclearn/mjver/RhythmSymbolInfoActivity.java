/*
 * Shows a scrolling list of the entries from SymbolInfoCatalog.all(), rendered by
 * RhythmSymbolInfoAdapter in a vertical LinearLayoutManager; the back control simply finishes the
 * activity.
 */
package com.allelia.musiclearn.mjver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

public class RhythmSymbolInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhythm_symbol_info);
        ((TextView) findViewById(R.id.btnSymbolInfoBack)).setOnClickListener(view -> onBackClicked(view));
        RecyclerView recycler = findViewById(R.id.listSymbolInfo);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The catalog list is handed to the adapter once, so the list's contents are fixed for the
        // life of the screen.
        recycler.setAdapter(new RhythmSymbolInfoAdapter(SymbolInfoCatalog.all()));
    }

    private void onBackClicked(View view) {
        finish();
    }
}
