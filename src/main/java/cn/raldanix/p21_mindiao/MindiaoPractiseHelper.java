/*
 * Builds one random listening question: a start index is chosen in PianoNoteHelper.SCALE_ENTITIES,
 * one of three offset patterns is picked, and the constructor fills a 16-entry list. That list
 * climbs from the start entry to start + 12, repeats that top entry, then walks back down to the
 * start. The chosen pattern's index, a localized name for it and a hint naming the start note are
 * stored beside the list. All work happens in the constructor, and the getters only hand those
 * results out.
 */
package cn.raldanix.p21_mindiao;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MindiaoPractiseHelper extends NoteSequenceGenerator {

    /**
     * Filled only by the constructor, in play order: the start entry, fourteen pattern entries,
     * then the start entry again.
     */
    private List<AutoPlayEntity> noteSequence = new ArrayList<>();
    /**
     * Ranges over 0 to 2. Callers compare it with an answer index, so the order of the cases below
     * decides which answer counts as correct.
     */
    private int variant;
    private String startHint;
    private String modeName;

    public MindiaoPractiseHelper(Context context) {

        Random random = new Random();
        // Entries are read up to start + 12 below, so the value must leave at least twelve entries
        // above it in SCALE_ENTITIES. A negative result is clamped to 0.
        int start = pickRandomKeyBelowTop();
        if (start < 0) {
            start = 0;
        }

        AutoPlayEntity[] entities = PianoNoteHelper.SCALE_ENTITIES;
        Logger.logDefaultError("------------> 21 " + entities[start].getName());

        // Built once here from the start entry; the note description comes from PianoNoteHelper.
        startHint = context.getString(R.string.com_start_note) + PianoNoteHelper.getNoteDescription(context, entities[start]);
        noteSequence.add(entities[start]);

        // Pick one of three modes at random; the scale runs up to the octave and back down
        variant = random.nextInt(3);
        // The three cases differ in one offset each way. Case 1 uses +6 where case 0 uses +5, and
        // case 2 uses +10 where case 0 uses +11. All three share +2, +4, +7, +9 and +12.
        switch (variant) {
            case 0:
                noteSequence.add(entities[start + 2]);
                noteSequence.add(entities[start + 4]);
                noteSequence.add(entities[start + 5]);
                noteSequence.add(entities[start + 7]);
                noteSequence.add(entities[start + 9]);
                noteSequence.add(entities[start + 11]);
                // Offset 12 is added twice, so the top entry repeats before the descent. For
                // example, start 3 in case 0 gives indices
                // 3,5,7,8,10,12,14,15,15,14,12,10,8,7,5,3.
                noteSequence.add(entities[start + 12]);
                noteSequence.add(entities[start + 12]);
                noteSequence.add(entities[start + 11]);
                noteSequence.add(entities[start + 9]);
                noteSequence.add(entities[start + 7]);
                noteSequence.add(entities[start + 5]);
                noteSequence.add(entities[start + 4]);
                noteSequence.add(entities[start + 2]);
                modeName = context.getString(R.string.com_mindiao_qingyue);
                break;

            case 1:
                noteSequence.add(entities[start + 2]);
                noteSequence.add(entities[start + 4]);
                noteSequence.add(entities[start + 6]);
                noteSequence.add(entities[start + 7]);
                noteSequence.add(entities[start + 9]);
                noteSequence.add(entities[start + 11]);
                noteSequence.add(entities[start + 12]);
                noteSequence.add(entities[start + 12]);
                noteSequence.add(entities[start + 11]);
                noteSequence.add(entities[start + 9]);
                noteSequence.add(entities[start + 7]);
                noteSequence.add(entities[start + 6]);
                noteSequence.add(entities[start + 4]);
                noteSequence.add(entities[start + 2]);
                modeName = context.getString(R.string.com_mindiao_yayue);
                break;

            case 2:
                noteSequence.add(entities[start + 2]);
                noteSequence.add(entities[start + 4]);
                noteSequence.add(entities[start + 5]);
                noteSequence.add(entities[start + 7]);
                noteSequence.add(entities[start + 9]);
                noteSequence.add(entities[start + 10]);
                noteSequence.add(entities[start + 12]);
                noteSequence.add(entities[start + 12]);
                noteSequence.add(entities[start + 10]);
                noteSequence.add(entities[start + 9]);
                noteSequence.add(entities[start + 7]);
                noteSequence.add(entities[start + 5]);
                noteSequence.add(entities[start + 4]);
                noteSequence.add(entities[start + 2]);
                modeName = context.getString(R.string.com_mindiao_yanyue);
                break;
        }
        // Closing on the start entry makes the list 16 long in every case, and P21Activity sizes
        // its playback pause from that length.
        noteSequence.add(entities[start]);
    }

    @Override
    public List<AutoPlayEntity> getEntities() {
        return noteSequence;
    }

    public int getVariant() {
        return variant;
    }

    public String getModeName() {
        return modeName;
    }

    public String getStartHint() {
        return startHint;
    }
}
