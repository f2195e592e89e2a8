/*
 * Builds a three-note chord exercise. It draws a root index with room left above it, and one of
 * four step patterns gives the other two indices. The three PKMap.PKM entries, their range, their
 * midpoint and the beat string "44" are then handed to the MySubject base. The pattern number is
 * stored as answer, and the resource string for that case is stored as answerStr, both read back
 * through getters.
 */
package cn.raldanix.p6_3hexian;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP6 extends MySubject {
    private AutoPlayEntity entity1;
    private AutoPlayEntity entity3;
    private AutoPlayEntity entity5;
    private int answer;
    private String answerStr;
    private int midIndex;

    public SubjectP6(Context context) {

        Random random = new Random();
        int nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
        int setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
        int start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        // maxIntTon is the headroom wanted above the root: the whole span MAX_SOUND - MIN_SOUND,
        // capped at 20 on the next line.
        int maxIntTon = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND;

        maxIntTon = maxIntTon > 20 ? 20 : maxIntTon;
        // Redraws the root until at least maxIntTon indices remain above it. This leaves room for
        // l5, which is never more than start + 8.
        while (ConfigPractise.MAX_SOUND - start < maxIntTon) {
            nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
            setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
            start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        }
        // Any start with start + 20 above 87 is replaced by 67, so start + 20 never exceeds 87.
        start = start + 20 > 87 ? 67 : start;
        entity1 = PKMap.PKM[start];

        int intType = random.nextInt(4);
        int l3 = 0, l5 = 0;
        // Each case steps up from the root twice, by 4 then 3, 3 then 4, 4 then 4, or 3 then 3
        // indices. answer is simply the case number, 0 to 3.
        switch (intType) {
            case 0:
                l3 = start + 4;
                l5 = l3 + 3;
                answer = 0;
                answerStr = context.getString(R.string.p6_big_three);
                break;
            case 1:
                l3 = start + 3;
                l5 = l3 + 4;
                answer = 1;
                answerStr = context.getString(R.string.p6_small_three);
                break;
            case 2:
                l3 = start + 4;
                l5 = l3 + 4;
                answer = 2;
                answerStr = context.getString(R.string.p6_aug_three);
                break;
            case 3:
                l3 = start + 3;
                l5 = l3 + 3;
                answer = 3;
                answerStr = context.getString(R.string.p6_dim_three);
                break;
        }
        entity3 = PKMap.PKM[l3];
        entity5 = PKMap.PKM[l5];

        // For example, start 40 with case 1 gives l3 43 and l5 47, so midIndex is (40 + 47) / 2 =
        // 43.
        midIndex = (start + l5) / 2;

        // from and to become the largest and smallest of the three indices, and are passed low
        // first to setMinAndMax.
        int from = start > l3 ? start : l3;
        from = from > l5 ? from : l5;
        int to = start < l3 ? start : l3;
        to = to < l5 ? to : l5;

        setMinAndMax(to, from);
        setBeatNumber("44");
        setMidIndex(midIndex);
        addAutoPlayEntity(entity1);
        addAutoPlayEntity(entity3);
        addAutoPlayEntity(entity5);
    }

    public AutoPlayEntity getEntity1() {
        return entity1;
    }

    public AutoPlayEntity getEntity3() {
        return entity3;
    }

    public AutoPlayEntity getEntity5() {
        return entity5;
    }

    public int getAnswer() {
        return answer;
    }

    /**
     * Returns the value computed in the constructor, which is the same one given to setMidIndex.
     */
    @Override
    public int getMidIndex() {
        return midIndex;
    }

    public String getAnswerStr() {
        return answerStr;
    }

}
