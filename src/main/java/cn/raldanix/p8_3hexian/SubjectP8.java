/*
 * Builds a chord exercise whose step pattern and note ordering come from a single random draw of
 * ten cases. Each case derives l3 and l5 from start and may raise the lower notes by 12. It then
 * calls setEntities, which fills entity1, entity3 and entity5 and records the case number as
 * answer. The constructor then registers the range, the midpoint, the beat string "44" and the
 * three entities with the MySubject base. answerStr joins the pattern's resource string and the
 * ordering's resource string with a full-width colon.
 */
package cn.raldanix.p8_3hexian;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP8 extends MySubject {
    private AutoPlayEntity entity1;
    private AutoPlayEntity entity3;
    private AutoPlayEntity entity5;
    private int answer;
    private int midIndex;
    private String answerStr;

    public SubjectP8(Context context) {

        Random random = new Random();
        int nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
        int setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
        int start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        int maxIntTon = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND;

        maxIntTon = maxIntTon > 20 ? 20 : maxIntTon;
        // Redraws the root until at least min(MAX_SOUND - MIN_SOUND, 20) indices remain above it.
        // The following line replaces start with 67 whenever start + 20 would exceed 87.
        while (ConfigPractise.MAX_SOUND - start < maxIntTon) {
            nextInd = random.nextInt(ConfigPractise.MAX_SOUND);
            setSize = ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1;
            start = nextInd % setSize + ConfigPractise.MIN_SOUND;
        }
        start = start + 20 > 87 ? 67 : start;

        // These 4 then 3 steps are used as they stand only by case 0; every other case sets l3 and
        // l5 again before using them.
        int l3 = start + 4;
        int l5 = l3 + 3;
        int tranValue = random.nextInt(10);
        // Cases come in groups of three per step pattern: 0-2 for 4 then 3, 3-5 for 3 then 4, and
        // 6-8 for 3 then 3. Each group runs the same orderings: unchanged; root raised 12 and
        // placed last; and root and l3 raised 12 with l5 first. Case 9 is 4 then 4, unchanged
        // only.
        switch (tranValue) {
            case 0:
                setEntities(start, l3, l5, 0);
                midIndex = (start + l5) / 2;
                answerStr = context.getString(R.string.p6_big_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            case 1:
                l3 = start + 4;
                l5 = l3 + 3;
                // For example, with root 40 in case 1, l3 is 44, l5 is 47 and start becomes 52.
                // The entities then hold 44, 47, 52, and midIndex is (52 + 44) / 2 = 48.
                start += 12;
                setEntities(l3, l5, start, 1);
                midIndex = (start + l3) / 2;
                answerStr = context.getString(R.string.p6_big_three) + "：" + context.getString(R.string.com_first_tran);
                break;
            case 2:
                l3 = start + 4;
                l5 = l3 + 3;
                // For example, with root 40 in case 2, start becomes 52 and l3 becomes 56. The
                // order is 47, 52, 56, and midIndex is (56 + 47) / 2 = 51.
                start += 12;
                l3 += 12;
                setEntities(l5, start, l3, 2);
                midIndex = (l3 + l5) / 2;
                answerStr = context.getString(R.string.p6_big_three) + "：" + context.getString(R.string.com_second_tran);
                break;
            case 3:
                l3 = start + 3;
                l5 = l3 + 4;
                setEntities(start, l3, l5, 3);
                midIndex = (start + l5) / 2;
                answerStr = context.getString(R.string.p6_small_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            case 4:
                l3 = start + 3;
                l5 = l3 + 4;
                start += 12;
                setEntities(l3, l5, start, 4);
                midIndex = (start + l3) / 2;
                answerStr = context.getString(R.string.p6_small_three) + "：" + context.getString(R.string.com_first_tran);
                break;
            case 5:
                l3 = start + 3;
                l5 = l3 + 4;
                start += 12;
                l3 += 12;
                setEntities(l5, start, l3, 5);
                midIndex = (l3 + l5) / 2;
                answerStr = context.getString(R.string.p6_small_three) + "：" + context.getString(R.string.com_second_tran);
                break;
            case 6:
                l3 = start + 3;
                l5 = l3 + 3;
                setEntities(start, l3, l5, 6);
                midIndex = (start + l5) / 2;
                answerStr = context.getString(R.string.p6_dim_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            case 7:
                l3 = start + 3;
                l5 = l3 + 3;
                start += 12;
                setEntities(l3, l5, start, 7);
                midIndex = (start + l3) / 2;
                answerStr = context.getString(R.string.p6_dim_three) + "：" + context.getString(R.string.com_first_tran);
                break;
            case 8:
                l3 = start + 3;
                l5 = l3 + 3;
                start += 12;
                l3 += 12;
                setEntities(l5, start, l3, 8);
                midIndex = (l3 + l5) / 2;
                answerStr = context.getString(R.string.p6_dim_three) + "：" + context.getString(R.string.com_second_tran);
                break;
            case 9:
                l3 = start + 4;
                l5 = l3 + 4;
                setEntities(start, l3, l5, 9);
                midIndex = (start + l5) / 2;
                answerStr = context.getString(R.string.p6_aug_three) + "：" + context.getString(R.string.com_org_tran);
                break;
        }

        // This uses the raised start and l3, so the range covers the indices actually placed in
        // the entities.
        int from = start > l3 ? start : l3;
        from = from > l5 ? from : l5;
        int to = start < l3 ? start : l3;
        to = to < l5 ? to : l5;

        setMinAndMax(to, from);
        setBeatNumber("44");
        setMidIndex(midIndex);
        // The entities are added in field order, which is the order setEntities filled them, not
        // the ascending index order.
        addAutoPlayEntity(entity1);
        addAutoPlayEntity(entity3);
        addAutoPlayEntity(entity5);
    }

    /**
     * Looks up the three indices in the order they fill entity1, entity3 and entity5, and stores
     * ans as the answer. An index outside PKMap.PKM's bounds throws from the array access before
     * any field after it is set.
     */
    private void setEntities(int i1, int i3, int i5, int ans) {
        entity1 = PKMap.PKM[i1];
        entity3 = PKMap.PKM[i3];
        entity5 = PKMap.PKM[i5];
        answer = ans;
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
     * Returns the constructor's midIndex, which is the same value handed to setMidIndex.
     */
    @Override
    public int getMidIndex() {
        return midIndex;
    }

    public String getAnswerStr() {
        return answerStr;
    }

}
