/*
 * Builds one random four-note question for the given type. A base index r1 is drawn and three
 * higher indices follow from the type's fixed steps. One of four arrangements is then picked at
 * random by raising the lowest zero to three indices by 12. The four notes are stored so that
 * entity1 through entity7 ascend by index, and the arrangement number is kept as the answer with a
 * matching string resource. The constructor then hands the range, beat setting, midpoint and the
 * four notes to MySubject.
 */
package cn.raldanix.p10_7hexian;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP10 extends MySubject {
    private AutoPlayEntity entity1;
    private AutoPlayEntity entity3;
    private AutoPlayEntity entity5;
    private AutoPlayEntity entity7;
    private int midIndex;
    private int answer;
    private String answerStr;
    /**
     * Selects the step pattern in the constructor; values outside 0 to 4 match no case and leave
     * r2 to r4 at 0.
     */
    private int type=0;

    public SubjectP10(Context context,int type) {
        Random rand = new Random();
        this.type=type;
        //产生四个随机值

        int r1 = rand.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        // The span above r1 that must fit below MAX_SOUND, capped at 20.
        int limit = (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND) > 20 ? 20 : (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND);
        // Redraws until at least limit indices remain between r1 and MAX_SOUND.
        while ((ConfigPractise.MAX_SOUND - r1) < limit) {
            r1 = rand.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        }
        // In case 3 the highest index is r3 + 12, which is at most r1 + 19, so capping r1 at 67
        // keeps every index at or below 86.
        if ((r1 + 20) > 87) {
            r1 = 67;
        }
        int r2 = 0;
        int r3 = 0;
        int r4 = 0;
        // Example for type 0 with r1 = 40: r2 = 44, r3 = 47, r4 = 50.
        switch (type) {
            case 0:
                r2 = r1 + 4;
                r3 = r2 + 3;
                r4 = r1 + 10;
                break;
            case 1:
                r2 = r1 + 4;
                r3 = r2 + 3;
                r4 = r1 + 11;
                break;
            case 2:
                r2 = r1 + 3;
                r3 = r2 + 4;
                r4 = r1 + 10;
                break;
            case 3:
                r2 = r1 + 3;
                r3 = r2 + 4;
                r4 = r1 + 11;
                break;
            case 4:
                r2 = r1 + 3;
                r3 = r2 + 3;
                r4 = r1 + 10;
        }
        //随机选择原位或转位
        int r5 = rand.nextInt(4);
        // r5 counts how many of the lowest indices move up by 12, and it becomes the answer; in
        // every case entity1, entity3, entity5 and entity7 end up in ascending index order.
        switch (r5) {
            case 0:
                this.entity1 = PKMap.PKM[r1];
                this.entity3 = PKMap.PKM[r2];
                this.entity5 = PKMap.PKM[r3];
                this.entity7 = PKMap.PKM[r4];
                // Each case takes the integer midpoint of its lowest and highest index; with the
                // type-0 example in case 1, r1 becomes 52 and the notes are 44, 47, 50 and 52,
                // giving midIndex (52 + 44) / 2 = 48.
                midIndex = (r1 + r4) / 2;
                this.answer = 0;
                this.answerStr = context.getString(R.string.com_org_tran);
                break;
            case 1:
                r1 = r1 + 12;
                this.entity7 = PKMap.PKM[r1];
                this.entity1 = PKMap.PKM[r2];
                this.entity3 = PKMap.PKM[r3];
                this.entity5 = PKMap.PKM[r4];
                midIndex = (r1 + r2) / 2;
                this.answer = 1;
                this.answerStr = context.getString(R.string.com_first_tran);
                break;
            case 2:
                r1 = r1 + 12;
                r2 = r2 + 12;
                this.entity5 = PKMap.PKM[r1];
                this.entity7 = PKMap.PKM[r2];
                this.entity1 = PKMap.PKM[r3];
                this.entity3 = PKMap.PKM[r4];
                midIndex = (r2 + r3) / 2;
                this.answer = 2;
                this.answerStr = context.getString(R.string.com_second_tran);
                break;
            case 3:
                r1 = r1 + 12;
                r2 = r2 + 12;
                r3 = r3 + 12;
                this.entity3 = PKMap.PKM[r1];
                this.entity5 = PKMap.PKM[r2];
                this.entity7 = PKMap.PKM[r3];
                this.entity1 = PKMap.PKM[r4];
                midIndex = (r3 + r4) / 2;
                this.answer = 3;
                this.answerStr = context.getString(R.string.com_third_tran);
                break;
        }
        // Uses the shifted values, so the range passed on covers the four indices actually stored,
        // for example 44 to 52 in the case-1 example.
        int max = r1 > r2 ? r1 : r2;
        int max_1 = max > r3 ? max : r3;
        int max_2 = max_1 > r4 ? max_1 : r4;
        int min = r1 < r2 ? r1 : r2;
        int min_1 = min < r3 ? min : r3;
        int min_2 = min_1 < r4 ? min_1 : r4;

        setMinAndMax(min_2, max_2);
        setBeatNumber("44");
        setMidIndex(midIndex);
        // Added from lowest to highest, because the entity fields are already in ascending index
        // order.
        addAutoPlayEntity(entity1);
        addAutoPlayEntity(entity3);
        addAutoPlayEntity(entity5);
        addAutoPlayEntity(entity7);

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

    public AutoPlayEntity getEntity7() {
        return entity7;
    }

    public int getAnswer() {
        return answer;
    }

    @Override
    public int getMidIndex() {
        return midIndex;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public int getType() {
        return type;
    }

}
