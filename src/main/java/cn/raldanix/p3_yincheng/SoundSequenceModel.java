/*
 * Draws one five-note question: a first key from the inherited pickRandomKey, then four notes each
 * within six keys above or below that first key, redrawn as a group while black keys are not
 * allowed and any of them is black. The five entities go to the inherited addEntity in play order,
 * and the four absolute key-index distances between consecutive notes are kept for getIntervals.
 * pickEntity records each chosen key in keyIndices as a side effect, which the distance step
 * reads.
 */
package cn.raldanix.p3_yincheng;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import logging.Logger;

import java.util.Random;

public class SoundSequenceModel extends NoteSequenceGenerator {
    private Context context;
    private int[] keyIndices;
    private int[] intervals;
    private AutoPlayEntity[] entities3;

    public SoundSequenceModel(Context context) {
        this.context = context;
        this.keyIndices = new int[5];
        this.intervals = new int[4];
        Random rand = new Random();
        int fstKeyIdx = pickRandomKey();
        keyIndices[0] = fstKeyIdx;
        this.entities3 = new AutoPlayEntity[5];
        entities3[0] = PianoNoteHelper.SCALE_ENTITIES[fstKeyIdx];

        // Each direction is drawn separately, 0 meaning above the first key and 1 below; all four
        // notes are measured from the first key, not from the previous note.
        entities3[1] = pickEntity(fstKeyIdx, rand.nextInt(2), 1);
        entities3[2] = pickEntity(fstKeyIdx, rand.nextInt(2), 2);
        entities3[3] = pickEntity(fstKeyIdx, rand.nextInt(2), 3);
        int nextFlag = rand.nextInt(2);
        entities3[4] = pickEntity(fstKeyIdx, nextFlag, 4);

        // Runs only when blackKeysAllowed is false, and repeats until none of notes 1 to 4 is a black
        // key. Note 0 is never re-picked.
        while (!blackKeysAllowed &&
                (
                        entities3[1].getType() == Piano.PianoKeyType.BLACK ||
                                entities3[2].getType() == Piano.PianoKeyType.BLACK ||
                                entities3[3].getType() == Piano.PianoKeyType.BLACK ||
                                entities3[4].getType() == Piano.PianoKeyType.BLACK
                )
        ) {
            // Note 1 reuses the direction last drawn for note 4 instead of drawing a new one.
            entities3[1] = pickEntity(fstKeyIdx, nextFlag, 1);
            entities3[2] = pickEntity(fstKeyIdx, rand.nextInt(2), 2);
            entities3[3] = pickEntity(fstKeyIdx, rand.nextInt(2), 3);
            nextFlag = rand.nextInt(2);
            entities3[4] = pickEntity(fstKeyIdx, nextFlag, 4);
        }

        Logger.logDefaultError("-----------> 2"
                + " " + entities3[1].getName()
                + ", " + entities3[2].getName()
                + ", " + entities3[3].getName()
                + ", " + entities3[4].getName()
        );

        // Example: keys 10, 13, 8, 8, 14 give 3, 5, 0, 6. Because every note lies within six of
        // the first, each distance is in 0..12.
        intervals[0] = Math.abs(keyIndices[0] - keyIndices[1]);
        intervals[1] = Math.abs(keyIndices[1] - keyIndices[2]);
        intervals[2] = Math.abs(keyIndices[2] - keyIndices[3]);
        intervals[3] = Math.abs(keyIndices[3] - keyIndices[4]);

        addEntity(entities3[0]);
        addEntity(entities3[1]);
        addEntity(entities3[2]);
        addEntity(entities3[3]);
        addEntity(entities3[4]);
    }

    /**
     * Needs lowKey <= fstKeyIdx <= highKey, otherwise the random bound is not positive and nextInt
     * throws. Example: highKey 20 with first key 17 draws 17 to 20; lowKey 3 with first key 5
     * draws 5 down to 3. An offset of 0 repeats the first key.
     */
    private AutoPlayEntity pickEntity(int fstKeyIdx, int sign, int entityNum) {
        AutoPlayEntity entity;
        Random rand = new Random();
        int keyIdx;

        if (sign == 0) {
            // generate note higher than fstKeyIdx
            if (PlaybackSettings.highKey - fstKeyIdx - 6 < 0) {
                // keep the key within the max key
                keyIdx = fstKeyIdx + rand.nextInt(PlaybackSettings.highKey - fstKeyIdx + 1);
            } else {
                // offset 0 - 6
                keyIdx = fstKeyIdx + rand.nextInt(7);
            }
            entity = PianoNoteHelper.SCALE_ENTITIES[keyIdx];
        } else {
            // generate note lower than fstKeyIdx
            if (PlaybackSettings.lowKey - fstKeyIdx + 6 > 0) {
                // keep the key within the min key
                keyIdx = fstKeyIdx - rand.nextInt(fstKeyIdx - PlaybackSettings.lowKey + 1);
            } else {
                // offset 0 - 6
                keyIdx = fstKeyIdx - rand.nextInt(7);
            }
            entity = PianoNoteHelper.SCALE_ENTITIES[keyIdx];
        }

        // Overwritten on every re-pick, so keyIndices always matches the entity last returned for
        // that slot.
        keyIndices[entityNum] = keyIdx;
        return entity;
    }

    /**
     * Returns the internal array, so a caller that changes it alters this model's answer.
     */
    public int[] getIntervals() {
        return intervals;
    }
}
