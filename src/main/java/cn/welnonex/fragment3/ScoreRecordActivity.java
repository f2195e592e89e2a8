/*
 * Screen listing stored practice scores through AdapterScore, loaded from ScoreRecords when it is
 * created. The top-bar action opens a confirmation dialog whose positive button resets the stored
 * scores and reloads the list, so the emptied state shows at once.
 */
package cn.welnonex.fragment3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.raldanix.basehelper.ScoreRecords;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** 显示用户练习记录的界面
 *
 */
public class ScoreRecordActivity extends BaseActivity1 {
    @BindView(R.id.asr_recycler)
    RecyclerView asr_recycler;

    private AdapterScore adapter;

    /**
     * Needs adapter from onCreate to exist first, and re-reads every entry from storage on each
     * call.
     */
    private void loadScores(){
        adapter.setScores(ScoreRecords.loadScoreEntries(this));
    }

    @Override
    public void onTopBarAction() {
        showClearDialog();
    }

    /** 显示清理数据对话框
     *
     */
    public void showClearDialog(){
        // Only a positive button is set, so stored scores are reset only when the user confirms.
        new MaterialDialog.Builder(this)
                .title(R.string.activity_score_clear)
                .content(getString(R.string.activity_score_clear_alert))
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ScoreRecords.resetScores(ScoreRecordActivity.this);
                        loadScores();
                    }
                }).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_record);
        // Binding must come before any use of asr_recycler, which stays null until then.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg3_score));
        setTopBarButtons(false,true);
        setSettingIconRes(R.drawable.score_eraser);


        asr_recycler.setLayoutManager(new LinearLayoutManager(this));
        // Built before setAdapter and loadScores, since loadScores calls into it.
        adapter = new AdapterScore(this);

        asr_recycler.setAdapter(adapter);
        loadScores();
    }
}
