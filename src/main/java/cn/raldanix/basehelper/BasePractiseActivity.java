/*
 * Base screen for practice exercises. On creation it loads the score label strings, registers with
 * EventBus, shows a hint toast and checks the recording and storage permissions; on destroy it
 * unregisters and releases the mixer. Subclasses call setRecordKeys before scoring, so that
 * addScore and resetScore write to per-exercise keys in ScoreRecords. The score text joins the
 * session score with the stored best score. The VALUE_PLAY_STANDARD preference, which
 * PraSettingActivity writes, is reread on each resume; playSoundIfEnabled uses it to decide
 * whether the note held in pianoNote is played, and playStandardSoundAsync plays that note on a
 * worker thread.
 */
package cn.raldanix.basehelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.event.CodeHolder;
import cn.welnonex.BaseActivity1;
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.p14_common.NoteCell;
import cn.cybevel.SharedPrefs;
import cn.widget.DialogFactory;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePractiseActivity extends BaseActivity1 {
    private String scoreCurrentText;
    private String scoreHistoryText;

    /**
     * These keys are empty until setRecordKeys is called, and ScoreRecords receives them exactly
     * as they are stored here.
     */
    private String recordKey = "";
    private String recordTimesKey = "";
    private String recordCountKey = "";
    private int score = 0;
    private String score4SpaceText;
    /**
     * pausePlaybackFor clears this flag and sets it back after its delay, and isPlayEnabled also
     * requires the app-wide sound switch.
     */
    private boolean playEnabled = true;

    /**
     * onResume, showFirstAlert and playSoundIfEnabled all reread this from preferences, so a
     * change made on the settings screen applies when the user comes back.
     */
    protected boolean playStandard = true;//是否播放标准音

    protected final NoteCell pianoNote = new NoteCell(PianoNoteHelper.SCALE_ENTITIES[48], 0, 0);//初始A4


    /** 播放标准音(内部方法，勿直接调用)*/
    private void playStandardSound() {
        // This blocks the calling thread for 1.5 s after the note starts; playStandardSoundAsync
        // runs it on a worker thread, while playSoundIfEnabled runs it on whatever thread calls
        // it.
        try {
            AudioController.getInstance(this).playNote(pianoNote.getEntity().getName());
            Thread.sleep(1500L);
        } catch (Exception var2) {
            var2.printStackTrace();
        }
    }


    private void checkPermissions() {
        // After a refused agreement the user only gets a toast and no permission is requested.
        if (SharedPrefs.isPrivacyDenied()) {
            Toast.makeText(this, getString(R.string.dlg_agree_deny_alert), Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPrefs.isPermissionDenied();

        @SuppressLint("InlinedApi")
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The first permission that is not granted triggers one request through
        // checkPermissionsAndStart with request code 100, and the loop then stops, so each call
        // makes at most one request.
        for (String permission : permissions
                ) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                checkPermissionsAndStart(100, getString(R.string.permission_alert_mode1));
                break;
            }
        }

    }

    private Dialog dialog = null;
    /**
     * The dialog is skipped once the stored flag is true. Confirming sets the flag and opens the
     * settings screen, while cancelling stores false, so the dialog appears again on the next
     * call.
     */
    protected void showDeclarationDialog(){
        boolean aa = SharedPrefs.isYinyuAlertShown(this);
        if (aa) return;

        // Any earlier instance is dismissed first, so repeated calls do not stack dialogs.
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }

        dialog = DialogFactory.createDeclarationDialog(this, new DialogFactory.DialogCallback(){

            @Override
            public void onConfirm() {
                startActivity(new Intent(BasePractiseActivity.this, PraSettingActivity.class));
                SharedPrefs.setYinyuAlertShown(BasePractiseActivity.this, true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                SharedPrefs.setYinyuAlertShown(BasePractiseActivity.this, false);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Returns the best score stored under recordKey, which is empty until setRecordKeys runs.
     */
    protected int getHistoryCount(){
        return ScoreRecords.getHistoryScore(this,recordKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_base);

        MyApplication.onPractiseCreated();

        EventBus.getDefault().register(this);

        setTopBarButtons(false, true);

        scoreCurrentText=getString(R.string.com_score_current);
        scoreHistoryText=getString(R.string.com_score_history);
        score4SpaceText=getString(R.string.com_score_4space);

        Toast.makeText(this, getString(R.string.com_he_alert), Toast.LENGTH_SHORT).show();

        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        AutoPlayAudioMixer.release();
    }

    /**
     * The Handler is created on the main thread, so the sound named by event.getCode() is stopped
     * there 800 ms after the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStopPianoSound(CodeHolder event) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioController.getInstance(getApplicationContext()).stopSound(event.getCode());
            }
        },800);
    }


    @Override
    public void onResume() {
        super.onResume();

        loadPlaySetting();
    }

    public static String getFixedKey(){
        return "4554";
    }
    /** 获取分数文本(内部方法，勿直接调用)*/
    protected String getScoreText() {
        // Example: with a session score of 3 and a stored best of 5, the text is the current
        // label, then 3, the spacer, the history label and 5.
        return scoreCurrentText + score + score4SpaceText + scoreHistoryText + getHistoryCount();
    }
    /** 将分数+1(内部方法，勿直接调用)*/
    protected String addScore() {
        // Every correct answer is recorded in the times and count totals. The best score is
        // overwritten only when it is exceeded: with a best of 4, reaching 5 saves 5, so the
        // returned text already shows the new best.
        score++;
        ScoreRecords.recordAnswer(this, recordTimesKey, recordCountKey, true);
        if(score>getHistoryCount()) {
            ScoreRecords.saveHistoryScore(this, recordKey, score);
        }

        return scoreCurrentText + score + score4SpaceText + scoreHistoryText + getHistoryCount();
    }

    /** 是否可播放*/
    public boolean isPlayEnabled(){return playEnabled && MyApplication.isSoundEnabled();}
    /** 播放标准音*/
    public synchronized void playStandardSoundAsync(){
        // The worker clears soundRunning only after the note and its 1.5 s wait, so calls made
        // during that window are dropped.
        if(soundRunning) return;
        soundRunning = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                playStandardSound();
                soundRunning=false;
            }
        }).start();
    }
    private boolean soundRunning = false;
    /** 重置分数(内部方法，勿直接调用)*/
    protected String resetScore() {
        // A wrong answer sets the streak back to 0 and is recorded with false; the stored best
        // score is left as it is.
        score = 0;
        ScoreRecords.recordAnswer(this, recordTimesKey, recordCountKey, false);

        return scoreCurrentText + score + score4SpaceText + scoreHistoryText + getHistoryCount();
    }
    /** 暂停播放一段时间*/
    public void pausePlaybackFor(int ms){

        // Each call schedules its own restore, so with overlapping calls the first restore to fire
        // turns sound back on. Example: calling 2000 ms and then 2000 ms again 500 ms later turns
        // sound back on at 2000 ms.
        playEnabled=false;
        MyApplication.setSoundEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playEnabled=true;
                MyApplication.setSoundEnabled(true);
            }
        },ms);
    }

    /** 设置记录Key*/
    protected void setRecordKeys(String indexAll){
        // Example: indexAll "3" gives VALUE_SCORE_RECORD3, VALUE_SCORE_RECORD_T3 and
        // VALUE_SCORE_RECORD_C3, and the session score starts again at 0.
        recordKey = "VALUE_SCORE_RECORD" + indexAll;
        recordTimesKey = "VALUE_SCORE_RECORD_T" + indexAll;
        recordCountKey = "VALUE_SCORE_RECORD_C" + indexAll;
        score = 0;
    }

    /** 显示第一次提示~*/
    public void showFirstAlert() {
        loadPlaySetting();
        if (playStandard) {
            Toast.makeText(this, getString(R.string.com_first_alert_a4), Toast.LENGTH_SHORT).show();
        }
    }
    protected void playSoundIfEnabled() {
        loadPlaySetting();
        if (playStandard) {
            playStandardSound();
        }
    }
    private void loadPlaySetting(){
        // This is the same file and key that PraSettingActivity.savePlayStandard writes; the value
        // is true when it has never been set.
        SharedPreferences sharedPreferences = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        playStandard = sharedPreferences.getBoolean("VALUE_PLAY_STANDARD", true);
    }

    @Override
    public void onTopBarAction() {
        startActivity(new Intent(this, PraSettingActivity.class));
    }
}
