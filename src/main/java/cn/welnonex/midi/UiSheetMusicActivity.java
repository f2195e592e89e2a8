/*
 * Shows a MIDI file's sheet music with a piano and player controls. onCreate reads the file named
 * by the intent URI and parses it, finishing the activity if parsing fails. It then builds options
 * from saved preferences plus any options stored under the file's CRC32, and posts a
 * RenderSheetTask one second later. The package-private view and song fields are read by
 * ApplyRenderRunnable. A tap toggles the player controls, and shown controls hide after five
 * seconds.
 */
package cn.welnonex.midi;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.screen.ScreenManager;
import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

import java.util.zip.CRC32;

public class UiSheetMusicActivity extends BaseActivity1 {
    public static final String EXTRA_TITLE_ID = "MidiTitleID";
    PianoView pianoView;
    SheetMusicView sheetMusicView;
    TextView loadingView;
    LinearLayout linearLayout;
    MidiPlayerLayout playerLayout;
    RelativeLayout rootLayout;
    MidiSong midiSong;
    private long fileChecksum;
    private MidiOptions options;
    /**
     * True while a hide runnable is pending, so taps cannot queue more than one.
     */
    private boolean hideScheduled = false;

    private void renderSheet(MidiOptions options) {
        new Handler().postDelayed(new RenderSheetTask(this, options), 1000);
    }

    /**
     * Schedule a task to hide the midi player buttons after 5 seconds,
     * unless one is already scheduled.
     */
    private void scheduleControlsHide() {
        // Repeated taps add no new hide, so the first pending hide still fires five seconds after
        // the tap that scheduled it.
        if (hideScheduled == true) {
            return;
        }
        hideScheduled = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playerLayout.setVisibility(View.GONE);
                // Cleared here so the next time the controls are shown, a new hide gets scheduled.
                hideScheduled = false;
            }
        }, 5000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.midi_activity_sheet_music);
        setTopBarButtons(false, false);

        rootLayout = findViewById(R.id.asm_root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.m_main_bg));
        linearLayout = findViewById(R.id.asm_linear1);
        playerLayout = findViewById(R.id.asm_midi_player_layout);

        pianoView = findViewById(R.id.asm_piano_view);
        sheetMusicView = findViewById(R.id.asm_sheet_music_view);
        loadingView = findViewById(R.id.asm_loading);
        ScreenManager.getInstance(this).enableFullscreen(this);
        ScreenManager.getInstance(this).keepScreenOn(this);

        Uri uri = getIntent().getData();
        String title = getIntent().getStringExtra(EXTRA_TITLE_ID);
        if (title == null) {
            title = uri.getLastPathSegment();
        }
        SongEntry entry = new SongEntry(uri, title);
        byte[] data;
        try {
            // On MidiFileException the activity finishes and returns before any option or render
            // setup.
            data = entry.readData(this);
            midiSong = new MidiSong(data, title);
        } catch (MidiFileException e) {
            finish();
            return;
        }
        setActionBarTitle(title);

        options = new MidiOptions(midiSong);
        CRC32 crc = new CRC32();
        crc.update(data);
        // The key is derived from the file's bytes, so the same content finds the same saved
        // options whatever its name or path.
        fileChecksum = crc.getValue();

        SharedPreferences settings = getPreferences(0);
        // Stored general settings override the song-based defaults; per-file options are merged on
        // top of them afterward.
        options.scrollVert = settings.getBoolean("scrollVert", false);
        options.shade1Color = settings.getInt("shade1Color", options.shade1Color);
        options.shade2Color = settings.getInt("shade2Color", options.shade2Color);
        options.showPiano = settings.getBoolean("showPiano", true);

        String json = settings.getString("" + fileChecksum, null);
        MidiOptions jsonOptions = MidiOptions.fromJson(json);
        // The merge happens only when fromJson returns options, for example when something was
        // saved under this checksum.
        if (jsonOptions != null) {
            options.merge(jsonOptions);
        }
        playerLayout.setPiano(pianoView);
        playerLayout.setSaveNodesListener(new MidiPlayerLayout.SaveNodesListener() {
            @Override
            public void onSaveNodes() {

            }
        });
        // After a delay, render the sheet music
        renderSheet(options);
    }


    @Override
    protected void onDestroy() {
        if (playerLayout != null) {
            playerLayout.release();
        }
        super.onDestroy();
    }

    /**
     * If the MidiPlayerLayout is not visible, show it and schedule
     * a task to hide it; otherwise hide it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Both GONE and INVISIBLE count as hidden.
        if (playerLayout.getVisibility() == View.GONE || playerLayout.getVisibility() == View.INVISIBLE) {
            playerLayout.setVisibility(View.VISIBLE);
            scheduleControlsHide();
        } else {
            // Hiding here leaves any pending hide in place, and hideScheduled stays true until it
            // runs. Showing the controls again within that window schedules nothing new, so the
            // pending hide removes them.
            playerLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
