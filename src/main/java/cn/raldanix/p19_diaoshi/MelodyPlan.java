/*
 * Builds one random scale exercise from three parts: a starting key, a variant number from 0 to 5,
 * and a 16-note list. The list climbs from the start note to 12 steps above it, comes back down
 * and ends on the start note. The variant decides which index offsets form the climb and the
 * descent, and which localized style name is stored. P19Activity compares a guessed number with
 * getVariant, so the case numbers here define the answer key, and it plays the list returned by
 * getEntities.
 */
package cn.raldanix.p19_diaoshi;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MelodyPlan extends NoteSequenceGenerator {

    /**
     * Filled only in the constructor; getEntities returns this same list object.
     */
    private List<AutoPlayEntity> melody = new ArrayList<>();
    private int variant;// 随机选中的调式 0-5
    private String startText;
    private String styleName;

    public MelodyPlan(Context context) {

        Random r = new Random();
        // A start an octave below the top of the range; a negative result is raised to 0 here.
        int randomKeyIndex = pickRandomKeyBelowTop();
        if (randomKeyIndex < 0) {
            randomKeyIndex = 0;
        }

        // Joins a fixed prefix string with the description of the start key, for showing after an
        // answer.
        startText = context.getString(R.string.com_start_note) + PianoNoteHelper.getNoteDescription(context, PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex]);
        // The start note is the first of 16 entries: this one, 14 from the switch, and the closing
        // one added after it.
        melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex]);
        // Logs the chosen start key name through the error channel on each construction.
        Logger.logDefaultError("------------> 19 " + PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex].getName());

        // nextInt(6) yields 0 to 5, one value per case below, each equally likely, so no default
        // branch is needed.
        variant = r.nextInt(6);
        // Every case adds 14 notes and reaches offset 12 twice at the top, so the highest index
        // read is randomKeyIndex + 12. The start index must therefore be at most
        // SCALE_ENTITIES.length - 13, or an ArrayIndexOutOfBoundsException follows.
        switch (variant) {
            case 0://大自然
                // Climbs through offsets 2, 4, 5, 7, 9, 11 and 12, repeats 12, then descends
                // through the same offsets in reverse. For a start index of 10 the climb reads
                // indices 12, 14, 15, 17, 19, 21 and 22.
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 4]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 9]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 9]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 4]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                styleName = context.getString(R.string.com_diaoshi_da_ziran);
                break;
            // Uses 8 where case 0 uses 9, in both directions.
            case 1://大和声
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 4]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 4]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                styleName = context.getString(R.string.com_diaoshi_da_hesheng);
                break;
            case 2://大旋律
                // Climbs exactly as case 0; only the descent differs, stepping through 10 and 8
                // where case 0 uses 11 and 9.
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 4]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 9]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 10]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 4]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                styleName = context.getString(R.string.com_diaoshi_da_xuanlv);
                break;
            case 3://小自然C-D-D#-F-G-G#-A#-c
                // Uses 3, 8 and 10 where case 0 uses 4, 9 and 11, in both directions, so the climb
                // and the descent mirror each other.
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 3]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 10]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 10]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 3]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                styleName = context.getString(R.string.com_diaoshi_xiao_ziran);
                break;

            case 4://小和声C-D-D#-F-G-G#-B-c
                // Like case 3 except that 11 replaces 10 on both sides of the top.
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 3]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 3]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                styleName = context.getString(R.string.com_diaoshi_xiao_hesheng);
                break;

            case 5://小旋律C-D-D#-F-G-A-B-c
                // Climbs through 3, 9 and 11 but descends through 10, 8 and 3, so, as in case 2,
                // its two halves are not mirror images.
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 3]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 9]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 11]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 12]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 10]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 8]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 7]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 5]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 3]);
                melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex + 2]);
                styleName = context.getString(R.string.com_diaoshi_xiao_xuanlv);
                break;

        }
        // Closes on the start key, giving 16 entries in every case; P19Activity multiplies this
        // size into the pause length it passes before playing.
        melody.add(PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex]);

    }

    @Override
    public List<AutoPlayEntity> getEntities() {
        return melody;
    }

    /**
     * Numbered like the switch cases and compared directly with the answer index the user picks.
     */
    public int getVariant() {
        return variant;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getStartText() {
        return startText;
    }


}
