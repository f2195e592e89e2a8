/*
 * Builds one random four-note chord question at construction time and prepares its notes and mixed
 * audio through the inherited AutoPlayAudioMixer methods. The constructor picks a start key that
 * fits PlaybackSettings' key range and draws one of 21 cases. It turns that case into four
 * ascending indices into PianoNoteHelper.SCALE_ENTITIES via selectNotes and computes the midpoint
 * of the lowest and highest index. It then hands the outer indices, the midpoint and the four
 * notes to the mixer before generating the mixed audio. All state is fixed once the constructor
 * returns; the getters only read it.
 */
package cn.raldanix.p11_7hexian;

import android.content.Context;

import cn.raldanix.basehelper.AutoPlayAudioMixer;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 随机生成一道四音和弦题目，并准备其音符与混合音频。
 */
public class P11ChordQuestion extends AutoPlayAudioMixer {
    /** 构成音名关系的音组，按从低到高排列。 */
    private AutoPlayEntity[] pairNotes = new AutoPlayEntity[4];
    /**
     * Integer midpoint of the lowest and highest chosen index, for example (40 + 50) / 2 = 45.
     */
    private int sequenceLength;
    /**
     * Text from the string resource that matches the chosen case; read through getValueName.
     */
    private String valueName;
    /**
     * Case number 0 to 20, written only by selectNotes.
     */
    private int caseIndex;

    /**
     * Each new instance is a fresh random question whose notes and audio are already prepared when
     * the constructor returns.
     */
    public P11ChordQuestion(Context context) {
        super(context);
        Random random = new Random();
        int index1 = pickRandomKey();
        // realIndex is the width of the configured key range, capped at 20, and the loop demands
        // that much room above the start key; for lowKey 30 and highKey 60 it is 20, so index1 may
        // be at most 40.
        int realIndex = PlaybackSettings.highKey - PlaybackSettings.lowKey;
        realIndex = realIndex > 20 ? 20 : realIndex;
        // 重新选取起始音，直到其上方留有足够音域且 index1 + 20 不超过 87
        // A range that starts above 67 holds no such start, so the chord starts at 67 then.
        while (PlaybackSettings.highKey - index1 < realIndex || index1 + 20 > 87) {
            index1 = PlaybackSettings.lowKey + 20 > 87 ? 67 : pickRandomKey();
        }
        // Yields 0 to 20, one per answer button. The constructor uses this value only to pick a
        // case; the field is set separately by selectNotes.
        int caseIndex = random.nextInt(21);
        // index2 starts at 0 because the default branch does not set it, and Java needs all four
        // locals assigned before the max and min below.
        int index2 = 0;
        int index3;
        int index4;
        // 每四个 case 为同一种和弦的原位与三个转位（转位时低音升高八度）
        switch (caseIndex) {
            // Root layout: offsets 0, 4, 7 and 10 from index1; with index1 40 the notes are 40,
            // 44, 47, 50, and sequenceLength is (40 + 50) / 2 = 45.
            case 0:
                index2 = index1 + 4;
                index3 = index2 + 3;
                index4 = index1 + 10;
                selectNotes(index1, index2, index3, index4, 0);
                // In every case sequenceLength averages the first and last arguments passed to
                // selectNotes, which are the bottom and top notes.
                sequenceLength = (index1 + index4) / 2;
                valueName = context.getString(R.string.p11_value_name1);
                break;
            // index1 is raised by 12 and moved to the top, so index2 becomes the bottom note; with
            // index1 40 this gives 44, 47, 50, 52 and a midpoint of 48.
            case 1:
                index2 = index1 + 4;
                index3 = index2 + 3;
                index4 = index1 + 10;
                index1 += 12;
                selectNotes(index2, index3, index4, index1, 1);
                sequenceLength = (index1 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name2);
                break;
            // second keeps the old index1 + 4 because index2 is reused for that note raised by 12,
            // and the braces keep second local to this case; with index1 40 the notes are 47, 50,
            // 52, 56.
            case 2: {
                int second = index1 + 4;
                index3 = second + 3;
                index4 = index1 + 10;
                index1 += 12;
                index2 = second + 12;
                selectNotes(index3, index4, index1, index2, 2);
                sequenceLength = (index3 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name3);
                break;
            }
            // index3 becomes the top note, the old index1 + 7 raised by 12; with index1 40 the
            // notes are 50, 52, 56, 59, and the midpoint is 109 / 2 = 54, truncated. At 19 above
            // the start key this is the largest offset any case reaches, so with index1 at most 67
            // no index exceeds 86.
            case 3: {
                int second = index1 + 4;
                index4 = index1 + 10;
                index1 += 12;
                index2 = second + 12;
                index3 = second + 3 + 12;
                selectNotes(index4, index1, index2, index3, 3);
                sequenceLength = (index4 + index3) / 2;
                valueName = context.getString(R.string.p11_value_name4);
                break;
            }
            // Cases 4 to 7 repeat the four layouts of cases 0 to 3, with the fourth note at index1
            // + 11 instead of + 10.
            case 4:
                index2 = index1 + 4;
                index3 = index2 + 3;
                index4 = index1 + 11;
                selectNotes(index1, index2, index3, index4, 4);
                sequenceLength = (index1 + index4) / 2;
                valueName = context.getString(R.string.p11_value_name5);
                break;
            case 5:
                index2 = index1 + 4;
                index3 = index2 + 3;
                index4 = index1 + 11;
                index1 += 12;
                selectNotes(index2, index3, index4, index1, 5);
                sequenceLength = (index1 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name6);
                break;
            case 6: {
                int second = index1 + 4;
                index3 = second + 3;
                index4 = index1 + 11;
                index1 += 12;
                index2 = second + 12;
                selectNotes(index3, index4, index1, index2, 6);
                sequenceLength = (index3 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name7);
                break;
            }
            case 7: {
                int second = index1 + 4;
                index4 = index1 + 11;
                index1 += 12;
                index2 = second + 12;
                index3 = second + 3 + 12;
                selectNotes(index4, index1, index2, index3, 7);
                sequenceLength = (index4 + index3) / 2;
                valueName = context.getString(R.string.p11_value_name8);
                break;
            }
            // Cases 8 to 11 swap the first two steps to 3 then 4, with the fourth note at + 10.
            case 8:
                index2 = index1 + 3;
                index3 = index2 + 4;
                index4 = index1 + 10;
                selectNotes(index1, index2, index3, index4, 8);
                sequenceLength = (index1 + index4) / 2;
                valueName = context.getString(R.string.p11_value_name9);
                break;
            case 9:
                index2 = index1 + 3;
                index3 = index2 + 4;
                index4 = index1 + 10;
                index1 += 12;
                selectNotes(index2, index3, index4, index1, 9);
                sequenceLength = (index1 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name10);
                break;
            case 10: {
                int second = index1 + 3;
                index3 = second + 4;
                index4 = index1 + 10;
                index1 += 12;
                index2 = second + 12;
                selectNotes(index3, index4, index1, index2, 10);
                sequenceLength = (index3 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name11);
                break;
            }
            case 11: {
                int second = index1 + 3;
                index4 = index1 + 10;
                index1 += 12;
                index2 = second + 12;
                index3 = second + 4 + 12;
                selectNotes(index4, index1, index2, index3, 11);
                sequenceLength = (index4 + index3) / 2;
                valueName = context.getString(R.string.p11_value_name12);
                break;
            }
            // Cases 12 to 15 use steps 3 then 4, with the fourth note at + 11.
            case 12:
                index2 = index1 + 3;
                index3 = index2 + 4;
                index4 = index1 + 11;
                selectNotes(index1, index2, index3, index4, 12);
                sequenceLength = (index1 + index4) / 2;
                valueName = context.getString(R.string.p11_value_name13);
                break;
            case 13:
                index2 = index1 + 3;
                index3 = index2 + 4;
                index4 = index1 + 11;
                index1 += 12;
                selectNotes(index2, index3, index4, index1, 13);
                sequenceLength = (index1 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name14);
                break;
            case 14: {
                int second = index1 + 3;
                index3 = second + 4;
                index4 = index1 + 11;
                index1 += 12;
                index2 = second + 12;
                selectNotes(index3, index4, index1, index2, 14);
                sequenceLength = (index3 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name15);
                break;
            }
            case 15: {
                int second = index1 + 3;
                index4 = index1 + 11;
                index1 += 12;
                index2 = second + 12;
                index3 = second + 4 + 12;
                selectNotes(index4, index1, index2, index3, 15);
                sequenceLength = (index4 + index3) / 2;
                valueName = context.getString(R.string.p11_value_name16);
                break;
            }
            // Cases 16 to 19 use steps 3 then 3, with the fourth note at + 10.
            case 16:
                index2 = index1 + 3;
                index3 = index2 + 3;
                index4 = index1 + 10;
                selectNotes(index1, index2, index3, index4, 16);
                sequenceLength = (index1 + index4) / 2;
                valueName = context.getString(R.string.p11_value_name17);
                break;
            case 17:
                index2 = index1 + 3;
                index3 = index2 + 3;
                index4 = index1 + 10;
                index1 += 12;
                selectNotes(index2, index3, index4, index1, 17);
                sequenceLength = (index1 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name18);
                break;
            case 18: {
                int second = index1 + 3;
                index3 = second + 3;
                index4 = index1 + 10;
                index1 += 12;
                index2 = second + 12;
                selectNotes(index3, index4, index1, index2, 18);
                sequenceLength = (index3 + index2) / 2;
                valueName = context.getString(R.string.p11_value_name19);
                break;
            }
            case 19: {
                int second = index1 + 3;
                index4 = index1 + 10;
                index1 += 12;
                index2 = second + 12;
                index3 = second + 3 + 12;
                selectNotes(index4, index1, index2, index3, 19);
                sequenceLength = (index4 + index3) / 2;
                valueName = context.getString(R.string.p11_value_name20);
                break;
            }
            // Case 20, with offsets 0, 3, 6 and 9, has only the root layout; none of its notes is
            // raised by 12.
            case 20:
                index2 = index1 + 3;
                index3 = index2 + 3;
                index4 = index1 + 9;
                selectNotes(index1, index2, index3, index4, 20);
                sequenceLength = (index1 + index4) / 2;
                valueName = context.getString(R.string.p11_value_name21);
                break;
            // nextInt(21) yields only 0 to 20, so this branch exists just to give index3 and
            // index4 a value on every path.
            default:
                index3 = 0;
                index4 = 0;
                break;
        }
        // In every case the four locals hold the four chosen notes, so max and min are the top and
        // bottom notes, the same pair averaged for sequenceLength.
        int max = index1 > index2 ? index1 : index2;
        max = max > index3 ? max : index3;
        max = max > index4 ? max : index4;
        int min = index1 < index2 ? index1 : index2;
        min = min < index3 ? min : index3;
        min = min < index4 ? min : index4;
        updateDirection(min, max);
        setName("44");
        // setSequenceLength receives the same midpoint that the overriding getSequenceLength
        // returns from this class's own field.
        setSequenceLength(sequenceLength);
        // The notes go to addEntity one by one, lowest first, and the same four then go together
        // as one list to generateMixedAudio.
        addEntity(pairNotes[0]);
        addEntity(pairNotes[1]);
        addEntity(pairNotes[2]);
        addEntity(pairNotes[3]);
        List<AutoPlayEntity> entities = new ArrayList<>();
        entities.add(pairNotes[0]);
        entities.add(pairNotes[1]);
        entities.add(pairNotes[2]);
        entities.add(pairNotes[3]);
        generateMixedAudio(entities);
        // Logs the four note names, lowest first, through the default error logger.
        Logger.logDefaultError("-----------> 11 " + pairNotes[0].getName()
                + ", " + pairNotes[1].getName()
                + ", " + pairNotes[2].getName()
                + ", " + pairNotes[3].getName());
    }

    /**
     * Takes the four indices in ascending order and stores the SCALE_ENTITIES entries themselves
     * in pairNotes, then records caseI; an index outside the array throws
     * ArrayIndexOutOfBoundsException before caseIndex is set.
     */
    private void selectNotes(int index1, int index2, int index3, int index4, int caseI) {
        pairNotes[0] = PianoNoteHelper.SCALE_ENTITIES[index1];
        pairNotes[1] = PianoNoteHelper.SCALE_ENTITIES[index2];
        pairNotes[2] = PianoNoteHelper.SCALE_ENTITIES[index3];
        pairNotes[3] = PianoNoteHelper.SCALE_ENTITIES[index4];
        caseIndex = caseI;
    }

    /**
     * Returns this class's midpoint field rather than anything kept by the mixer.
     */
    @Override
    public int getSequenceLength() {
        return sequenceLength;
    }

    /**
     * caseIndex / 4 tells which step pattern was used, and caseIndex % 4 tells the layout, with 0
     * for the root layout; 20 gives 5 and 0.
     */
    public int getCaseIndex(){
        return caseIndex;
    }

    public String getValueName(){
        return valueName;
    }

    /**
     * The four note getters return pairNotes in order, from lowest to highest.
     */
    public AutoPlayEntity getFirstNote() {
        return pairNotes[0];
    }

    public AutoPlayEntity getSecondNote() {
        return pairNotes[1];
    }

    public AutoPlayEntity getThirdNote() {
        return pairNotes[2];
    }

    public AutoPlayEntity getFourthNote() {
        return pairNotes[3];
    }
}
