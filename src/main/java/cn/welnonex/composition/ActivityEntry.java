/*
 * Lists the ".json" files in the composition directory and lets the user open one, delete one, or
 * start a new score in KeyboardActivity. Before each launch it writes preference keys: opening a
 * file sets KEY14 to the file's absolute path and KEY15 to null. Resuming a cached score sets
 * KEY15 to "cacheExist" and KEY14 to null. A fresh score stores the dialog's three speed values
 * under KEY11 to KEY13 and nulls both. refreshList rebuilds the list from disk on create, on every
 * resume and after a confirmed deletion, and switches between the list and the empty-state text.
 */
package cn.welnonex.composition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.cybevel.AppConfig;
import cn.beldelix.FileUtils;
import cn.beldelix.PrefsUtils;
import cn.tallavo.ChordSpeedDialogs;
import cn.tallavo.FileDialogs;
import cn.zhiyin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityEntry extends BaseActivity1 {

    @BindView(R.id.rp_entry_empty)
    TextView rp_entry_empty;
    @BindView(R.id.rp_entry_list)
    RecyclerView rp_entry_list;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    /**
     * Reused across refreshes: cleared and refilled from disk each time, then copied into the
     * adapter by setEntries.
     */
    private List<String> fileNames = new ArrayList<>();
    private AdapterEntryNote adapter;
    private boolean longList = false;


    /**
     * Runs only when the user declines to resume the cached score, so the following new score
     * starts without a cache file on disk.
     */
    private void deleteCache() {
        File cache = new File(AppConfig.CACHE_FILE_PATH);
        FileUtils.deleteFile(cache, "del copy22 " + cache.getAbsolutePath());
    }

    private void deleteEntry(String fileName) {

        // Lookup and deletion happen only inside the dialog callback, after the user confirms; the
        // directory is created if missing, and a null listFiles result is skipped.
        FileDialogs.showDeleteDialog(this, fileName, () -> {
            File f = new File(AppConfig.COMPOSITION_DIR);
            if (!f.exists()) f.mkdirs();
            File[] files = f.listFiles();
            boolean del = false;
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Matches names exactly; the toast and refresh happen only if a match was
                    // found, so a file already gone since the list was drawn gives no message and
                    // no refresh.
                    if (file.getName().equals(fileName)) {
                        FileUtils.deleteFile(file, "delete my file");
                        del = true;
                    }
                }
            }
            if (del) {
                Toast.makeText(ActivityEntry.this, getText(R.string.composition_delete_suc), Toast.LENGTH_SHORT).show();
                refreshList();
            }
        });
    }


    /**
     * Returns the absolute path of the file in the composition directory whose name equals name,
     * or null when none does; names within one directory are unique, so at most one file matches.
     */
    private String findEntryPath(String name) {
        File f = new File(AppConfig.COMPOSITION_DIR);
        if (!f.exists()) f.mkdirs();
        File[] files = f.listFiles();
        File cacheFile = null;
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().equals(name)) {
                    cacheFile = file;
                }
            }
        }
        if (cacheFile != null) {
            return cacheFile.getAbsolutePath();
        }
        return null;
    }


    /**
     * Only names ending in ".json" are kept, so other files in the directory never appear; order
     * is whatever listFiles returns, with no sorting.
     */
    private void refreshList() {
        File f = new File(AppConfig.COMPOSITION_DIR);
        if (!f.exists()) f.mkdirs();
        fileNames.clear();
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().endsWith(".json")) {
                    fileNames.add(file.getName());
                }
            }
        }
        // The adapter is built once, on the first refresh from onCreate; later refreshes only hand
        // it new data, and its callbacks route back to deleteEntry and the KeyboardActivity
        // launch.
        if (adapter == null) {
            adapter = new AdapterEntryNote(this, new AdapterEntryNote.NoteListener() {
                @Override
                public void onDelete(String name) {
                    deleteEntry(name);
                }

                @Override
                public void onSelect(String name) {
                    // A file removed after the list was drawn makes the tap do nothing.
                    if (findEntryPath(name) == null) {
                        return;
                    }
                    PrefsUtils.put("KEY14", findEntryPath(name));
                    PrefsUtils.put("KEY15", null);
                    startActivity(new Intent(ActivityEntry.this, KeyboardActivity.class));
                }
            });
            rp_entry_list.setAdapter(adapter);
            rp_entry_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        // True only above eight entries: nine files give true, eight give false.
        longList = fileNames.size() > 8;
        adapter.setEntries(fileNames);
        // Exactly one of the empty text and the list is visible at a time.
        if (fileNames.size() <= 0) {
            rp_entry_empty.setVisibility(View.VISIBLE);
            rp_entry_list.setVisibility(View.GONE);
        } else {
            rp_entry_empty.setVisibility(View.GONE);
            rp_entry_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The callback stores keyDrag, armPos and keySpeed before launching, so the values are in
     * preferences when KeyboardActivity starts.
     */
    private void showKeySettings() {
        ChordSpeedDialogs.showChordSpeedDialog(this,
                new ChordSpeedDialogs.SpeedCallback() {
                    @Override
                    public void onSpeedSelected(int keyDrag, int armPos, int keySpeed) {
                        PrefsUtils.put("KEY11", keyDrag);
                        PrefsUtils.put("KEY12", armPos);
                        PrefsUtils.put("KEY13", keySpeed);
                        // a new score: no file, no cache (N1's Integers share these keys)
                        PrefsUtils.put("KEY14", null);
                        PrefsUtils.put("KEY15", null);
                        startActivity(new Intent(ActivityEntry.this, KeyboardActivity.class));
                    }
                }, false);
    }

    /**
     * setContentView must precede ButterKnife.bind, and bind must precede refreshList, which uses
     * rp_entry_list and rp_entry_empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        ButterKnife.bind(this);
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.composition_entry_title));
        refreshList();
        setContentLayout(adContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Three paths: no cache goes straight to the speed dialog; a cache plus confirm resumes it; a
     * cache plus cancel deletes it and then shows the speed dialog.
     */
    @OnClick(R.id.rp_entry_new)
    public void onNewClicked() {

        File cache = new File(AppConfig.CACHE_FILE_PATH);
        if (!cache.exists()) {
            showKeySettings();
        } else {
            ChordSpeedDialogs.showFindCacheDialog(this,
                    new ChordSpeedDialogs.FindCacheCallback() {
                        @Override
                        public void onConfirm() {
                            PrefsUtils.put("KEY15", "cacheExist");
                            PrefsUtils.put("KEY14", null);
                            startActivity(new Intent(ActivityEntry.this, KeyboardActivity.class));
                        }

                        @Override
                        public void onCancel() {
                            deleteCache();
                            showKeySettings();
                        }
                    });
        }
    }

    /**
     * Also runs right after onCreate, so the first start lists the directory twice; later resumes
     * pick up files changed while the screen was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }
}
