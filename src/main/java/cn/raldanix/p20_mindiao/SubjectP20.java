/*
 * Builds one five-note mode question: it picks a start key with an octave of room above it, then
 * fills entities with that key, a mode-specific run up to the octave and back down, and the start
 * key again. answerIndex picks the mode at random. answerStr and startNoteStr hold the localized
 * answer and a label for the start key, and the getters only read that fixed state.
 */
package cn.raldanix.p20_mindiao;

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
 * 民调识别
 */
public class SubjectP20 extends MySubject {
    private List<AutoPlayEntity> entities=new ArrayList<>();
    private int answerIndex;//答案(0宫1商2角3徵4羽)
    private String answerStr;//答案(0宫1商2角3徵4羽)
    private String startNoteStr;//起始音字符串

    public SubjectP20(Context context){
        Random random=new Random();
        // Draws from nextInt(MAX_SOUND), then folds the value by the range width and shifts it by
        // MIN_SOUND.
        int startSoundIndex = random.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        // Pulling the start down to MAX_SOUND - 12 keeps startSoundIndex + 12, the highest index
        // any case reads, from passing MAX_SOUND.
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

        // The draw is 0..4. Each case adds ten notes: four rising offsets, the octave (+12) twice,
        // then the same four falling. With the start key at both ends, the list holds 12 entries.
        answerIndex=random.nextInt(5);
        switch (answerIndex){
            // Offsets 0,2,4,7,9,12 give steps 2-2-3-2-3. The other four cases are rotations of
            // this step pattern.
            case 0:
                entities.add(PKMap.PKM[startSoundIndex+2]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+4]);
                entities.add(PKMap.PKM[startSoundIndex+2]);
                answerStr=context.getString(R.string.com_mindiao_gong);
                break;
            // Offsets 0,2,5,7,10,12 give steps 2-3-2-3-2.
            case 1:
                entities.add(PKMap.PKM[startSoundIndex+2]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+2]);
                answerStr=context.getString(R.string.com_mindiao_shang);
                break;
            // Offsets 0,3,5,8,10,12 give steps 3-2-3-2-2.
            case 2:
                entities.add(PKMap.PKM[startSoundIndex+3]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+8]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+8]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+3]);
                answerStr=context.getString(R.string.com_mindiao_jue);
                break;
            // Offsets 0,2,5,7,9,12 give steps 2-3-2-2-3.
            case 3:
                entities.add(PKMap.PKM[startSoundIndex+2]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+9]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+2]);
                answerStr=context.getString(R.string.com_mindiao_zhi);
                break;
            // Offsets 0,3,5,7,10,12 give steps 3-2-2-3-2.
            case 4:
                entities.add(PKMap.PKM[startSoundIndex+3]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+12]);
                entities.add(PKMap.PKM[startSoundIndex+10]);
                entities.add(PKMap.PKM[startSoundIndex+7]);
                entities.add(PKMap.PKM[startSoundIndex+5]);
                entities.add(PKMap.PKM[startSoundIndex+3]);
                answerStr=context.getString(R.string.com_mindiao_yu);
                break;
        }

        // The sequence ends on the same key it began with, after the falling run.
        entities.add(PKMap.PKM[startSoundIndex]);
    }

    /**
     * This returns the internal list itself, not a copy, so a caller that edits it changes this
     * subject's notes.
     */
    @Override
    public List<AutoPlayEntity> getEntities() {
        return entities;
    }

    /**
     * (0宫1商2角3徵4羽)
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
