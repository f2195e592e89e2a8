/*
 * Builds one random quiz question of four notes from a root index and one of eight offset
 * patterns, and records which pattern was chosen as the answer. It also registers the notes with
 * the AutoPlayAudioMixer base, for sequencing and for a prebuilt mixed clip. All the work happens
 * in the constructor; the getters only return what it stored. Note indices point into
 * PianoNoteHelper.SCALE_ENTITIES.
 */
package cn.raldanix.p9_7hexian;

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

public class P9Subject extends AutoPlayAudioMixer {
    /**
     * Equals the switch case taken (0 to 7) and is compared directly with the button index chosen
     * in P9Activity.
     */
    private int subjectType; //答案,0开始
    private String answerText;

    private AutoPlayEntity firstEntity;
    private AutoPlayEntity secondEntity;
    private AutoPlayEntity thirdEntity;
    private AutoPlayEntity fourthEntity;

    /**
     * Midpoint between the root and the fourth index, reported as the sequence length.
     */
    private int midIndex;

    public P9Subject(Context context) {
        super(context);
        Random random = new Random();
        int index1 = pickRandomKey();//作为和弦的基础
        int index2;//第二
        int index3;//第三
        int index4;//第四

        // Number of keys that must lie above the root, capped at 20.
        int rangex = PlaybackSettings.highKey - PlaybackSettings.lowKey;
        if (rangex > 20) {
            rangex = 20;
        }
        // Redraws the root until at least rangex keys remain up to highKey and the root is at most
        // 67. Example: with lowKey 30 and highKey 60, rangex is 20, so only roots of 40 or lower
        // end the loop.
        while (PlaybackSettings.highKey - index1 < rangex || index1 + 20 > 87) {
            //一个音域的范围不够大
            // A range that starts above 67 holds no such root, so the chord starts at 67 then.
            index1 = PlaybackSettings.lowKey + 20 > 87 ? 67 : pickRandomKey();
        }

        firstEntity = PianoNoteHelper.SCALE_ENTITIES[index1];
        // nextInt(8) yields 0 to 7, one value per pattern. Each case steps index2 and index3 up
        // from the root and sets index4 at 9, 10 or 11 above it. Example: case 0 with root 40
        // gives 44, 47 and 50.
        switch (random.nextInt(8)) {
            case 0:
                index2 = index1 + 0 + 4;
                index3 = index2 + 3;
                index4 = index1 + 0 + 10;
                subjectType = 0;
                answerText = context.getString(R.string.p9_subject1_name1);
                break;
            case 1:
                index2 = index1 + 4;
                index3 = index2 + 3;
                index4 = index1 + 0 + 11;
                subjectType = 1;
                answerText = context.getString(R.string.p9_subject1_name2);
                break;
            case 2:
                index2 = index1 + 3;
                index3 = index2 + 4;
                index4 = index1 + 0 + 10;
                subjectType = 2;
                answerText = context.getString(R.string.p9_subject1_name3);
                break;
            case 3:
                index2 = index1 + 3;
                index3 = index2 + 4;
                index4 = index1 + 0 + 11;
                subjectType = 3;
                answerText = context.getString(R.string.p9_subject1_name4);
                break;
            case 4:
                index2 = index1 + 3;
                index3 = index2 + 3;
                index4 = index1 + 0 + 9;
                subjectType = 4;
                answerText = context.getString(R.string.p9_subject1_name5);
                break;
            case 5:
                index2 = index1 + 3;
                index3 = index2 + 3;
                index4 = index1 + 0 + 10;
                subjectType = 5;
                answerText = context.getString(R.string.p9_subject1_name6);
                break;
            case 6:
                index2 = index1 + 4;
                index3 = index2 + 4;
                index4 = index1 + 0 + 10;
                subjectType = 6;
                answerText = context.getString(R.string.p9_subject1_name7);
                break;
            case 7:
                index2 = index1 + 4;
                index3 = index2 + 4;
                index4 = index1 + 0 + 11;
                subjectType = 7;
                answerText = context.getString(R.string.p9_subject1_name8);
                break;
            default:
                index2 = 0;
                index3 = 0;
                index4 = 0;
                break;

        }
        secondEntity = PianoNoteHelper.SCALE_ENTITIES[index2];
        thirdEntity = PianoNoteHelper.SCALE_ENTITIES[index3];
        fourthEntity = PianoNoteHelper.SCALE_ENTITIES[index4];

        // Uses integer division: a root of 40 and an index4 of 51 give 45.
        midIndex = (index1 + index4) / 2;

        // In the eight patterns index3 is at most root plus 8 and index4 is at least root plus 9,
        // so lowIndex ends as index1 and highIndex ends as index4.
        int highIndex = index1 > index2 ? index1 : index2;
        highIndex = highIndex > index3 ? highIndex : index3;
        highIndex = highIndex > index4 ? highIndex : index4;
        int lowIndex = index1 < index2 ? index1 : index2;
        lowIndex = lowIndex < index3 ? lowIndex : index3;
        lowIndex = lowIndex < index4 ? lowIndex : index4;
        updateDirection(lowIndex, highIndex);
        // The base class is set up in this order before the notes are added; setSequenceLength
        // receives the same midIndex that the override below returns.
        setName("44");
        setSequenceLength(midIndex);
        addEntity(firstEntity);
        addEntity(secondEntity);
        addEntity(thirdEntity);
        addEntity(fourthEntity);

        // A separate list of the same four notes, in play order, feeds generateMixedAudio;
        // P9Activity later plays the result through getMixedAudioPath.
        List<AutoPlayEntity> entities = new ArrayList<>();
        entities.add(firstEntity);
        entities.add(secondEntity);
        entities.add(thirdEntity);
        entities.add(fourthEntity);
        generateMixedAudio(entities);

        Logger.logDefaultError("-----------> 9 " + firstEntity.getName() + ", " + secondEntity.getName() + ", "
                + thirdEntity.getName() + ", " + fourthEntity.getName());
    }

    /**
     * Returns midIndex no matter what the base class stores.
     */
    @Override
    public int getSequenceLength() {
        return midIndex;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public String getAnswerText() {
        return answerText;
    }

    public AutoPlayEntity getFirstEntity() {
        return firstEntity;
    }

    public AutoPlayEntity getSecondEntity() {
        return secondEntity;
    }

    public AutoPlayEntity getThirdEntity() {
        return thirdEntity;
    }

    public AutoPlayEntity getFourthEntity() {
        return fourthEntity;
    }
}
