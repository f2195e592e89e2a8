/*
 * Builds six random notes as NoteCells in its constructor and logs their names. Each cell gets the
 * direction, dot count and scale degree that PianoNoteHelper derives from its chosen entity.
 */
package cn.raldanix.p15_tingxie;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p14_common.NoteCell;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuestionGenerator extends NoteSequenceGenerator {

    List<NoteCell> questions;
    /**
     * Fixed round length; P15Activity sizes its answers list from the list this produces.
     */
    private int questionCount = 6;

    public QuestionGenerator() {
        questions = new ArrayList<NoteCell>();
        Random random = new Random();
        int index = random.nextInt(4);
        String str = "";
        for (int i = 0; i < questionCount; i++) {
            int pos = pickRandomKey();
            AutoPlayEntity entity = PianoNoteHelper.SCALE_ENTITIES[pos];

            int[] result = PianoNoteHelper.getColorAndGroupOffset(entity);
            // result[0] fills the direction slot and result[1] the dot count, the same order the
            // activity uses when it copies a cell.
            NoteCell noteCell = new NoteCell(entity, result[0], result[1]);
            noteCell.setNodeValue(PianoNoteHelper.getScaleDegree(entity));
            questions.add(noteCell);
            str = str + ", " + entity.getName();
        }
        Logger.logDefaultError("------------> 15 " + str);
    }

    public List<NoteCell> getQuestions() {
        return questions;
    }
}
