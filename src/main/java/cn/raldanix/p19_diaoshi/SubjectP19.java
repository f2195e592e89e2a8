/*
 * Builds a sixteen-note sequence: a random start note, fourteen notes chosen by one of six offset
 * patterns, then the start note again. The constructor picks the start index and clamps it so the
 * highest offset of 12 stays at or below ConfigPractise.MAX_SOUND. It then draws answerIndex from
 * 0..5 and fills entities and answerStr from the matching case. Callers read the sequence through
 * getEntities, the correct choice through getAnswerIndex or getAnswerStr, and the text for the
 * first note through getStartNoteStr.
 */
package cn.raldanix.p19_diaoshi;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SubjectP19 extends MySubject {
    private List<AutoPlayEntity> entities = new ArrayList<>();
    private String startNoteStr;
    /**
     * Which of the six patterns was used, 0..5; it always matches the case that set answerStr.
     */
    private int answerIndex;
    private String answerStr;

    public SubjectP19(Context context) {
        Random random = new Random();
        int startIndex = random.nextInt(ConfigPractise.MAX_SOUND) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        // Every pattern reaches startIndex + 12, so a start closer than 12 to MAX_SOUND is pulled
        // down. With MAX_SOUND 40 and a draw of 35, 40 - 35 = 5 is under 12, so the start becomes
        // 28 and the top note lands on index 40. The new start can fall below MIN_SOUND.
        if (ConfigPractise.MAX_SOUND - startIndex < 12) {
            startIndex = ConfigPractise.MAX_SOUND - 12;
        }
        // This only matters when MAX_SOUND itself is under 12, where the step above goes negative;
        // zero keeps the PKM lookups off negative indexes.
        if (startIndex < 0) {
            startIndex = 0;
        }
        startNoteStr = context.getString(R.string.com_start_note) + PKMap.getPianoTypeString(context, PKMap.PKM[startIndex]);
        entities.add(PKMap.PKM[startIndex]);
        // nextInt(6) yields 0..5, one value per case below, so the default branch is never taken
        // and answerStr is always set.
        answerIndex = random.nextInt(6);
        switch (answerIndex) {
            // Each case adds seven notes rising to offset 12 and seven falling back to offset 2,
            // with the top note at offset 12 added twice. This case rises through 2, 4, 5, 7, 9,
            // 11, 12 and falls back the same way.
            case 0://大自然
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
                answerStr = context.getString(R.string.com_diaoshi_da_ziran);
                break;
            // Differs from case 0 only in using offset 8 instead of 9, both rising and falling.
            case 1://大和声
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_diaoshi_da_hesheng);
                break;
            // Rises as case 0 does but falls through 10 and 8 instead of 11 and 9, so the two
            // halves are not mirror images.
            case 2://大旋律
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 4]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_diaoshi_da_xuanlv);
                break;
            // Uses offsets 3, 8 and 10 where case 0 uses 4, 9 and 11, mirrored on the way down.
            case 3://小自然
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
                answerStr = context.getString(R.string.com_diaoshi_xiao_ziran);
                break;
            // Like case 3, but with 11 in place of 10 in both directions.
            case 4://小和声
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_diaoshi_xiao_hesheng);
                break;
            // Rises through 3, 9 and 11 and falls through 10 and 8, the same split between the
            // halves as case 2.
            case 5://小旋律
                entities.add(PKMap.PKM[startIndex + 2]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 9]);
                entities.add(PKMap.PKM[startIndex + 11]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 12]);
                entities.add(PKMap.PKM[startIndex + 10]);
                entities.add(PKMap.PKM[startIndex + 8]);
                entities.add(PKMap.PKM[startIndex + 7]);
                entities.add(PKMap.PKM[startIndex + 5]);
                entities.add(PKMap.PKM[startIndex + 3]);
                entities.add(PKMap.PKM[startIndex + 2]);
                answerStr = context.getString(R.string.com_diaoshi_xiao_xuanlv);
                break;
            default:
                break;
        }
        // Closes the sequence on the start note, giving 16 entities in every case.
        entities.add(PKMap.PKM[startIndex]);
    }

    /**
     * Returns the list field itself.
     */
    @Override
    public List<AutoPlayEntity> getEntities() {
        return entities;
    }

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
