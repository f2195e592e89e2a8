/*
 * Builds one two-note exercise. It picks a random start index, then picks a second index up to 12
 * steps above or below it within MIN_SOUND..MAX_SOUND, and looks both up in PKMap.PKM. It then
 * passes them to the MySubject base with their sorted range, their midpoint and the beat string
 * "44". Both indices are kept for the answer getters.
 */
package cn.raldanix.p5yincheng;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP5 extends MySubject {
    private AutoPlayEntity entityStart;
    private AutoPlayEntity entityALast;
    private int answer1;
    private int answer2;
    private int midIndex;

    public SubjectP5(Context context) {

        Random random = new Random();
        int nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
        int setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
        // nextInd is below MAX_SOUND, so its remainder by setSize plus MIN_SOUND always lands in
        // MIN_SOUND..MAX_SOUND.
        int start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        answer1 = start;
        entityStart = PKMap.PKM[start];

        int l = 0;
        int upOrDown = random.nextInt(2);

        if (upOrDown == 0) {
            //上版
            l = start + 12 < ConfigPractise.MAX_SOUND ? random.nextInt(13) : random.nextInt(ConfigPractise.MAX_SOUND - start + 1);
            entityALast = PKMap.PKM[start + l];
            l = start + l;
        } else {
            //下版
            l = start - 12 > ConfigPractise.MIN_SOUND ? random.nextInt(13) : random.nextInt(start - ConfigPractise.MIN_SOUND + 1);
            entityALast = PKMap.PKM[start - l];
            l = start - l;
        }

        answer2 = l;
        // Integer division rounds down: start 40 going up by 7 gives answer2 47 and midIndex 43.
        midIndex = (answer1 + answer2) / 2;

        // The second note may lie below the first, so the pair is ordered low-first before
        // setMinAndMax.
        if (answer1 < answer2) {
            setMinAndMax(answer1, answer2);
        } else {
            setMinAndMax(answer2, answer1);
        }

        setBeatNumber("44");
        setMidIndex(midIndex);
        addAutoPlayEntity(entityStart);
        addAutoPlayEntity(entityALast);
    }

    public AutoPlayEntity getEntityStart() {
        return entityStart;
    }

    public AutoPlayEntity getEntityALast() {
        return entityALast;
    }

    public int getAnswer1() {
        return answer1;
    }

    public int getAnswer2() {
        return answer2;
    }
}
