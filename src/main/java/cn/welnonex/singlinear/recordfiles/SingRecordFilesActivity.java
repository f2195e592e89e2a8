/*
 * Lists saved recordings and lets the user play, rename or delete them. refreshList brings the
 * database and the recording directory into agreement: records whose file is gone are deleted,
 * files with no record are deleted, and the remaining records go to the adapter and decide whether
 * the empty-state text or the list is shown. A tap stores the record's path, intervals and
 * frequencies in preferences and opens the player screen. A long press opens an options dialog
 * that leads to rename or delete, and both of those end by calling refreshList again.
 */
package cn.welnonex.singlinear.recordfiles;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adformat.SingLinearRecord;

import cn.welnonex.BaseActivity1;
import cn.welnonex.singlinear.SingPlayerActivity;
import cn.cybevel.AppConfig;
import cn.beldelix.FileUtils;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.SingLinearRecordDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingRecordFilesActivity extends BaseActivity1 {


    @BindView(R.id.asr_no_files)
    TextView asr_no_files;
    @BindView(R.id.asr_recycler_files)
    RecyclerView asr_recycler_files;
    private SingRecordAdapter adapter;
    private SingLinearRecordDao recordDao;
    /**
     * Holds the full query result, including rows later found to have no file; only the filtered
     * copy reaches the adapter.
     */
    private List<SingLinearRecord> records;


    /**
     * Needs recordDao, the adapter and the bound views to be set, so onCreate calls it only after
     * creating all of them.
     */
    private void refreshList() {

        List<SingLinearRecord> tem = new ArrayList<>();
        records = recordDao.queryBuilder().list();
        for (SingLinearRecord record : records) {
            File f = new File(record.getPath());
            // A record whose file is missing is deleted from the database and left out of tem, so
            // the list shows only files that exist.
            if (!f.exists()) {
                recordDao.delete(record);
            } else {
                tem.add(record);
            }
        }
        // Chooses between the empty-state text and the list by the filtered count, not by the raw
        // query size.
        if (tem.size() > 0) {
            asr_no_files.setVisibility(View.GONE);
            asr_recycler_files.setVisibility(View.VISIBLE);

        } else {
            asr_no_files.setVisibility(View.VISIBLE);
            asr_recycler_files.setVisibility(View.GONE);
        }
        adapter.replaceRecords(tem);

        // remove files in the record directory that have no database entry
        File[] partnerListFiles = new File(AppConfig.GECHANG_DIR).listFiles();
        // listFiles returns null when the directory does not exist or cannot be read, so both null
        // and an empty array skip the cleanup.
        if (partnerListFiles != null && partnerListFiles.length > 0)
            for (File partnerListFile : partnerListFiles) {
                // A file is kept only if some record's stored path equals its absolute path
                // exactly, so stored paths must be absolute and written in the same form for files
                // to survive this pass.
                SingLinearRecord mCebuPlayerPartnerList = recordDao.queryBuilder().where(SingLinearRecordDao.Properties.Path.eq(partnerListFile.getAbsolutePath())).unique();
                if (mCebuPlayerPartnerList == null)
                    FileUtils.deleteFile(partnerListFile, "refreshList del");
            }
    }


    /**
     * After confirmation, removes the database row first, then the file, then rebuilds the list.
     */
    public void showDeleteDialog(final SingLinearRecord record) {
        final File file = new File(record.getPath());

        new MaterialDialog.Builder(this)
                .title(R.string.com_delete_file)
                .content(getString(R.string.com_delete) + " " + file.getName())
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        recordDao.delete(record);
                        FileUtils.deleteFile(file, "showDeleteDialog");
                        refreshList();
                    }
                })
                .show();

    }

    /**
     * Asks for a new name of 2 to 16 characters and moves the file to GECHANG_DIR followed by that
     * name and ".wav".
     */
    public void showRenameDialog(final SingLinearRecord record) {
        final File file = new File(record.getPath());

        new MaterialDialog.Builder(this)
                .title(getString(R.string.com_rename) + " " + file.getName())
                .content(R.string.com_pls_input_new_name)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 16)
                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        String newName = AppConfig.GECHANG_DIR + input.toString() + ".wav";
                        // The record's path changes only when the file system rename succeeds; on
                        // failure the old path stays in the database and the list is just redrawn.
                        if (file.renameTo(new File(newName))) {
                            record.setPath(newName);
                            recordDao.update(record);
                        }
                        refreshList();
                    }
                }).show();
    }

    /**
     * Builds a two-option dialog from a custom layout; each option opens its follow-up dialog for
     * the same record and closes this one.
     */
    public void showOptionsDialog(final SingLinearRecord record) {
        View optionsView = getLayoutInflater().inflate(R.layout.rename_del_layout, null);
        TextView renameView = (TextView) optionsView.findViewById(R.id.rdl_rename);
        TextView deleteView = (TextView) optionsView.findViewById(R.id.rdl_delete);

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(optionsView, false)
                .show();
        dialog.dismiss();

        renameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showRenameDialog(record);
                dialog.dismiss();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDeleteDialog(record);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_record_files);
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.act_asl_record_files));
        setTopBarButtons(false, false);

        // The DAO must exist before refreshList runs at the end of this method, because
        // refreshList queries it at once.
        recordDao =  ((MyApplication) getApplication()).getDaoSession().getSingLinearRecordDao();
        Toast.makeText(this, getString(R.string.act_asl_long_press_del), Toast.LENGTH_SHORT).show();
        adapter = new SingRecordAdapter(this, new SingRecordAdapter.OnRecordActionListener() {
            @Override
            public void onItemClick(SingLinearRecord record) {
                // Passes the selection to SingPlayerActivity through preferences under these keys
                // rather than through the Intent.
                PrefsUtils.put("KEY17", record.getPath());
                PrefsUtils.put("KEY18", record.getIntervals());
                PrefsUtils.put("KEY19", record.getFrequencies());
                startActivity(new Intent(SingRecordFilesActivity.this, SingPlayerActivity.class));
            }

            @Override
            public void onItemLongClick(SingLinearRecord record) {
                showOptionsDialog(record);
            }
        });

        asr_recycler_files.setAdapter(adapter);
        asr_recycler_files.setLayoutManager(new LinearLayoutManager(this));
        refreshList();
    }
}
