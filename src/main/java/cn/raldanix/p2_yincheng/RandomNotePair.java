package cn.raldanix.p2_yincheng;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import logging.Logger;

import java.util.Random;

/**
 * Produces a pair of random key notes, at most 12 half-steps apart, the second
 * one above or below the first. The pair can be obtained with getFirstEntity()
 * and getSecondEntity(). The half-step distance between them can be retrieved
 * with getDistance().
 */
public class RandomNotePair extends NoteSequenceGenerator {

    private AutoPlayEntity firstEntity;
    private AutoPlayEntity secondEntity;

    private int distance; // half-step distance between the two keys


    public RandomNotePair(Context context) {
        Random rand = new Random();
        int first, second;

        // Pick a random key note to be the first key
        first = pickRandomKey();
        firstEntity = PianoNoteHelper.SCALE_ENTITIES[first];

        int min_key = PlaybackSettings.lowKey;
        int max_key = PlaybackSettings.highKey;


        // Decide whether the second key lies above or below the first one
        int cite = first + 12;
        boolean random = true;
        if (rand.nextInt(2) == 0) {

        } else {
            cite = first - 12;
            random = false;
        }

        // Upward room: when 12 steps above first stays below max_key, the full 0..12 range is
        // used. Otherwise the range is capped at max_key. For example, with max_key 50 and first
        // 45 the draw is nextInt(6), so second is 45..50. This requires first <= max_key, or
        // nextInt gets a bound <= 0 and throws.
        boolean b = first + 12 < max_key;
        int rnum;

        if (random) {
            // rnum can be 0, so second may equal first and the distance may be 0.
            rnum = b ? rand.nextInt(13) : rand.nextInt(max_key - first+1);
            second = first + rnum;
            secondEntity = PianoNoteHelper.SCALE_ENTITIES[second];
            while (!blackKeysAllowed && secondEntity.getType() == Piano.PianoKeyType.BLACK) {
                rnum = b ? rand.nextInt(13) : rand.nextInt(max_key - first+1);
                secondEntity = PianoNoteHelper.SCALE_ENTITIES[first + rnum];
            }
            // The loop only redraws rnum, so second is set again here to match the entity actually
            // chosen.
            second = rnum + first;
        } else {
            // Downward mirror of the upward case. With min_key 10 and first 15 the draw is
            // nextInt(6), giving second 10..15. This requires first >= min_key.
            rnum = cite > min_key ? rand.nextInt(13) : rand.nextInt(first - min_key+1);
            second = first - rnum;
            secondEntity = PianoNoteHelper.SCALE_ENTITIES[second];
            while (!blackKeysAllowed && secondEntity.getType() == Piano.PianoKeyType.BLACK) {
                rnum = cite > min_key ? rand.nextInt(13) : rand.nextInt(first - min_key+1);
                secondEntity = PianoNoteHelper.SCALE_ENTITIES[first - rnum];
            }
            // Set again for the same reason as the upward branch: the loop may have changed rnum.
            second = first - rnum;
        }
        // Always within 0..12, because rnum never exceeds 12.
        distance = Math.abs(first - second);
        Logger.logDefaultError("-----------> 2 " + firstEntity.getName() + ", " + secondEntity.getName());
        // Added in this order, so the sequence holds the first key before the second.
        addEntity(firstEntity);
        addEntity(secondEntity);
    }

    // Returns the half-step distance between the two keys
    public int getDistance() {
        return distance;
    }

    public AutoPlayEntity getSecondEntity() {
        return secondEntity;
    }

    public AutoPlayEntity getFirstEntity() {
        return firstEntity;
    }
}
