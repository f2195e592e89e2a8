/*
 * Builds one random question on construction: it picks a start index into PKMap.PKM, then a second
 * index up to 12 steps above or below it, limited so the second index stays between
 * ConfigPractise.MIN_SOUND and MAX_SOUND. The answer is the distance between the two indices, and
 * both entities are handed to the inherited addAutoPlayEntity, start first.
 */
package cn.raldanix.p2yincheng;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP2 extends MySubject {

    //题目
    private AutoPlayEntity entityStart;
    private AutoPlayEntity entityALast;
    //题目答案
    private int answer;

    public SubjectP2(Context context) {
        Random random = new Random();
        int start = random.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        entityStart = PKMap.PKM[start];
        int sel1 = random.nextInt(2);
        int aLast;
        if (sel1 == 0) {
            // Near the top the step is drawn from 0 to MAX_SOUND - start; for example start =
            // MAX_SOUND - 5 allows steps 0 to 5. A step of 0 is possible and gives answer 0.
            if (start + 12 < ConfigPractise.MAX_SOUND) {
                aLast = random.nextInt(13);
            } else {
                aLast = random.nextInt(ConfigPractise.MAX_SOUND - start + 1);
            }
            entityALast = PKMap.PKM[start + aLast];
            aLast = start + aLast;
        } else {
            if (start - 12 > ConfigPractise.MIN_SOUND) {
                aLast = random.nextInt(13);
            } else {
                aLast = random.nextInt(start - ConfigPractise.MIN_SOUND + 1);
            }
            entityALast = PKMap.PKM[start - aLast];
            aLast = start - aLast;
        }
        answer = Math.abs(start - aLast);
        addAutoPlayEntity(entityStart);
        addAutoPlayEntity(entityALast);
    }

    public int getAnswer() {
        return answer;
    }

    public AutoPlayEntity getEntityStart() {
        return entityStart;
    }

    public AutoPlayEntity getEntityALast() {
        return entityALast;
    }
}
