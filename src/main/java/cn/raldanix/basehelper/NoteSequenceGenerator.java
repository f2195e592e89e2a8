package cn.raldanix.basehelper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zhiyin.MyApplication;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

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
    protected boolean blackKeysAllowed;

    public NoteSequenceGenerator() {
        entities = new ArrayList<>();
        // Building a subject overwrites the global range with the user's stored low and high
        // values.
        PlaybackSettings.lowKey = MyApplication.getPianoLow();
        PlaybackSettings.highKey = MyApplication.getPianoHigh();
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        blackKeysAllowed = sp.getBoolean("VALUE_HAVE_CHANGE", false);
        // The singing range of the voice preset chosen in PraSettingActivity.
        PlaybackSettings.DEFAULT_MIN_KEY_INDEX = sp.getInt("VALUE_SHI_CHANG_LOW", PlaybackSettings.DEFAULT_MIN_KEY_INDEX);
        PlaybackSettings.DEFAULT_MAX_KEY_INDEX = sp.getInt("VALUE_SHI_CHANG_HIGH", PlaybackSettings.DEFAULT_MAX_KEY_INDEX);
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

    /** A random key index from lowKey to highKey, a white key unless black keys are allowed. */
    public int pickRandomKey() {
        Random random = new Random();
        int index;
        do {
            index = random.nextInt(PlaybackSettings.highKey - PlaybackSettings.lowKey + 1) + PlaybackSettings.lowKey;
        } while (!blackKeysAllowed && PianoNoteHelper.SCALE_ENTITIES[index].getType() == Piano.PianoKeyType.BLACK);
        return index;
    }

    /** A random key index at least an octave below highKey, for questions that climb an octave. */
    public int pickRandomKeyBelowTop() {
        // A range of less than 13 keys holds no start an octave below the top but the lowest one.
        if (PlaybackSettings.highKey - PlaybackSettings.lowKey < 13) {
            return PlaybackSettings.highKey - 12;
        }
        int index;
        do {
            index = pickRandomKey();
        } while (PlaybackSettings.highKey - index < 12);
        return index;
    }
}
