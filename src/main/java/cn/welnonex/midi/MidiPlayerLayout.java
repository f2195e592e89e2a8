/*
 * A runnable on the main looper repeats every 50 ms. Each run turns the time since play into a
 * pulse and sounds the notes that started since the last run. It then scrolls the sheet and
 * redraws the piano, which reads getPulse to shade keys. pause keeps the pulse, so play resumes
 * there. stop sets the pulse back to -1 and tells the listener. setSong must come before play,
 * because each step uses both the song and the sheet.
 */
package cn.welnonex.midi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.raldanix.basehelper.PianoNoteHelper;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import java.util.List;

/**
 * The player bar: play / pause and stop. It plays the song's notes on the app's piano sounds at
 * the song's tempo, and moves the sheet and the piano along with it.
 */
public class MidiPlayerLayout extends LinearLayout {
    /** Told when playback stops. */
    public interface SaveNodesListener {
        void onSaveNodes();
    }

    /**
     * Steps are 50 ms apart, so a note may sound up to that long after its time.
     */
    private static final int FRAME_MS = 50;

    /**
     * Bound to the main looper so that step can touch views and the audio player from the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Button playButton;
    private MidiSong song;
    private SheetMusicView sheet;
    private PianoView piano;
    private SaveNodesListener saveNodesListener;
    private boolean playing;
    /** The pulse reached, -1 when stopped. */
    private double pulse = -1;
    private double startPulse;
    private long startTime;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Elapsed ms times 1000 gives µs, divided by tempo gives quarter notes, times pulses
            // per quarter gives pulses. At tempo 500000 and 480 per quarter, one second gives 960
            // pulses.
            double now = startPulse + (SystemClock.uptimeMillis() - startTime) * 1000.0 * song.pulsesPerQuarter / song.tempo;
            AudioController audio = AudioController.getInstance(getContext());
            for (List<MidiSong.Note> track : song.tracks) {
                for (MidiSong.Note note : track) {
                    // Each track is sorted by start, so the scan of a track ends at the first note
                    // past now.
                    if (note.start > now) {
                        break;
                    }
                    // the piano's 88 keys run from A0 (MIDI 21) in order
                    if (note.start > pulse && note.number >= 21 && note.number <= 108) {
                        audio.playNote(PianoNoteHelper.SCALE_ENTITIES[note.number - 21].getName());
                    }
                }
            }
            // Saved after the scan, so the next run sounds only notes after this point, and
            // getPulse reports it.
            pulse = now;
            // Once past the song's last event, stop resets the pulse and tells the listener.
            if (now > song.totalPulses) {
                stop();
                return;
            }
            sheet.showPulse((int) now);
            if (piano != null) {
                piano.invalidate();
            }
            // Re-posts itself; pause removes the pending run, which ends the loop.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public MidiPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        playButton = addButton(R.string.midi_play);
        // One button toggles: its label reads pause while playing and play otherwise.
        playButton.setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                play();
            }
        });
        addButton(R.string.midi_stop).setOnClickListener(v -> stop());
    }

    private Button addButton(int text) {
        Button button = new Button(getContext());
        button.setText(text);
        // Width 0 with weight 1 makes the buttons share the bar equally.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPiano(PianoView piano) {
        this.piano = piano;
    }

    public void setSaveNodesListener(SaveNodesListener listener) {
        saveNodesListener = listener;
    }

    public void setSong(MidiSong song, MidiOptions options, SheetMusicView sheet) {
        // Stops first, so no pending step reads the new song against the old pulse; a run in
        // progress still notifies the listener.
        stop();
        this.song = song;
        this.sheet = sheet;
    }

    /** The pulse being played, -1 when stopped. */
    public int getPulse() {
        return (int) pulse;
    }

    public void play() {
        // A second play while running is ignored, so two step loops never run at once.
        if (song == null || playing) {
            return;
        }
        playing = true;
        playButton.setText(R.string.midi_pause);
        // After a stop the pulse is -1, so play starts at 0; after a pause it resumes at the
        // paused pulse. Notes starting exactly there are not replayed, because the scan wants
        // start > pulse.
        startPulse = Math.max(pulse, 0);
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(step);
        playButton.setText(R.string.midi_play);
    }

    public void stop() {
        // The listener hears only when a step has run. Stopping an idle player, as setSong does,
        // or stopping before the first step, stays silent.
        boolean wasStarted = pulse >= 0;
        pause();
        pulse = -1;
        if (sheet != null) {
            // Redrawn for the stopped state; the piano shades nothing at pulse -1.
            sheet.invalidate();
        }
        if (piano != null) {
            piano.invalidate();
        }
        if (wasStarted && saveNodesListener != null) {
            saveNodesListener.onSaveNodes();
        }
    }

    public void release() {
        // With no song, play returns at once until setSong is called again.
        stop();
        song = null;
    }
}
