/*
 * Builds one sight-singing exercise: a random run of notes above a random start key, a preview
 * score that shows them, and a playback score filled from what was heard. The constructor reads
 * the note count, tempo and black-key setting from shared preferences, draws the notes into keys
 * and lays out the preview. While the user sings, callers record detected keys per position with
 * addNote; fillPlayScore then takes each position's most frequent key and writes it into the
 * playback score. reset restores the blank playback score and empties the collected notes,
 * frequencies and picked keys so a new attempt can be recorded.
 */
package cn.raldanix.n3_xuanlv;

import android.content.Context;
import android.content.SharedPreferences;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;
import cn.raldanix.p14_common.NoteCell;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

import compose.ComposeCompare;
import compose.Composer;
import compose.ScoreDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SingSessionBuilder extends NoteSequenceGenerator {
    private List<NoteCell> keys;
    private List<TimedNote> noteEvents;//每一次按键事件
    private List<AutoPlayEntity> playedKeys;//每个位置出现最多的按键
    private List<Double> frequencies;

    private Context context;
    /**
     * These field defaults match the fallbacks used by the preference loaders below.
     */
    private int singCount = 8;
    private int tempo = 96;
    private boolean allowBlackKeys;

    private Composer previewScore;
    private Composer playScore;
    /**
     * playScore gets notes only in fillPlayScore; initialScore is a copy taken before any note is
     * added, and reset restores from it.
     */
    private Composer initialScore;
    private int durationMs;


    public SingSessionBuilder(Context context) {
        this.context = context;
        this.keys = new ArrayList<>();
        this.playedKeys = new ArrayList<>();
        this.frequencies = new ArrayList<>();
        this.noteEvents = new ArrayList<>();

        singCount = loadSingCount();
        tempo = loadSpeed();
        allowBlackKeys = loadHaveChange();

        Random random = new Random();
        // The start index is always between DEFAULT_MIN_KEY_INDEX and DEFAULT_MAX_KEY_INDEX - 2, so
        // the two keys above it are in range and at least one of them is white.
        int ref_in = random.nextInt(PlaybackSettings.DEFAULT_MAX_KEY_INDEX) % (PlaybackSettings.DEFAULT_MAX_KEY_INDEX-PlaybackSettings.DEFAULT_MIN_KEY_INDEX-1) + PlaybackSettings.DEFAULT_MIN_KEY_INDEX;
        String rawLv = "";
        while (keys.size() < singCount) {
            // Each draw picks one of the 12 keys above the start, from ref_in+1 to ref_in+12.
            // Draws past DEFAULT_MAX_KEY_INDEX, and black keys when they are not allowed, are
            // simply redrawn, so the same key can appear more than once.
            int index = random.nextInt(12) + ref_in + 1;
            if (index > PlaybackSettings.DEFAULT_MAX_KEY_INDEX)
                continue;
            AutoPlayEntity entity = PianoNoteHelper.SCALE_ENTITIES[index];
            if (!allowBlackKeys && entity.getType() == Piano.PianoKeyType.BLACK)
                continue;
            int[] offsets = PianoNoteHelper.getColorAndGroupOffset(entity);
            NoteCell cell = new NoteCell(entity, offsets[0], offsets[1]);
            cell.setNodeValue(PianoNoteHelper.getScaleDegree(entity));
            keys.add(cell);
            rawLv += ", " + entity.getName();
        }
        buildScores();
    }

    private void pickMostFrequentKeys() {
        // Positions run from 0 to singCount-1, and each adds exactly one entry to playedKeys,
        // either its winning key or a placeholder.
        for (int i = 0; i < singCount; i++) {
            List<TimedNote> currentNotes = new ArrayList<>();
            for (TimedNote item : noteEvents) {
                if (item.index == i)
                    currentNotes.add(item);
            }
            // Counts are keyed by key name. A KeyStat keeps the first event seen for its name, and
            // that event's key is the one reported.
            Map<String, KeyStat> stats = new HashMap<>();
            for (TimedNote note : currentNotes) {
                KeyStat stat = stats.get(note.key.getName());
                if (stat == null) {
                    stat = new KeyStat(note.key.getName(), note, 1);
                    stats.put(stat.name, stat);
                } else {
                    stat.count += 1;
                    stats.put(stat.name, stat);
                }
            }
            AutoPlayEntity majorKey = null;
            int majorCount = -1;
            // Only a strictly greater count replaces the leader, so on a tie the winner is
            // whichever name the HashMap iteration reaches first. For example, counts C4=3, D4=3,
            // E4=1 yield C4 or D4 depending on that order.
            for (Map.Entry<String, KeyStat> entry : stats.entrySet()) {
                if (entry.getValue().count > majorCount) {
                    majorCount = entry.getValue().count;
                    majorKey = entry.getValue().note.key;
                }
            }
            if (majorKey != null)
                playedKeys.add(majorKey);
            else {
                AutoPlayEntity entity = new AutoPlayEntity(Piano.PianoKeyType.WHITE, -1, -1, -1L);
                playedKeys.add(entity);
            }
        }
    }

    private void buildScores() {
        previewScore = new Composer("DO", "4/4", "treble", String.valueOf(tempo), 0);
        previewScore.style = ScoreDefaults.style;
        previewScore.noteType = ScoreDefaults.noteType;
        playScore = new Composer("DO", "4/4", "treble", String.valueOf(tempo), 0);
        playScore.style = ScoreDefaults.style;
        playScore.noteType = ScoreDefaults.noteType;
        initialScore = playScore.clone();
        // One quarter note per beat: 8 notes at 96 bpm give 8*60000/96 = 5000 ms.
        durationMs = (int) (singCount * 60 * 1000.0f / tempo);
        // current is the beat number within the bar (1 to 4), passed as the note's last argument.
        int current = 1;
        for (int i = 0; i < keys.size(); i++) {
            AutoPlayEntity entity = keys.get(i).getEntity();
            // The group is the octave in the score's notation ("a/4" is A4), as fillPlayScore writes it.
            int group = entity.getGroup();
            String note = PianoNoteHelper.getNoteName(entity.getPosition(), entity.getType() == Piano.PianoKeyType.WHITE);
            previewScore.addKeyNote(note + "/" + group, "q", "up", "", "0", "", "0", "0", current + "");
            current++;
            // Four quarter notes fill a 4/4 bar, so a bar line follows notes 4, 8 and so on; for
            // example, i=3 gives (3+1)%4 == 0.
            if ((i + 1) % 4 == 0) {
                previewScore.addBar();
                //每小节重新从1计数
                current = 1;
            }
        }
    }

    /**
     * All three settings share the KEY_USER_OPER_INFO preference file. Missing keys fall back to 8
     * notes, 96 bpm and white keys only.
     */
    private int loadSingCount() {
        SharedPreferences sp = context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        return sp.getInt("VALUE_DIFF_SING_COUNT", 8);
    }

    private boolean loadHaveChange() {
        SharedPreferences sp = context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        return sp.getBoolean("VALUE_SING_HAVE_CHANGE", false);
    }

    private int loadSpeed() {
        SharedPreferences sp = context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        return sp.getInt("VALUE_DIFF_SING_SPEED", 96);
    }

    public void reset() {
        // Cloning again leaves initialScore itself empty, so it can serve every later reset.
        playScore = initialScore.clone();
        frequencies.clear();
        noteEvents.clear();
        playedKeys.clear();
    }

    /**
     * index is the note position (0 to singCount-1) that the detected key belongs to;
     * pickMostFrequentKeys never counts events with any other index.
     */
    public void addNote(int index, AutoPlayEntity entity) {
        TimedNote note = new TimedNote(index, entity);
        noteEvents.add(note);
    }

    public void addFrequency(double feq) {
        frequencies.add(feq);
    }


    /**
     * Each call appends to both playedKeys and playScore, so call reset between attempts or the
     * second fill will follow the first.
     */
    public void fillPlayScore() {
        pickMostFrequentKeys();
        int current = 1;
        for (int i = 0; i < playedKeys.size(); i++) {
            AutoPlayEntity entity = playedKeys.get(i);
            int group = entity.getGroup();
            String note = PianoNoteHelper.getNoteName(entity.getPosition(), entity.getType() == Piano.PianoKeyType.WHITE);
            if (entity.getGroup() >= 0)
                playScore.addKeyNote(note + "/" + group, "q", "up", "", "0", "", "0", "0", current + "");
            else
                playScore.addKeyNote("R", "q", "up", "", "0", "", "0", "0", current + "");
            current++;
            if ((i + 1) % 4 == 0) {
                playScore.addBar();
                //每小节重新从1计数
                current = 1;
            }
        }
        playScore.getComposeJson();
    }

    public Composer getInitialScore() {
        return initialScore;
    }

    public int getSingCount() {
        return singCount;
    }

    public Composer getScore() {
        return playScore;
    }

    /**
     * Returns the live list, which reset clears.
     */
    public List<Double> getFrequencies() {
        return frequencies;
    }

    public Composer getPreviewScore() {
        return previewScore;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public boolean isScoreChanged() {
        return ComposeCompare.compareKeys(playScore.data, previewScore.data);
    }

    public List<NoteCell> getKeys() {
        return keys;
    }

    /**
     * One detection event: the position being sung and the key heard there.
     */
    private class TimedNote {
        public TimedNote(int index, AutoPlayEntity key) {
            this.key = key;
            this.index = index;
        }

        public AutoPlayEntity key;
        public int index;
    }

    /**
     * Tally for one key name at one position, together with the first event that introduced that
     * name.
     */
    private class KeyStat {
        public KeyStat(String name, TimedNote note, int count) {
            this.name = name;
            this.note = note;
            this.count = count;
        }

        public String name;
        public TimedNote note;
        public int count;
    }
}
