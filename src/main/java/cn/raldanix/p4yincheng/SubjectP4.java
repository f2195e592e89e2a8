/*
 * Builds one key-shift question: a random major key among 12, a random shift among 13, and the key
 * they lead to as the answer. The answer sits at a random slot among four options, and the other
 * three slots hold distinct random keys.
 */
package cn.raldanix.p4yincheng;

import android.content.Context;

import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import java.util.Arrays;
import java.util.Random;

/**
 * 本题按照12等音的理论生成题目
 */

public class SubjectP4 extends MySubject {
    private String majorStr;//随机大调
    private String shiftStr;//转调
    private String answerStr;//答案
    private int answerIndex;//答案索引号
    private String[] answerArray;//答案混排后的数组

    public SubjectP4(Context context) {
        Random random = new Random();
        int majorIndex = random.nextInt(12);
        this.majorStr = PKMap.bigKVM[majorIndex] + context.getString(R.string.com_major);
        // Shift ranges over 0–12, so degreeKVM needs at least 13 entries. The answer wraps back
        // into the 12 keys: major index 10 with shift 5 gives (10 + 5) % 12 = 3, and shift 12
        // returns the starting key.
        int shift = random.nextInt(13);
        this.shiftStr = PKMap.degreeKVM[shift];
        int aIndex = (majorIndex + shift) % 12;
        this.answerStr = PKMap.bigKVM[aIndex];

        //随机生成答案
        answerArray = new String[4];
        answerIndex = random.nextInt(4);
        answerArray[answerIndex] = answerStr;

        // tArray holds the key index for each slot. Slots not yet filled hold -1, which matches
        // no key index.
        int[] tArray = new int[answerArray.length];
        Arrays.fill(tArray, -1);
        tArray[answerIndex] = aIndex;

        for (int i = 0; i < answerArray.length; i++) {
            if (i != answerIndex) {
                //求得一个不重复的随机数
                int temp = random.nextInt(12);
                boolean flag = true;

                // flag starts true, so each slot draws at least once. A draw is kept only if no
                // slot already holds it, and with at most three of twelve taken the loop ends.
                while (flag) {
                    flag = false;
                    temp = random.nextInt(12);

                    for (int i1 = 0; i1 < tArray.length; i1++) {
                        if (temp == tArray[i1]) {
                            flag = true;
                            break;
                        }
                    }
                }

                tArray[i] = temp;
                // Distractors are bare key names like the answer, without the major suffix that
                // majorStr carries.
                answerArray[i] = PKMap.bigKVM[temp];
            }
        }

    }

    public String getMajorStr() {
        return majorStr;
    }

    public String getShiftStr() {
        return shiftStr;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public String[] getAnswerArray() {
        return answerArray;
    }
}
