/*
 * Builds a three-note chord exercise in one of three orderings. The caller's type picks the step
 * pattern above a random root. A random draw then may raise the lower notes by 12 and decides
 * which index fills entity1, entity3 and entity5. The result goes to the MySubject base with its
 * range, midpoint and beat string "44", while the draw is stored as answer with its resource
 * string in answerStr.
 */
package cn.raldanix.p7_3hexian;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP7 extends MySubject {
    /**
     * The step pattern chosen by the caller, read only by getType in the code shown.
     */
    private int type = 0;
    private AutoPlayEntity entity1;
    private AutoPlayEntity entity3;
    private AutoPlayEntity entity5;
    private int midIndex;
    private int answer;
    private String answerStr;

    public SubjectP7(Context context, int type) {
        Random random = new Random();
        this.type = type;

        int nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
        int setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
        int start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        int maxIntTon = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND;
        maxIntTon = maxIntTon > 20 ? 20 : maxIntTon;
        // Redraws until at least min(MAX_SOUND - MIN_SOUND, 20) indices remain above start. The
        // next line then swaps in 67 whenever start + 20 would pass 87.
        while (ConfigPractise.MAX_SOUND - start < maxIntTon) {
            nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
            setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
            start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        }
        start = start + 20 > 87 ? 67 : start;
        int l3 = 0, l5 = 0;
        // Types 0, 1 and 2 step up by 4 then 3, 3 then 4, and 3 then 3. Any other type leaves l3
        // and l5 at 0.
        switch (type) {
            case 0:
                l3 = start + 4;
                l5 = l3 + 3;
                break;
            case 1:
                l3 = start + 3;
                l5 = l3 + 4;
                break;
            case 2:
                l3 = start + 3;
                l5 = l3 + 3;
                break;
        }
        int tranValue = random.nextInt(3);
        // Case 0 keeps root order. Case 1 raises the root by 12 and moves it to entity5. Case 2
        // also raises l3 by 12, so l5 becomes entity1. For example, with root 40 and type 0 (l3
        // 44, l5 47), case 1 plays 44, 47, 52 with midIndex 48, and case 2 plays 47, 52, 56 with
        // midIndex 51.
        switch (tranValue) {
            case 0:
                entity1 = PKMap.PKM[start];
                entity3 = PKMap.PKM[l3];
                entity5 = PKMap.PKM[l5];
                midIndex = (start + l5) / 2;
                answer = 0;
                answerStr = context.getString(R.string.com_org_tran);
                break;
            case 1:
                start += 12;
                entity5 = PKMap.PKM[start];
                entity1 = PKMap.PKM[l3];
                entity3 = PKMap.PKM[l5];
                midIndex = (start + l3) / 2;
                answer = 1;
                answerStr = context.getString(R.string.com_first_tran);
                break;
            case 2:
                start += 12;
                l3 += 12;
                entity3 = PKMap.PKM[start];
                entity5 = PKMap.PKM[l3];
                entity1 = PKMap.PKM[l5];
                midIndex = (l3 + l5) / 2;
                answer = 2;
                answerStr = context.getString(R.string.com_second_tran);
                break;
        }
        // start and l3 already hold their raised values here, so from and to span the notes
        // actually assigned.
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
     * Returns the constructor's own midIndex, which is also the value passed to setMidIndex.
     */
    @Override
    public int getMidIndex() {
        return midIndex;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public int getType(){
        return type;
    }
}
