/*
 * Builds the question for the dictation drill. The constructor picks `count` random keys, one with
 * the value set here, and turns each into a NoteCell with its colour, group offset and scale
 * degree. It also logs the chosen note names, and getChosen returns the list.
 */
package cn.raldanix.p17_tingxie;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p14_common.NoteCell;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 听写单音
 */
public class P17QuestionBuilder extends NoteSequenceGenerator {
    private int count = 1;// 设置题目数量

    List<NoteCell> chosen = new ArrayList<>();

    public P17QuestionBuilder() {
        String s = "";
        // Each pass adds one cell, so the question length equals `count`.
        for (int i = 0; i < count; i++) {
            int index = pickRandomKey();
            AutoPlayEntity entity = PianoNoteHelper.SCALE_ENTITIES[index];
            int[] colorAndIndex = PianoNoteHelper.getColorAndGroupOffset(entity);
            NoteCell noteCell = new NoteCell(entity, colorAndIndex[0], colorAndIndex[1]);
            noteCell.setNodeValue(PianoNoteHelper.getScaleDegree(entity));
            chosen.add(noteCell);
            s = s + ", " + entity.getName();
        }
        Logger.logDefaultError("-----------> 17 " + s);
    }

    public List<NoteCell> getChosen() {
        return chosen;
    }
}
