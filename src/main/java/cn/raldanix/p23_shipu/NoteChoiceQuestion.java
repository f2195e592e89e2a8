/*
 * Builds one four-option question about a single piano key: a random key is picked, its
 * description becomes the answer, and nearby keys supply the distractors. The constructor does all
 * the work, filling the option texts and the correct option index that the getters return. It also
 * adds the key's entity to the inherited sequence, so other views can draw or play it.
 */
package cn.raldanix.p23_shipu;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.beldelix.RandomUtils;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.Random;

/**
 * 钢琴音符选择题生成器
 */
public class NoteChoiceQuestion extends NoteSequenceGenerator {


    /**
     * 题目，给出一个随机音符，玩家选择该音符对应的选项
     */
    private String[] choices;       //选项
    /**
     * Index into PianoNoteHelper.SCALE_ENTITIES; the distractor window is clamped to 0..87, so
     * this is treated as one of 88 key positions.
     */
    private int     noteIndex;      //正确答案音符在所有琴键中的索引
    private AutoPlayEntity entity;  //音符实体
    private String  answerName;     //题目随机产生的答案
    private int     correctChoice;  //正确答案对应的选项索引：0 or 1 or 2 or 3

    public NoteChoiceQuestion(Context context) {

        Random rand = new Random();

        choices = new String[4];

        //随机获取一个音符
        noteIndex = pickRandomKey();

        entity = PianoNoteHelper.SCALE_ENTITIES[noteIndex];
        Logger.logDefaultError("-----------> 23 " + entity.getName());

        //音符的描述
        answerName = PianoNoteHelper.getNoteDescription(context, entity);
        // Provisional slot for the answer, kept only if the drawn window misses the key.
        correctChoice = rand.nextInt(4);

        //在当前音符附近选可能音符干扰答案
        int start = Math.max(noteIndex - 5, 0);
        int end = Math.min(noteIndex + 5, 87);
        int[] choiceIndex = RandomUtils.randomUniqueInts(start, end, 4);       //干扰选择题
        boolean validate = false;
        // If the draw already holds the key, e.g. {37, 40, 44, 36} for key 40, that slot (1)
        // becomes the answer and the random slot is dropped.
        for (int i = 0; i < choiceIndex.length; i++) {
            if (choiceIndex[i] == noteIndex) {
                //正确答案可能偶然出现在选项中
                validate = true;
                correctChoice = i;
            }
        }
        if (!validate) {
            //正确答案不在选项中，需加入
            choiceIndex[correctChoice] = noteIndex;
        }
        for (int i = 0; i < choiceIndex.length; i++) {
            //音符所在的按键
            AutoPlayEntity temp = PianoNoteHelper.SCALE_ENTITIES[choiceIndex[i]];
            choices[i] = PianoNoteHelper.getNoteDescription(context, temp);
        }

        addEntity(entity);
        setName("44");
        setSequenceLength(noteIndex);
        updateDirection(noteIndex, noteIndex);
    }

    @Override
    public int getSequenceLength() {
        return noteIndex;
    }

    public String[] getChoices() {
        return choices;
    }

    public int getCorrectChoice() {
        return correctChoice;
    }

    public String getAnswerName() {
        return answerName;
    }

    public AutoPlayEntity getEntity() {
        return entity;
    }
}
