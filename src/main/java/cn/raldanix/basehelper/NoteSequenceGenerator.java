package cn.raldanix.basehelper;

import android.content.Context;

import cn.zhiyin.MyApplication;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One practice question. It holds its notes, the index of the middle note, a beat label and a
 * register flag.
 */
public class NoteSequenceGenerator {
    public static final int HIGH = 1, MID = 0, LOW = -1;

    private List<AutoPlayEntity> entities;
    private int midIndex;
    private String beatNumber;
    private int highFlag = 0;

    /**
     * The saved "black keys" setting (VALUE_HAVE_CHANGE): while it is false, the questions draw
     * their keys again until they are white.
     */
    protected boolean whiteKeysOnly;

    public NoteSequenceGenerator() {
        entities = new ArrayList<>();
        // Building a subject overwrites the global range with the user's stored low and high
        // values.
        PlaybackSettings.lowKey = MyApplication.getPianoLow();
        PlaybackSettings.highKey = MyApplication.getPianoHigh();
        whiteKeysOnly = MyApplication.getContext().getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE)
                .getBoolean("VALUE_HAVE_CHANGE", false);
    }

    /** A random key index from lowKey to highKey. */
    public int pickRandomKey() {
        return new Random().nextInt(PlaybackSettings.highKey) % (PlaybackSettings.highKey - PlaybackSettings.lowKey + 1) + PlaybackSettings.lowKey;
    }

    /** A random key index at least an octave below highKey, for questions that climb an octave. */
    public int pickRandomKeyBelowTop() {
        int index = pickRandomKey();
        return PlaybackSettings.highKey - index < 12 ? PlaybackSettings.highKey - 12 : index;
    }

    public void addEntity(AutoPlayEntity entity) {
        entities.add(entity);
    }

    public List<AutoPlayEntity> getEntities() {
        return entities;
    }

    public int getSequenceLength() {
        return midIndex;
    }

    public void setSequenceLength(int index) {
        midIndex = index;
    }

    public String getName2() {
        return beatNumber;
    }

    public void setName(String beatNumber) {
        this.beatNumber = beatNumber;
    }

    public int getDirection() {
        return highFlag;
    }

    private void setHighFlag(int flag) {
        this.highFlag = flag;
    }

    /**
     * The values are only classified, not stored. Max is checked first, so (10, 80) gives HIGH
     * even though min is below 15.
     */
    public void updateDirection(int min, int max) {
        if (max > 75) {
            setHighFlag(HIGH);
        } else if (min < 15) {
            setHighFlag(LOW);
        } else {
            setHighFlag(MID);
        }
    }
}
