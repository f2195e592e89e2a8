/*
 * Builds one round-trip scale exercise. A start note is drawn at random, then one of three
 * interval patterns is chosen, and the note list climbs from the start to the octave note, repeats
 * it, and comes back down to end on the start again. The result is sixteen AutoPlayEntity items in
 * entities, the chosen branch number in answerIndex, and two display strings read from resources.
 * All work happens in the constructor, so each instance is one fixed question and the getters only
 * hand back what it stored.
 */
package cn.raldanix.p22_mindiao;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SubjectP22 extends MySubject {
    /**
     * Playback order of the melody. getEntities returns this same list object, so changes a caller
     * makes to it are seen by this subject too.
     */
    private List<AutoPlayEntity> entities = new ArrayList<>();
    private String startNoteStr;
    /**
     * Resource text for whichever branch the switch took.
     */
    private String answerStr;
    /**
     * Branch chosen in the constructor. It is 0 to 2 because it comes from nextInt(3).
     */
    private int answerIndex;

    public SubjectP22(Context context) {
        Random random = new Random();

        // nextInt(MAX_SOUND) gives 0..MAX_SOUND-1. Taking that modulo the range width
        // MAX_SOUND-MIN_SOUND+1 and adding MIN_SOUND keeps the value within MIN_SOUND..MAX_SOUND
        // when the width is positive. The clamps below can then move it.
        int startIndex =
                random.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        // keep a full octave above the start note in range
        if ((ConfigPractise.MAX_SOUND - startIndex) < 12) {
            // Every branch reaches offset +12, so this lowers the start until startIndex + 12
            // equals MAX_SOUND. For example, a start 5 below MAX_SOUND moves to 12 below it, which
            // can put the start under MIN_SOUND.
            startIndex = ConfigPractise.MAX_SOUND - 12;
        }
        // Covers a MAX_SOUND below 12, where the line above would give a negative index and the
        // PKM lookups would fail.
        if (startIndex < 0) startIndex = 0;
        // Names the same PKM entry that is added first to entities, so the displayed start note is
        // the first note played.
        startNoteStr = context.getString(R.string.com_start_note) + PKMap.getPianoTypeString(context, PKMap.PKM[startIndex]);
        entities.add(PKMap.PKM[startIndex]);

        // This one value picks both the interval pattern and answerStr, which keeps the two in
        // step.
        answerIndex = random.nextInt(3);
        switch (answerIndex) {
            case 0: {
                // Offsets 2, 4, 5, 7, 9, 11, 12 above the start, then 12 again and the same
                // offsets in reverse. With startIndex 40 the full list is 40, 42, 44, 45, 47, 49,
                // 51, 52, 52, 51, 49, 47, 45, 44, 42, 40.
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_zhonggu_yiao);
                break;
            }
            case 1: {
                // Same shape as case 0, except the fourth step uses offset 6 instead of 5 on both
                // the way up and the way down.
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 6]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 6]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_zhonggu_lidiya);
                break;
            }
            case 2: {
                // Same shape as case 0, except offset 11 becomes 10 on both the rising and falling
                // halves.
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_zhonggu_hunlidi);
                break;
            }
            case 3: {
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_zhonggu_aiao);
                break;
            }
            case 4: {
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_zhonggu_duoliya);
                break;
            }
            case 5: {
                entities.add(PKMap.PKM[startIndex + 1]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 1]);
                answerStr = context.getString(R.string.com_zhonggu_fuliji);
                break;
            }
            case 6: {
                entities.add(PKMap.PKM[startIndex + 1]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 6]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 6]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 1]);
                answerStr = context.getString(R.string.com_zhonggu_luokeli);
                break;
            }
            default:
                break;
        }

        // Closes the melody on the start note, so the list begins and ends on PKM[startIndex] and
        // reads the same forwards and backwards.
        entities.add(PKMap.PKM[startIndex]);
    }

    @Override
    public List<AutoPlayEntity> getEntities() {
        return this.entities;
    }

    /**
     * Branch number to compare an answer against. The switch fixes which answerStr goes with each
     * number.
     */
    public int getAnswerIndex() {
        return answerIndex;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public String getStartNoteStr() {
        return startNoteStr;
    }
}
