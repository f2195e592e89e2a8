/*
 * Builds one seven-note mode question in the same shape as the five-note variant. It picks a start
 * key with an octave of room above it, then fills entities with that key, a rising and falling
 * mode-specific run through the octave, and the start key again. answerIndex chooses one of three
 * modes at random, and answerStr and startNoteStr carry its localized name and the start key label
 * for display.
 */
package cn.raldanix.p21_mindiao;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 调式识别
 *
 */
public class SubjectP21 extends MySubject {
    private List<AutoPlayEntity> entities=new ArrayList<>();
    private int answerIndex;//答案(0清调式1雅乐调式2燕乐调式)
    private String answerStr;//答案(0清调式1雅乐调式2燕乐调式)
    private String startNoteStr;//起始音字符串

    public SubjectP21(Context context){
        Random random=new Random();
        // Draws from nextInt(MAX_SOUND), then folds the value by the range width and shifts it by
        // MIN_SOUND.
        int startSoundIndex = random.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        // Pulling the start down to MAX_SOUND - 12 keeps startSoundIndex + 12, the highest index
        // read, from passing MAX_SOUND.
        if(ConfigPractise.MAX_SOUND - startSoundIndex <12){//保证底线的安全
            startSoundIndex=ConfigPractise.MAX_SOUND-12;
        }
        if(startSoundIndex<0){
            startSoundIndex=0;
        }
        // The label joins the start-note prefix resource with PKMap's name for the same entity
        // that is added first below.
        startNoteStr=context.getString(R.string.com_start_note)+ PKMap.getPianoTypeString(context, PKMap.PKM[startSoundIndex]);
        entities.add(PKMap.PKM[startSoundIndex]);

        // The draw is 0..2. Each case adds fourteen notes: six rising offsets, the octave twice,
        // then the same six falling. With the start key at both ends, the list holds 16 entries.
        answerIndex=random.nextInt(3);
        switch (answerIndex){
            // Offsets 0,2,4,5,7,9,11,12 give steps 2-2-1-2-2-2-1.
            case 0://清
                entities.add(PKMap.PKM[startSoundIndex+2]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+11]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+11]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+2]);
                answerStr=context.getString(R.string.com_mindiao_qingyue);
                break;
            // This case differs from case 0 only by offset 6 instead of 5, giving steps
            // 2-2-2-1-2-2-1.
            case 1://雅
                entities.add(PKMap.PKM[startSoundIndex+2]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+6]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+11]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+11]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+6]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+2]);
                answerStr=context.getString(R.string.com_mindiao_yayue);
                break;
            // This case differs from case 0 only by offset 10 instead of 11, giving steps
            // 2-2-1-2-2-1-2.
            case 2://燕
                entities.add(PKMap.PKM[startSoundIndex+2]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+2]);
                answerStr=context.getString(R.string.com_mindiao_yanyue);
                break;
        }

        // The sequence ends on the key it began with, after the falling run.
        entities.add(PKMap.PKM[startSoundIndex]);
    }

    /**
     * This returns the internal list itself, not a copy, so a caller's edits change this subject's
     * notes.
     */
    @Override
    public List<AutoPlayEntity> getEntities() {
        return entities;
    }

    /**
     * (0清调式1雅乐调式2燕乐调式)
     */
    public int getAnswerIndex(){
        return answerIndex;
    }

    /**
     * The string is set in the same switch case as answerIndex, so the two always name the same
     * mode.
     */
    public String getAnswerStr() {
        return answerStr;
    }

    public String getStartNoteStr() {
        return startNoteStr;
    }
}
