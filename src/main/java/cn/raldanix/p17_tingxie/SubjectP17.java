/*
 * Draws a single random note from PKMap.PKM and wraps it in a WrapEntity with the transform flag,
 * level and number PKMap gives for it. getWrapEntities returns that one-element list, which is
 * built in the constructor.
 */
package cn.raldanix.p17_tingxie;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.raldanix.p14_common.WrapEntity;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SubjectP17 extends MySubject {
    /**
     * Sets how many notes the loop draws: one here, against six in SubjectP15.
     */
    private int entityCount = 1;
    List<WrapEntity> wrapEntities = new ArrayList<>();

    public SubjectP17() {
        Random random = new Random();
        int tFlag = random.nextInt(4);
        // All four values of the first draw, and any other, fall through to the same branch, so
        // that draw only advances the generator before tFlag is reused as the note index.
        switch (tFlag) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                int max = ConfigPractise.MAX_SOUND;
                int min = ConfigPractise.MIN_SOUND;
                for (int i = 0; i < entityCount; i++) {
                    // This lands in min..max inclusive, each note equally likely. For example,
                    // with max 40 and min 10: nextInt(31) gives 0..30, plus 10 gives 10..40.
                    tFlag = random.nextInt(max - min + 1) + min;
                    AutoPlayEntity entity = PKMap.PKM[tFlag];
                    int[] transL = PKMap.getTransformFlagAndLevel(entity);
                    WrapEntity wrapEntity = new WrapEntity(entity, transL[0], transL[1]);
                    int number = PKMap.getAutoPlayEntityNumber(entity);
                    wrapEntity.setEntityValue(number);
                    wrapEntities.add(wrapEntity);
                }
                break;
        }
    }

    public List<WrapEntity> getWrapEntities() {
        return wrapEntities;
    }

}
