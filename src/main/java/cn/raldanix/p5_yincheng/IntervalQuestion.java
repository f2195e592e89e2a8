/*
 * Builds one interval ear-training question: a random base key and a target key up to 12 semitones
 * above or below it, kept within the PlaybackSettings key range. The constructor does all the work
 * in one pass. It picks the base and a direction, draws the interval, and re-draws while black
 * keys are barred and the target is black. It then hands the lower and upper index to
 * updateDirection and registers base, then target, through addEntity. The getters only expose what
 * the constructor stored.
 */
package cn.raldanix.p5_yincheng;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import logging.Logger;

import java.util.Random;

public class IntervalQuestion extends NoteSequenceGenerator {
    /** 基准音 */
    private AutoPlayEntity baseEntity;
    /** 基准音对于键盘的序号 */
    private int baseIndex;

    /** 目标音 */
    private AutoPlayEntity targetEntity;
    /** 目标音对于键盘的序号 */
    private int targetIndex;

    /** 中间音对于键盘的序号 */
    private int midIndex;

    public int getBaseIndex() {
        return baseIndex;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public AutoPlayEntity getTargetEntity() {
        return targetEntity;
    }

    public AutoPlayEntity getBaseEntity() {
        return baseEntity;
    }

    /**
     * baseIndex and targetIndex are positions in PianoNoteHelper.SCALE_ENTITIES, which every note
     * lookup here indexes into.
     */
    public IntervalQuestion(Context context) {
        final int intervalSequence = 12; //最大音程,以半音计

        Random random = new Random();

        /** 基准音  */
        baseIndex = pickRandomKey();
        baseEntity = PianoNoteHelper.SCALE_ENTITIES[baseIndex];

        //随机选择升音程或者降音程
        boolean upOrDown = random.nextInt(2) == 0;
        if (upOrDown) {
            //目标音比基准音高
            int highKey = baseIndex + intervalSequence;
            int interval;
            // Bounds the draw so baseIndex + interval never passes PlaybackSettings.highKey. For
            // example, with highKey 60 and baseIndex 55, 67 is not below 60, so interval comes
            // from 0..5 and the target lands on 55..60. Interval 0 is allowed and gives the base
            // key itself.
            if (highKey < PlaybackSettings.highKey) {
                interval = random.nextInt(intervalSequence + 1); //目标音比基准音高interval个半音
            } else {
                //表示目标音已经超出了键盘
                interval = random.nextInt(PlaybackSettings.highKey - baseIndex + 1);
            }
            targetEntity = PianoNoteHelper.SCALE_ENTITIES[baseIndex + interval];
            // Re-draws with the same bound as the first draw, so a retried target stays in the
            // same range.
            while (!blackKeysAllowed && targetEntity.getType() == Piano.PianoKeyType.BLACK) {
                if (highKey < PlaybackSettings.highKey) {
                    interval = random.nextInt(intervalSequence + 1); //目标音比基准音高interval个半音
                } else {
                    //表示目标音已经超出了键盘
                    interval = random.nextInt(PlaybackSettings.highKey - baseIndex + 1);
                }
                targetEntity = PianoNoteHelper.SCALE_ENTITIES[baseIndex + interval];
            }
            targetIndex = baseIndex + interval;
        } else {
            //目标音比基准音低
            int lowKey = baseIndex - intervalSequence;
            int interval;
            // Mirrors the upward case: with lowKey 20 and baseIndex 25, 13 is not above 20, so
            // interval is drawn from 0..5 and the target falls on 20..25.
            if (lowKey > PlaybackSettings.lowKey) {
                interval = random.nextInt(intervalSequence + 1);
            } else {
                interval = random.nextInt(baseIndex - PlaybackSettings.lowKey + 1);
            }
            targetEntity  = PianoNoteHelper.SCALE_ENTITIES[baseIndex - interval];
            while (!blackKeysAllowed && targetEntity.getType() == Piano.PianoKeyType.BLACK) {
                if (lowKey > PlaybackSettings.lowKey) {
                    interval = random.nextInt(intervalSequence + 1);
                } else {
                    interval = random.nextInt(baseIndex - PlaybackSettings.lowKey + 1);
                }
                targetEntity = PianoNoteHelper.SCALE_ENTITIES[baseIndex - interval];
            }
            targetIndex = baseIndex - interval;
        }

        //基准音和目标音连线的中点
        midIndex = (baseIndex + targetIndex) / 2;

        // updateDirection always gets the lower index first, whichever way the interval went.
        if (baseIndex < targetIndex) {
            updateDirection(baseIndex, targetIndex);
        } else {
            updateDirection(targetIndex, baseIndex);
        }
        setName("44");
        // Receives the rounded-down midpoint of base and target, not a count of notes; base 40 and
        // target 47 give 43.
        setSequenceLength(midIndex);
        addEntity(baseEntity);
        addEntity(targetEntity);
        // Logs both note names at error level for every question built.
        Logger.logDefaultError("-----------> 5 " + baseEntity.getName() + ", " + targetEntity.getName());
    }
}
