/*
 * Builds one random three-note chord exercise when constructed. A root key index is drawn and kept
 * in range. A major, minor or diminished triad is stacked on it by semitone steps, and one of
 * three inversions is chosen at random. The three notes are registered with the mixer base class
 * in play order and also merged into one mixed audio clip, so a caller can play them one by one or
 * together. Nothing changes after the constructor returns; the getters only expose the result, and
 * the inversion number is what an answer is checked against.
 */
package cn.raldanix.p7_3hexian;

import android.content.Context;

import cn.raldanix.basehelper.AutoPlayAudioMixer;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;
import cn.zhiyin.R;

import logging.Logger;
import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChordQuestion extends AutoPlayAudioMixer {
    private AutoPlayEntity firstNote;
    private AutoPlayEntity secondNote;
    private AutoPlayEntity thirdNote;
    /**
     * Inversion chosen in the constructor: 0 root position, 1 first, 2 second; P7Activity also
     * uses it to rotate the root/third/fifth labels.
     */
    private int inversion;
    private String transLabel;

    private int chordType = 0;
    /**
     * Key index halfway between the lowest and highest note, rounded down; it is also the value
     * returned as the sequence length.
     */
    private int midIndex;

    public ChordQuestion( Context con, int fixedType) {
        super( con );

        Random random = new Random();
        chordType = fixedType;

        int index1 = pickRandomKey();
        int index2 = 0;
        int index3 = 0;

        // Span of the allowed keys, capped at 20 semitones.
        int range = PlaybackSettings.highKey - PlaybackSettings.lowKey;
        if (range > 20) {
            range = 20;
        }
        // Redraws the root until enough keys lie above it and root plus 20 stays within index 87;
        // the highest note ever used is root plus 16 (second inversion of a major triad), so every
        // index read below stays at or under 87.
        while ( PlaybackSettings.highKey - index1 < range
                || index1 + 20 > 87 ) {
            // A range that starts above 67 holds no such root, so the chord starts at 67 then.
            index1 = PlaybackSettings.lowKey + 20 > 87 ? 67 : pickRandomKey();
        }

        if (chordType == 0)    //大三和弦
        {
            index2 = index1 + 4;   //大三度音程 位于根音上方4个半音。
            index3 = index2 + 3;   // 小三度音程
        } else if (chordType == 1) //小三和弦
        {
            index2 = index1 + 3;
            index3 = index2 + 4;

        } else if (chordType == 2) //减三和弦
        {
            index2 = index1 + 3;
            index3 = index2 + 3;
        }

        //大小三和弦的转位
        int trantype = random.nextInt(3);
        switch (trantype) {
            case 0: //原位和弦 (根音/三音/五音)
            {
                firstNote = PianoNoteHelper.SCALE_ENTITIES[index1];
                secondNote = PianoNoteHelper.SCALE_ENTITIES[index2];
                thirdNote = PianoNoteHelper.SCALE_ENTITIES[index3];
                midIndex = (index3 + index1) / 2;

                inversion = 0;
                transLabel = con.getString(R.string.com_org_tran);
                break;
            }

            case 1: //1转位 (三音/五音/高八度根音)
            {
                index1 += 12;
                firstNote = PianoNoteHelper.SCALE_ENTITIES[index2];
                secondNote = PianoNoteHelper.SCALE_ENTITIES[index3];
                thirdNote = PianoNoteHelper.SCALE_ENTITIES[index1];
                // Example: root 40, major triad 44 and 47; here the notes are 44, 47, 52 and
                // midIndex is (52 + 44) / 2 = 48.
                midIndex = (index1 + index2) / 2;

                inversion = 1;
                transLabel = con.getString(R.string.com_first_tran);
                break;
            }

            case 2:  //2转位 (五音/高八度根音/高八度三音)
            {
                index1 += 12;
                index2 += 12;
                firstNote = PianoNoteHelper.SCALE_ENTITIES[index3];
                secondNote = PianoNoteHelper.SCALE_ENTITIES[index1];
                thirdNote = PianoNoteHelper.SCALE_ENTITIES[index2];
                // Same example: the notes are 47, 52, 56 and midIndex is (56 + 47) / 2 = 51 after
                // integer division.
                midIndex = (index2 + index3) / 2;

                inversion = 2;
                transLabel = con.getString(R.string.com_second_tran);
                break;
            }
        }


        // v1 ends as the highest of the three indices and v2 as the lowest, whatever the
        // inversion; updateDirection gets them lowest first.
        int v1 = 0;
        int v2 = 0;
        if (index1 > index2) {
            v1 = index1;
        } else {
            v1 = index2;
        }

        if (v1 > index3) v1 = v1;
        else v1 = index3;

        if (index1 < index2) {
            v2 = index1;
        } else {
            v2 = index2;
        }

        if (v2 < index3) v2 = v2;
        else v2 = index3;


        updateDirection(v2, v1);
        setName("44");
        setSequenceLength(midIndex);

        // Entities are added in play order, lowest note first.
        addEntity(firstNote);
        addEntity(secondNote);
        addEntity(thirdNote);

        // generate audio mixer
        List<AutoPlayEntity> noteList = new ArrayList<>();
        noteList.add(firstNote);
        noteList.add(secondNote);
        noteList.add(thirdNote);
        // The same three notes go into one clip, which chord playback later reads through the
        // mixed audio path.
        generateMixedAudio(noteList);

        Logger.logDefaultError("-----------> 7 " + firstNote.getName() + ", " + secondNote.getName() + ", " + thirdNote.getName());
    }


    @Override
    public int getSequenceLength() {
        return midIndex;
    }

    public int getInversion() {
        return inversion;
    }

    public String getTransLabel() {
        return transLabel;
    }


    public AutoPlayEntity getFirstNote() {
        return firstNote;
    }

    public AutoPlayEntity getSecondNote() {
        return secondNote;
    }

    public AutoPlayEntity getThirdNote() {
        return thirdNote;
    }

    public int getChordType() {
        return chordType;
    }
}
