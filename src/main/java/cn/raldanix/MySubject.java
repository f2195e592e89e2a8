package cn.raldanix;

import cn.zhiyin.MyApplication;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One practice question. It holds its notes, the index of the middle note, a beat label and a
 * register flag.
 */
public class MySubject {
    public static final int HIGH = 1, MID = 0, LOW = -1;

    private List<AutoPlayEntity> entities;
    private int midIndex;
    private String beatNumber;
    private int highFlag = 0;

    public MySubject() {
        entities = new ArrayList<>();
        // Building a subject overwrites the global range with the user's stored low and high
        // values.
        ConfigPractise.MIN_SOUND = MyApplication.getPianoLow();
        ConfigPractise.MAX_SOUND = MyApplication.getPianoHigh();
    }

    public void addAutoPlayEntity(AutoPlayEntity entity) {
        entities.add(entity);
    }

    public List<AutoPlayEntity> getEntities() {
        return entities;
    }

    public int getMidIndex() {
        return midIndex;
    }

    public void setMidIndex(int index) {
        midIndex = index;
    }

    public String getBeatNumber() {
        return beatNumber;
    }

    public void setBeatNumber(String beatNumber) {
        this.beatNumber = beatNumber;
    }

    public int getHighFlag() {
        return highFlag;
    }

    private void setHighFlag(int flag) {
        this.highFlag = flag;
    }

    /**
     * The values are only classified, not stored. Max is checked first, so (10, 80) gives HIGH
     * even though min is below 15.
     */
    public void setMinAndMax(int min, int max) {
        if (max > 75) {
            setHighFlag(HIGH);
        } else if (min < 15) {
            setHighFlag(LOW);
        } else {
            setHighFlag(MID);
        }
    }
}
