/*
 * Builds one triad question: a root key with enough room above it, one of four triad shapes chosen
 * at random, and the three notes registered both as sequence entities and as a single mixed audio
 * clip. chordType records the shape as 0 major, 1 minor, 2 augmented or 3 diminished, and the
 * activity compares it with the button pressed. getSequenceLength is overridden to return the
 * midpoint index between root and fifth.
 */
package cn.raldanix.p6_3hexian;

import android.content.Context;

import cn.raldanix.basehelper.AutoPlayAudioMixer;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChordQuestion extends AutoPlayAudioMixer {
    private int midIndex;

    //记录和弦类型, 0:大三和弦  1:小三和弦  2:增三和弦  3:减三和弦
    private int chordType;

    private String chordName;
    private AutoPlayEntity rootEntity;
    private AutoPlayEntity thirdEntity;
    private AutoPlayEntity fifthEntity;

    public ChordQuestion(Context context) {
        super(context);

        Random random = new Random();
        int keyRoot;

        keyRoot = pickRandomKey();
        //确保根音上方留有足够的音域
        int chordMinRange = PlaybackSettings.highKey - PlaybackSettings.lowKey;
        // Caps the room needed above the root at 20 semitones; a narrower playback range uses its
        // full width instead.
        chordMinRange = chordMinRange > 20 ? 20 : chordMinRange;
        // Keeps re-picking until at least chordMinRange keys lie above the root; with highKey 60
        // and chordMinRange 20, any root above 40 is rejected.
        while (true) {
            if (PlaybackSettings.highKey - keyRoot < chordMinRange) {
                keyRoot = pickRandomKey();
            } else {
                break;
            }
        }
        // Forcing the root to 67 makes keyRoot + 20 exactly 87. The widest triad, augmented, needs
        // only 8 semitones above the root.
        if (keyRoot + 20 > 87) {
            keyRoot = 67;   //确保和弦的最高音也落在键盘上
        }

        rootEntity = PianoNoteHelper.SCALE_ENTITIES[keyRoot];
        int keyThird = 0, keyFifth = 0;
        // Each shape stacks two thirds: major 4+3, minor 3+4, augmented 4+4, diminished 3+3. A
        // root of 50 gives third 54 and fifth 57 for major, and 53 and 57 for minor.
        switch (random.nextInt(4)) {
            case 0: //大三和弦
                keyThird = keyRoot + 4;
                keyFifth = keyThird + 3;
                chordType = 0;
                chordName = context.getString(R.string.p6_big_three);
                break;
            case 1: //小三和弦
                keyThird = keyRoot + 3;
                keyFifth = keyThird + 4;
                chordType = 1;
                chordName = context.getString(R.string.p6_small_three);
                break;
            case 2: //增三和弦
                keyThird = keyRoot + 4;
                keyFifth = keyThird + 4;
                chordType = 2;
                chordName = context.getString(R.string.p6_aug_three);
                break;
            case 3: //减三和弦
                keyThird = keyRoot + 3;
                keyFifth = keyThird + 3;
                chordType = 3;
                chordName = context.getString(R.string.p6_dim_three);
                break;
        }
        thirdEntity = PianoNoteHelper.SCALE_ENTITIES[keyThird];
        fifthEntity = PianoNoteHelper.SCALE_ENTITIES[keyFifth];

        //根音和五音连线的中点
        midIndex = (keyRoot + keyFifth) / 2;

        // Every case puts the third and fifth above the root, so keyMin ends as keyRoot and keyMax
        // as keyFifth. A major chord on 50 calls updateDirection(50, 57), and its midpoint is 53.
        int keyMax, keyMin;
        keyMax = keyRoot > keyThird ? keyRoot : keyThird;
        keyMax = keyMax > keyFifth ? keyMax : keyFifth;
        keyMin = keyRoot < keyThird ? keyRoot : keyThird;
        keyMin = keyMin < keyFifth ? keyMin : keyFifth;
        updateDirection(keyMin, keyMax);

        setName("44");
        setSequenceLength(midIndex);
        addEntity(rootEntity);
        addEntity(thirdEntity);
        addEntity(fifthEntity);

        // The mixed clip is built from its own list in root, third, fifth order; P6Activity plays
        // it back through getMixedAudioPath.
        List<AutoPlayEntity> entities = new ArrayList<>();
        entities.add(rootEntity);
        entities.add(thirdEntity);
        entities.add(fifthEntity);
        generateMixedAudio(entities);
    }

    /**
     * Returns the midpoint index rather than a note count, the same value the constructor passed
     * to setSequenceLength.
     */
    @Override
    public int getSequenceLength() {
        return midIndex;
    }

    public int getChordType() {
        return chordType;
    }

    public String getChordName() {
        return chordName;
    }

    public AutoPlayEntity getRootEntity() {
        return rootEntity;
    }

    public AutoPlayEntity getThirdEntity() {
        return thirdEntity;
    }

    public AutoPlayEntity getFifthEntity() {
        return fifthEntity;
    }
}
