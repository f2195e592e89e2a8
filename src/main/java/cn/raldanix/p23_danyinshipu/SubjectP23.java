/*
 * Builds one note-naming question. A random piano index is picked, four candidate names are drawn
 * from indices within five of it, and the true note is placed in that set at a known slot. The
 * note is also given to the MySubject base through its setters.
 */
package cn.raldanix.p23_danyinshipu;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.beldelix.Arithmetic;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP23 extends MySubject {
    private AutoPlayEntity entity;
    private int answerIndex;
    private int midIndex;
    private String answerStr;
    private String[] answerArray;

    public SubjectP23(Context context) {
        Random random = new Random();
        answerArray = new String[4];

        int startIndex = random.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        midIndex = startIndex;
        entity = PKMap.PKM[midIndex];

        // Uses the same naming call as the choices below, so the correct answer text matches one
        // button label.
        answerStr = PKMap.getPianoTypeString(context, entity);

        answerIndex = random.nextInt(4);
        // Candidates come from midIndex-5 to midIndex+5, cut to 0..87. For example, midIndex 3
        // gives 0..8.
        int start = midIndex - 5;
        if (start < 0) start = 0;
        int end = midIndex + 5;
        if (end > 87) end = 87;
        int[] temp = Arithmetic.getRandomArray(start, end, 4);
        // make sure the played note is among the choices
        boolean isHave = false;
        // If the note was drawn, answerIndex moves to its slot: midIndex 40 with temp {36, 40, 43,
        // 38} makes answerIndex 1. Otherwise the random slot chosen earlier is overwritten with
        // the note.
        for (int t = 0; t < temp.length; t++) {
            if (temp[t] == midIndex) {
                isHave = true;
                answerIndex = t;
            }
        }
        if (!isHave) {
            temp[answerIndex] = midIndex;
        }

        for (int i = 0; i < temp.length; i++) {
            answerArray[i] = PKMap.getPianoTypeString(context, PKMap.PKM[temp[i]]);
        }

        addAutoPlayEntity(entity);
        setBeatNumber("44");
        setMidIndex(midIndex);
        // Min and max are both the single note, since the question holds only that one entity.
        setMinAndMax(midIndex, midIndex);
    }

    public AutoPlayEntity getEntity() {
        return entity;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    @Override
    public int getMidIndex() {
        return midIndex;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public String[] getAnswerArray() {
        return answerArray;
    }

}
