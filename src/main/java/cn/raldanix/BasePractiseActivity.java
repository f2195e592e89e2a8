/*
 * Shared base for practice screens. It refuses to open until the global piano view is ready, and
 * it tracks a streak of consecutive correct answers for each exercise. It persists the best streak
 * and the total and correct counts through MyScoreRecord, and it gates playback with a timed
 * readiness flag. A subclass calls setPrefKey to choose its record keys, then incConCorrectCounter
 * or resetConCorrectCounter after each answer; each returns the score line to display. While
 * alive, the activity is registered with EventBus to stop piano sounds on request, and its
 * settings button opens PraSettingActivity.
 */
package cn.raldanix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.welnonex.BaseActivity1;
import cn.velmetia.EStopPianoSound;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePractiseActivity extends BaseActivity1 {
    private String prefKey = "";
    private String prefKey_T = "";
    private String prefKey_C = "";
    private String curStr, historyStr, space4;
    private int conCorrectCounter = 0;
    private boolean isMediaReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_base);
        //the global piano not ready
        if(!MyApplication.isIsPianoViewReady()){
            Toast.makeText(this, getString(R.string.frg2_piano_loading), Toast.LENGTH_SHORT).show();
            finish();
        }

        EventBus.getDefault().register(this);
        setTopNvgBar2RightViewVisible(false, true);

        // The labels are read once and reused by every score line, which is built as current
        // label, streak, spacing, history label, best.
        curStr = getString(R.string.com_score_current);
        historyStr = getString(R.string.com_score_history);
        space4 = getString(R.string.com_score_4space);
    }

    /**
     * Playback counts as ready only when both this screen's flag and the application-wide flag are
     * true.
     */
    public boolean isMediaReady() {
        return isMediaReady && MyApplication.isMediaReady();
    }

    //media stays not ready until the given delay has passed
    public void setMediaReadyAfterSpecTime(int totalTime) {
        isMediaReady = false;
        MyApplication.setIsMediaReady(false);
        // new Handler() binds to the calling thread's looper, so the restore runs there after
        // totalTime milliseconds; for example 1500 keeps both flags false for about 1.5 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isMediaReady = true;
                MyApplication.setIsMediaReady(true);
            }
        }, totalTime);
    }

    /**
     * A suffix such as Ear gives the keys VALUE_SCORE_RECORDEar, VALUE_SCORE_RECORD_TEar and
     * VALUE_SCORE_RECORD_CEar, and switching exercise also restarts the streak.
     */
    protected void setPrefKey(String prefKey) {
        this.prefKey = "VALUE_SCORE_RECORD" + prefKey;
        this.prefKey_T = "VALUE_SCORE_RECORD_T" + prefKey;
        this.prefKey_C = "VALUE_SCORE_RECORD_C" + prefKey;
        conCorrectCounter = 0;
    }

    protected int getHistoryMaxScore() {
        return MyScoreRecord.getScoreRecord(this, prefKey);
    }

    protected String incConCorrectCounter() {
        conCorrectCounter++;
        MyScoreRecord.incTotalAndCorrectCount(this, prefKey_T, prefKey_C, true);
        // Only a streak above the stored best is offered for saving: with a best of 4, the fifth
        // correct answer in a row offers 5.
        if (conCorrectCounter > getHistoryMaxScore()) {
            MyScoreRecord.try2SaveNewScoreRecord(this, prefKey, conCorrectCounter);
        }
        // The best is read again after the possible save instead of reusing the value compared
        // above.
        return curStr + conCorrectCounter + space4 + historyStr + getHistoryMaxScore();
    }

    protected String resetConCorrectCounter() {
        conCorrectCounter = 0;
        MyScoreRecord.incTotalAndCorrectCount(this, prefKey_T, prefKey_C, false);
        return curStr + conCorrectCounter + space4 + historyStr + getHistoryMaxScore();
    }

    @Override
    public void settingClicked() {
        startActivity(new Intent(BasePractiseActivity.this, PraSettingActivity.class));
    }

    protected String getInitString() {
        return curStr + conCorrectCounter + space4 + historyStr + getHistoryMaxScore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStopPianoSound(final EStopPianoSound event) {
        // The stop is deferred 800 ms after the event arrives on the main thread, and the stream
        // id to stop comes from the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PractiseAudioUtils.getInstance(BasePractiseActivity.this.getApplicationContext()).stopSoundByRawId(event.getStreamId());
            }
        }, 800);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
