/*
 * Builds one random triad question. It picks a starting key within limits set by PlaybackSettings,
 * draws one of ten chord shapes, and stores the three notes lowest first, together with the answer
 * index and a display title. It then hands the notes to the AutoPlayAudioMixer base: a direction
 * from the lowest and highest key, a center index, the entities in order, and one premixed audio
 * track. P8Activity reads the notes, chordType, title and mixed audio, and passes the object to
 * the staff view.
 */
package cn.raldanix.p8_3hexian;

import android.content.Context;

import cn.raldanix.basehelper.AutoPlayAudioMixer;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 听音选择和弦-题目实体
 */
public class TriadPractiseSubject extends AutoPlayAudioMixer {

    /**
     * All three are set only by setNotes, in its argument order, and every case passes the lowest
     * key first.
     */
    private AutoPlayEntity rootNote;//根音
    private AutoPlayEntity thirdNote;//三度音
    private AutoPlayEntity fifthNote;//5度音

    /**
     * Ranges from 0 to 9 and matches the answer index in P8Activity: 0–2 major, 3–5 minor and 6–8
     * diminished, each in root, first and second position, then 9 for augmented in root position.
     */
    private int chordType;//展示的和弦类型
    private String title;//正确答案文字表示

    /**
     * The integer midpoint of the lowest and highest key; for example, keys 40 and 47 give 43.
     */
    private int centerIndex;//中心点的音的索引。用于配合五线谱控件计算选项位置

    /**
     * Reports centerIndex, the same value the constructor passes to setSequenceLength.
     */
    @Override
    public int getSequenceLength() {
        return centerIndex;
    }

    public int getChordType() {
        return chordType;
    }

    public String getTitle() {
        return title;
    }

    public AutoPlayEntity getRootNote() {
        return rootNote;
    }

    public AutoPlayEntity getThirdNote() {
        return thirdNote;
    }

    public AutoPlayEntity getFifthNote() {
        return fifthNote;
    }

    /**
     * Keys index PianoNoteHelper.SCALE_ENTITIES directly, so every key reached, up to startKey +
     * 16, must be a valid index.
     */
    public TriadPractiseSubject(Context context) {
        super(context);
        Random random = new Random();
        int startKey = pickRandomKey();

        // The room required above startKey is the whole low-to-high span, capped at 20 keys. For
        // example, lowKey 30 and highKey 45 give 15, so startKey may be at most 30.
        int belowDivider = PlaybackSettings.highKey - PlaybackSettings.lowKey;
        if (belowDivider > 20)//刻意限制每次听音训练出来的和弦不要太离谱
            belowDivider = 20;
        //随机选取的音不能越出两端的界限，而且要保证范围不要太大，从用户角度，不能有太过不一致的感觉
        while (PlaybackSettings.highKey - startKey < belowDivider//
                || startKey + 20 > 87) {
            // Redraws until at least belowDivider keys remain up to highKey and startKey + 20
            // stays at most 87. The highest chord note is startKey + 16 (octave shift 12 plus a
            // major third 4), so it stays within that bound. A range that starts above 67 holds
            // no such key, so the chord starts at 67 then.
            startKey = PlaybackSettings.lowKey + 20 > 87 ? 67 : pickRandomKey();
        }

        // 转位时 startKey 上移一个八度，三个变量始终是和弦的三个音
        int secondKey = 0;
        int thirdKey;
        // nextInt(10) yields 0 to 9, one value per chord type, each equally likely.
        int noteType = random.nextInt(10);
        // Intervals in semitones: major is 4 then 3, minor is 3 then 4, diminished is 3 and 3, and
        // augmented is 4 and 4.
        switch (noteType) {
            /** ----------------- 大三和弦 -------------------- */
            case 0://大三和弦原位
                secondKey = startKey + 4;
                thirdKey = secondKey + 3;
                setNotes(startKey, secondKey, thirdKey, 0);

                centerIndex = (startKey + thirdKey) / 2;

                title = context.getString(R.string.p6_big_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            // With startKey 40, the keys 44 and 47 stay and the root moves up to 52. The notes are
            // 44, 47 and 52, and centerIndex is (52 + 44) / 2 = 48.
            case 1://大三和弦一转
                secondKey = startKey + 4;
                thirdKey = secondKey + 3;
                startKey += 12;
                setNotes(secondKey, thirdKey, startKey, 1);

                centerIndex = (startKey + secondKey) / 2;

                title = context.getString(R.string.p6_big_three) + "：" + context.getString(R.string.com_first_tran);
                break;
            // The fifth is computed before the root moves up, so it stays below the root. With
            // startKey 40 the notes are 47, 52 and 56, and centerIndex is (56 + 47) / 2 = 51.
            case 2://大三和弦二转
                thirdKey = startKey + 7;
                startKey += 12;
                secondKey = startKey + 4;
                setNotes(thirdKey, startKey, secondKey, 2);

                centerIndex = (secondKey + thirdKey) / 2;

                title = context.getString(R.string.p6_big_three) + "：" + context.getString(R.string.com_second_tran);
                break;
            /** ----------------- 小三和弦 -------------------- */
            case 3://小三和弦原位
                secondKey = startKey + 3;
                thirdKey = secondKey + 4;
                setNotes(startKey, secondKey, thirdKey, 3);

                centerIndex = (startKey + thirdKey) / 2;

                title = context.getString(R.string.p6_small_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            case 4://小三和弦一转
                secondKey = startKey + 3;
                thirdKey = secondKey + 4;
                startKey += 12;
                setNotes(secondKey, thirdKey, startKey, 4);

                centerIndex = (startKey + secondKey) / 2;

                title = context.getString(R.string.p6_small_three) + "：" + context.getString(R.string.com_first_tran);
                break;
            case 5://小三和弦二转
                thirdKey = startKey + 7;
                startKey += 12;
                secondKey = startKey + 3;
                setNotes(thirdKey, startKey, secondKey, 5);

                centerIndex = (secondKey + thirdKey) / 2;

                title = context.getString(R.string.p6_small_three) + "：" + context.getString(R.string.com_second_tran);
                break;
            /** ----------------- 减三和弦 -------------------- */
            case 6://减三和弦原位
                secondKey = startKey + 3;
                thirdKey = secondKey + 3;
                setNotes(startKey, secondKey, thirdKey, 6);

                centerIndex = (startKey + thirdKey) / 2;

                title = context.getString(R.string.p6_dim_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            case 7://减三和弦一转
                secondKey = startKey + 3;
                thirdKey = secondKey + 3;
                startKey += 12;
                setNotes(secondKey, thirdKey, startKey, 7);

                centerIndex = (startKey + secondKey) / 2;

                title = context.getString(R.string.p6_dim_three) + "：" + context.getString(R.string.com_first_tran);
                break;
            case 8://减三和弦二转
                // A diminished fifth is 6 semitones, one less than the 7 used for major and minor.
                thirdKey = startKey + 6;
                startKey += 12;
                secondKey = startKey + 3;
                setNotes(thirdKey, startKey, secondKey, 8);

                centerIndex = (secondKey + thirdKey) / 2;

                title = context.getString(R.string.p6_dim_three) + "：" + context.getString(R.string.com_second_tran);
                break;
            /** ----------------- 增三和弦 -------------------- */
            case 9://增三和弦原位
                // Only the root position is produced for augmented; its three notes are equally
                // spaced.
                secondKey = startKey + 4;
                thirdKey = secondKey + 4;
                setNotes(startKey, secondKey, thirdKey, 9);

                centerIndex = (startKey + thirdKey) / 2;

                title = context.getString(R.string.p6_aug_three) + "：" + context.getString(R.string.com_org_tran);
                break;
            default:
                thirdKey = 0;
                break;
        }

        //进行方向的确定
        int maxIndex = startKey > secondKey ? startKey : secondKey;
        maxIndex = maxIndex > thirdKey ? maxIndex : thirdKey;
        int minIndex = startKey < secondKey ? startKey : secondKey;
        minIndex = minIndex < thirdKey ? minIndex : thirdKey;
        updateDirection(minIndex, maxIndex);

        setName("44");
        setSequenceLength(centerIndex);
        // Entities are added lowest first.
        addEntity(rootNote);
        addEntity(thirdNote);
        addEntity(fifthNote);
        //合成单一音频文件
        List<AutoPlayEntity> entities = new ArrayList<>();
        entities.add(rootNote);
        entities.add(thirdNote);
        entities.add(fifthNote);
        generateMixedAudio(entities);

        // Logs the name at the final startKey, which is an octave above the chord's root in the
        // inverted cases, followed by thirdNote and fifthNote.
        Logger.logDefaultError("-----------> 8 " + PianoNoteHelper.SCALE_ENTITIES[startKey].getName() + ", " + thirdNote.getName() + ", " + fifthNote.getName());
    }

    /**
     * Looks the three keys up in PianoNoteHelper.SCALE_ENTITIES and records the chord type; every
     * caller passes the keys in ascending order.
     */
    private void setNotes(int first, int second, int third, int type) {
        rootNote = PianoNoteHelper.SCALE_ENTITIES[first];
        thirdNote = PianoNoteHelper.SCALE_ENTITIES[second];
        fifthNote = PianoNoteHelper.SCALE_ENTITIES[third];
        this.chordType = type;
    }
}
