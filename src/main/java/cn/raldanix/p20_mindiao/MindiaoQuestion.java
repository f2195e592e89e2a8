/*
 * Builds one random listening question: a start entity is chosen from SCALE_ENTITIES, one of five
 * modes is drawn, and a fixed pattern of index offsets for that mode produces an ascending then
 * descending run that begins and ends on the chosen entity. The constructor does all the work and
 * fills four fields that the getters return unchanged. getEntities overrides NoteSequenceGenerator
 * so playback code reads this list, while getMode, getModeName and getStartNote give the answer
 * and the text shown after a guess.
 */
package cn.raldanix.p20_mindiao;

import static cn.raldanix.basehelper.PianoNoteHelper.SCALE_ENTITIES;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MindiaoQuestion extends NoteSequenceGenerator {

    /**
     * Prompt text: the com_start_note string followed by the description of the first entity.
     */
    private String startNote;
    /**
     * Playback order for the question, always 12 entries: the start entity, ten pattern entries,
     * and the start entity again.
     */
    private List<AutoPlayEntity> entities2;
    /**
     * Answer as 0 to 4, which P20Activity compares against the index of the button pressed.
     */
    private int mode;
    private String modeName;

    public MindiaoQuestion(Context context) {
        entities2 = new ArrayList<>();
        Random random = new Random();
        // The highest offset used below is 12, so fun + 12 must be a valid index into
        // SCALE_ENTITIES or the array reads throw ArrayIndexOutOfBoundsException; a negative
        // result is clamped to 0 first.
        int fun = pickRandomKeyBelowTop();
        if (fun < 0) {
            fun = 0;
        }
        AutoPlayEntity entity = SCALE_ENTITIES[fun];
        Logger.logDefaultError("------------> 20 " + entity.getName());
        startNote = context.getString(R.string.com_start_note) + PianoNoteHelper.getNoteDescription(context, entity);
        entities2.add(SCALE_ENTITIES[fun]);

        // nextInt(5) gives 0 to 4 with equal chance, one value per case below, so modeName is
        // always set.
        mode = random.nextInt(5);
        switch (mode) {
            case 0: //宫
                // Each case adds five offsets rising to 12 and then the same five in reverse,
                // repeating 12 at the top; with fun = 5 and mode 0 the finished list holds indices
                // 5, 7, 9, 12, 14, 17, 17, 14, 12, 9, 7, 5.
                entities2.add(SCALE_ENTITIES[fun + 2]);
                entities2.add(SCALE_ENTITIES[fun + 4]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 9]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 9]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 4]);
                entities2.add(SCALE_ENTITIES[fun + 2]);

                modeName = context.getString(R.string.com_mindiao_gong);
                break;
            case 1: //商
                entities2.add(SCALE_ENTITIES[fun + 2]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 10]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 10]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 2]);

                modeName = context.getString(R.string.com_mindiao_shang);
                break;
            case 2: //角
                entities2.add(SCALE_ENTITIES[fun + 3]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 8]);
                entities2.add(SCALE_ENTITIES[fun + 10]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 10]);
                entities2.add(SCALE_ENTITIES[fun + 8]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 3]);

                modeName = context.getString(R.string.com_mindiao_jue);
                break;
            case 3: //徵
                entities2.add(SCALE_ENTITIES[fun + 2]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                // Only this offset, 9 rather than 10, separates this pattern from case 1.
                entities2.add(SCALE_ENTITIES[fun + 9]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 9]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 2]);

                modeName = context.getString(R.string.com_mindiao_zhi);
                break;
            case 4: //羽
                entities2.add(SCALE_ENTITIES[fun + 3]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                // Differs from case 2 only here, with 7 instead of 8.
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 10]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 12]);
                entities2.add(SCALE_ENTITIES[fun + 10]);
                entities2.add(SCALE_ENTITIES[fun + 7]);
                entities2.add(SCALE_ENTITIES[fun + 5]);
                entities2.add(SCALE_ENTITIES[fun + 3]);

                modeName = context.getString(R.string.com_mindiao_yu);
                break;
        }
        //结尾加个低音
        entities2.add(SCALE_ENTITIES[fun]);

    }

    @Override
    public List<AutoPlayEntity> getEntities() {
        // Returns the internal list itself, so any change made by a caller alters this question's
        // playback.
        return entities2;
    }

    public String getStartNote() {
        return startNote;
    }

    public int getMode() {
        return mode;
    }

    public String getModeName() {
        return modeName;
    }
}
