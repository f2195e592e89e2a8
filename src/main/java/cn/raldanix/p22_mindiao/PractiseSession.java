/*
 * Builds one round of the scale drill: the constructor picks a start key and one of seven interval
 * patterns at random, fills a list with that pattern's notes rising then falling, and stores the
 * pattern index, its localized name and a start-note label. P22Activity plays the list through
 * getEntities, compares the user's answer with getVariant and shows getScaleName and getStartNote
 * afterwards. All of this state is set once in the constructor; the getters expose it without
 * changing it.
 */
package cn.raldanix.p22_mindiao;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PractiseSession extends NoteSequenceGenerator{
    /**
     * Playback order: the start note, fourteen pattern notes, then the start note again, 16
     * entries in all for every variant.
     */
    private List<AutoPlayEntity> sequence = new ArrayList<>();
    /**
     * Index 0 to 6 of the chosen pattern; it is the value the activity's answer buttons must
     * match.
     */
    private int variant;
    private String scaleName;
    private String startNote;

    /**
     * Every lookup below is startIndex plus an offset of at most 12, so startIndex + 12 must be a
     * valid index of SCALE_ENTITIES.
     */
    public PractiseSession(Context context){
        //所有的音阶花样
        //c是位置i
        //d是位置i+2
        //e是位置i+4
        //f是位置i+5
        //g是位置i+7
        //a是位置i+9
        //h是位置i+11
        //c2是位置i+12

        Random random = new Random();
        int startIndex = pickRandomKeyBelowTop();
        // A negative result from pickRandomKeyBelowTop is clamped to 0, so the scale then starts
        // on the first entry.
        if(startIndex < 0){
            startIndex = 0;
        }

        AutoPlayEntity[] entityList = PianoNoteHelper.SCALE_ENTITIES;
        // Logs the chosen start note's name at error level behind a fixed marker.
        Logger.logDefaultError("------------> 22 "+entityList[startIndex].getName());
        // The label joins a fixed prefix string with the note's description from PianoNoteHelper.
        startNote = context.getString(R.string.com_start_note) + PianoNoteHelper.getNoteDescription(context,entityList[startIndex]);
        sequence.add(entityList[startIndex]);

        // nextInt(7) yields 0 to 6, so exactly one case below always runs and scaleName is always
        // set.
        variant = random.nextInt(7);

        // Each case adds seven ascending offsets ending at 12, then the same seven in reverse, so
        // the top note repeats in the middle. Example, case 0 from startIndex 3: indexes 5, 7, 8,
        // 10, 12, 14, 15, 15, 14, 12, 10, 8, 7, 5.
        switch (variant){
            case 0:
                sequence.add(entityList[startIndex + 2]);
                sequence.add(entityList[startIndex + 4]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 11]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 11]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 4]);
                sequence.add(entityList[startIndex + 2]);
                scaleName = context.getString(R.string.com_zhonggu_yiao);
                break;
            // Differs from case 0 only in the fourth note: offset 6 instead of 5.
            case 1:
                sequence.add(entityList[startIndex + 2]);
                sequence.add(entityList[startIndex + 4]);
                sequence.add(entityList[startIndex + 6]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 11]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 11]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 6]);
                sequence.add(entityList[startIndex + 4]);
                sequence.add(entityList[startIndex + 2]);
                scaleName = context.getString(R.string.com_zhonggu_lidiya);
                break;
            // Differs from case 0 only in the sixth note: offset 10 instead of 11.
            case 2:
                sequence.add(entityList[startIndex + 2]);
                sequence.add(entityList[startIndex + 4]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 4]);
                sequence.add(entityList[startIndex + 2]);
                scaleName = context.getString(R.string.com_zhonggu_hunlidi);
                break;
            // Uses offsets 3, 8 and 10 where case 0 uses 4, 9 and 11.
            case 3:
                sequence.add(entityList[startIndex + 2]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 8]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 8]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 2]);
                scaleName = context.getString(R.string.com_zhonggu_aiao);
                break;
            // Like case 3 but with offset 9 in place of 8.
            case 4:
                sequence.add(entityList[startIndex + 2]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 9]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 2]);
                scaleName = context.getString(R.string.com_zhonggu_duoliya);
                break;
            // Like case 3 but with offset 1 in place of 2.
            case 5:
                sequence.add(entityList[startIndex + 1]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 8]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 8]);
                sequence.add(entityList[startIndex + 7]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 1]);
                scaleName = context.getString(R.string.com_zhonggu_fuliji);
                break;
            // Like case 5 but with offset 6 in place of 7.
            case 6:
                sequence.add(entityList[startIndex + 1]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 6]);
                sequence.add(entityList[startIndex + 8]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 12]);
                sequence.add(entityList[startIndex + 10]);
                sequence.add(entityList[startIndex + 8]);
                sequence.add(entityList[startIndex + 6]);
                sequence.add(entityList[startIndex + 5]);
                sequence.add(entityList[startIndex + 3]);
                sequence.add(entityList[startIndex + 1]);
                scaleName = context.getString(R.string.com_zhonggu_luokeli);
                break;
        }

        // Closing on the start index makes the melody begin and end on the same note.
        sequence.add(entityList[startIndex]);
    }

    @Override
    public List<AutoPlayEntity> getEntities() {
        // Returns the internal list itself, which P22Activity iterates on its playback thread.
        return sequence;
    }

    public int getVariant() {
        return variant;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getStartNote() {
        return startNote;
    }
}
