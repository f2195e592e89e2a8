/*
 * Builds one random four-note chord question and hands it to the AutoPlayAudioMixer base. The
 * constructor picks a start key inside PlaybackSettings' range and stacks three keys above it by
 * fixed offsets for the given type. It then randomly moves the lowest zero to three keys up 12 to
 * form one of four voicings, and that choice becomes the answer. The four entities go to the base
 * one by one and as a list for generateMixedAudio, and a middle key of the voicing is stored as
 * the sequence length.
 */
package cn.raldanix.p10_7hexian;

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
 * 音级和弦 生成单元
 */
public class ChordQuestion extends AutoPlayAudioMixer {

    /**
     * Holds the voicing choice nR, 0 to 3; n means the lowest n stacked keys were moved up 12.
     */
    private int answerIndex;
    private String answerText;
    /**
     * For types 0 to 4 these hold the notes from lowest to highest pitch whatever the voicing, so
     * rootSound is not always the centerKey note; e.g. when nR is 1, rootSound is key6 and
     * seventhSound is key5 + 12.
     */
    private AutoPlayEntity rootSound, thirdSound, fifthSound, seventhSound;
    /**
     * Integer average of two keys of the chosen voicing, (a + b) / 2, so an odd sum rounds down.
     */
    private int midKey;
    private int questionType = 0;

    /**
     * Reports midKey, not a count of notes; the constructor passes the same value to
     * setSequenceLength.
     */
    @Override
    public int getSequenceLength() {
        return midKey;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public String getAnswerText() {
        return answerText;
    }

    public ChordQuestion(Context context, int type) {
        super(context);
        // A new Random per question; used only for the voicing choice below.
        Random rand = new Random();
        questionType = type;
        int centerKey = pickRandomKey();
        // bound is the key range width capped at 20; e.g. lowKey 30 and highKey 45 give 15.
        int bound = PlaybackSettings.highKey - PlaybackSettings.lowKey > 20 ? 20 : PlaybackSettings.highKey - PlaybackSettings.lowKey;
        // Redraws until centerKey sits at least bound below highKey and centerKey + 20 stays
        // within 87. The highest index used below is centerKey + 19. A range that starts above 67
        // holds no such key, so the chord starts at 67 then.
        while (PlaybackSettings.highKey - centerKey < bound || centerKey+20>87) {
            centerKey = PlaybackSettings.lowKey + 20 > 87 ? 67 : pickRandomKey();
        }
        int key5 = centerKey;
        int key6 = 0;
        int key7 = 0;
        int key8 = 0;

        // Offsets above centerKey by type: 0 is 0, 4, 7, 10; 1 is 0, 4, 7, 11; 2 is 0, 3, 7, 10; 3
        // is 0, 3, 7, 11; 4 is 0, 3, 6, 10. Any other type leaves key6 to key8 at 0.
        switch (type) {
            case 0: {
                key5 = centerKey;
                key6 = centerKey + 4;
                key7 = key6 + 3;
                key8 = centerKey + 10;
            }
            break;
            case 1: {
                key5 = centerKey;
                key6 = centerKey + 4;
                key7 = key6 + 3;
                key8 = centerKey + 11;
            }
            break;
            case 2: {
                key5 = centerKey;
                key6 = key5 + 3;
                key7 = key6 + 4;
                key8 = centerKey + 10;
            }
            break;
            case 3: {
                key5 = centerKey;
                key6 = centerKey + 3;
                key7 = key6 + 4;
                key8 = centerKey + 11;
            }
            break;
            case 4: {
                key5 = centerKey;
                key6 = centerKey + 3;
                key7 = key6 + 3;
                key8 = centerKey + 10;
            }
            break;
            default:
                break;
        }

        // In case n the lowest n of the four keys move up 12, which puts them above the others, so
        // the notes stay ascending.
        int nR = rand.nextInt(4);
        switch (nR) {
            case 0: {
                rootSound = PianoNoteHelper.SCALE_ENTITIES[key5];
                thirdSound = PianoNoteHelper.SCALE_ENTITIES[key6];
                fifthSound = PianoNoteHelper.SCALE_ENTITIES[key7];
                seventhSound = PianoNoteHelper.SCALE_ENTITIES[key8];
                // E.g. type 0 with centerKey 40 gives keys 40, 44, 47, 50, so midKey here is (50 +
                // 40) / 2 = 45.
                midKey = (key8 + key5) / 2;
                answerIndex = 0;
                answerText = context.getString(R.string.com_org_tran);
            }
            break;
            case 1: {
                key5 += 12;
                seventhSound = PianoNoteHelper.SCALE_ENTITIES[key5];
                rootSound = PianoNoteHelper.SCALE_ENTITIES[key6];
                thirdSound = PianoNoteHelper.SCALE_ENTITIES[key7];
                fifthSound = PianoNoteHelper.SCALE_ENTITIES[key8];
                // Same example: key5 becomes 52, key6 44 is now the lowest note, and midKey is (52
                // + 44) / 2 = 48.
                midKey = (key5 + key6) / 2;
                answerIndex = 1;
                answerText = context.getString(R.string.com_first_tran);
            }
            break;
            case 2: {
                key5 += 12;
                key6 += 12;
                fifthSound = PianoNoteHelper.SCALE_ENTITIES[key5];
                seventhSound = PianoNoteHelper.SCALE_ENTITIES[key6];
                rootSound = PianoNoteHelper.SCALE_ENTITIES[key7];
                thirdSound = PianoNoteHelper.SCALE_ENTITIES[key8];
                midKey = (key6 + key7) / 2;
                answerIndex = 2;
                answerText = context.getString(R.string.com_second_tran);
            }
            break;
            case 3: {
                key5 += 12;
                key6 += 12;
                key7 += 12;
                thirdSound = PianoNoteHelper.SCALE_ENTITIES[key5];
                fifthSound = PianoNoteHelper.SCALE_ENTITIES[key6];
                seventhSound = PianoNoteHelper.SCALE_ENTITIES[key7];
                rootSound = PianoNoteHelper.SCALE_ENTITIES[key8];
                // Same example: keys become 52, 56, 59 and 50, so midKey is (59 + 50) / 2 = 54.
                midKey = (key7 + key8) / 2;
                answerIndex = 3;
                answerText = context.getString(R.string.com_third_tran);
            }
            break;
            default:
                break;
        }

        // h and l are the highest and lowest final keys, found by pairwise max and min; e.g. keys
        // 52, 44, 47, 50 give l 44 and h 52.
        int h = 0;
        int l = 0;
        h = key5 > key6 ? key5 : key6;
        h = h > key7 ? h : key7;
        h = h > key8 ? h : key8;

        l = key5 < key6 ? key5 : key6;
        l = l < key7 ? l : key7;
        l = l < key8 ? l : key8;
        updateDirection(l, h);

        setName("44");
        setSequenceLength(midKey);
        // The entities are added, and listed for mixing, in the same lowest-to-highest order as
        // the fields.
        addEntity(rootSound);
        addEntity(thirdSound);
        addEntity(fifthSound);
        addEntity(seventhSound);
        List<AutoPlayEntity> list = new ArrayList<>();
        list.add(rootSound);
        list.add(thirdSound);
        list.add(fifthSound);
        list.add(seventhSound);
        generateMixedAudio(list);

        Logger.logDefaultError("-----------> 10 " + PianoNoteHelper.SCALE_ENTITIES[key5].getName() + ", " + thirdSound.getName() + ", " + fifthSound.getName() + ", " + seventhSound.getName());
    }

    public AutoPlayEntity getRootSound() {
        return rootSound;
    }

    public AutoPlayEntity getThirdSound() {
        return thirdSound;
    }

    public AutoPlayEntity getFifthSound() {
        return fifthSound;
    }

    public AutoPlayEntity getSeventhSound() {
        return seventhSound;
    }

    public int getQuestionType() {
        return questionType;
    }
}
