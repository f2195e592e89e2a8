/*
 * Picks one random index between ConfigPractise.MIN_SOUND_P18 and MAX_SOUND_P18. It keeps the
 * PKMap.PKM note at that index, and the PKMap.FRE_MAP value at the same index as the answer, both
 * fixed at construction.
 */
package cn.raldanix.p18_genchang;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

public class SubjectP18 extends MySubject {
    private AutoPlayEntity playEntity;
    private double answer;

    public SubjectP18() {
        Random random = new Random();
        int startIndex = random.nextInt(ConfigPractise.MAX_SOUND_P18) % (ConfigPractise.MAX_SOUND_P18 - ConfigPractise.MIN_SOUND_P18 + 1) + ConfigPractise.MIN_SOUND_P18;
        playEntity = PKMap.PKM[startIndex];
        answer = PKMap.FRE_MAP[startIndex];
    }

    public double getAnswer() {
        return answer;
    }

    public AutoPlayEntity getPlayEntity() {
        return playEntity;
    }

}
