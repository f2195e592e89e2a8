/*
 * Shows one song as a two-stave score and starts playing it five seconds after the screen opens.
 * The song is a Composer read from preferences under KEY10. setupScore applies fixed colours,
 * spacing, clefs, time and key signature to the score view. renderSong loads the song's JSON into
 * the view and attaches the ScorePlayer to it. If loading fails, player stays null and the delayed
 * play does nothing.
 */
package cn.welnonex.composition;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import compose.Composer;

import org.json.JSONObject;

import ro.belnebex.music_score.FM_Score;
import ro.belnebex.music_score.ScorePlayer;

public class DisplaySongActivity extends AppCompatActivity {

    private FM_Score scoreView;
    private Composer song;
    private ScorePlayer player;
    private final Handler handler = new Handler();


    /**
     * Must run before renderSong, which skips loading when scoreView is null.
     */
    private void setupScore() {
        scoreView = (FM_Score) findViewById(R.id.stave);
        scoreView.setBackgroundColor(Color.argb(255, 224, 211, 175)); //light yellow
        scoreView.setColor(Color.argb(255, 26, 28, 33)); //near black

        scoreView.setDistanceBetweenStaveLines(7);
        scoreView.setDistanceBetweenStaves(10);
        scoreView.setDistanceBetweenRows(6);
        scoreView.setPaddingE(1);
        scoreView.setPaddingS(4);

        scoreView.setFirstStaveClef(0);
        scoreView.setSecondStaveClef(1);
        scoreView.setTimeSignature(4, 4);
        scoreView.setKeySignature(7);
        scoreView.setCenterVertical(false);
        scoreView.setStartBar(true);
        scoreView.setEndBar(true);
        scoreView.setMultiRow(true);
        scoreView.setAllowZoomPan(true);
        scoreView.setShowBrace(true);

        scoreView.setTrimLastRow(true);

        scoreView.setNotesAlign(4);
        // Starts from an empty staff so only the loaded JSON's notes are shown.
        scoreView.clearStaffNotes();
        scoreView.setVisibility(View.VISIBLE);
        scoreView.setNoteSpacing(10);
    }

    /**
     * A null JSON or an exception while loading leaves player null; the exception is only printed.
     */
    private void renderSong() {
        JSONObject json = song.getData();
        if (json != null) {
            try {
                if (scoreView != null) {
                    scoreView.loadJson(json);
                    player = ScorePlayer.getInstance(getApplicationContext());
                    player.setScore(scoreView, 200);
                    player.setScoreEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_display);
        // renderSong calls song.getData(), so a Composer must be stored under KEY10 before this
        // activity starts.
        this.song = (Composer) PrefsUtils.getObject("KEY10");
        setupScore();
        renderSong();
        // The Handler uses this thread's looper, so player.play() runs on the main thread 5000 ms
        // after creation.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (player != null) {
                    player.play();
                }
            }
        }, 5000); // 5 secs
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so closing within five seconds cancels the
        // scheduled play.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
