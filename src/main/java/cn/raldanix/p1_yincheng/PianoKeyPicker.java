/*
 * Builds one question from the key table PianoNoteHelper.SCALE_ENTITIES. The constructor picks a
 * first index and a direction, then two distances from that index, and stores the three keys plus
 * a result code comparing the two distances. Distances run from 1 to 12 when twelve steps fit
 * inside lowKey..highKey; otherwise they are bounded by the room left to that edge. When
 * blackKeysAllowed is false, both distances are redrawn together until the second and third keys
 * are white. All the work happens in the constructor; the getters only return what it stored.
 */
package cn.raldanix.p1_yincheng;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import logging.Logger;

import java.util.Random;

/**
 * Picks a first key and two more keys on the same side of it, and works out
 * which of the two lies closer to the first one.
 */
public class PianoKeyPicker  extends NoteSequenceGenerator {

    private AutoPlayEntity firstKey;
    private AutoPlayEntity secondKey;
    private AutoPlayEntity thirdKey;
    /**
     * P1Activity compares this with the answer code of the tapped button.
     */
    private int result;


    public PianoKeyPicker() {
        Random random = new Random();
        int firstIndex = pickRandomKey();
        // An even draw (0) puts the other two keys above the first; an odd draw puts them below.
        boolean isIncrease = random.nextInt(2) == 0;

        // Step the first key in from the edges of the range, past at most one black key
        if (firstIndex == PlaybackSettings.highKey) {
            // Without this step, an upward question from highKey would call nextInt(1), which only
            // returns 0, and the zero-rejecting loops below could never end.
            firstIndex--;
            if (PianoNoteHelper.SCALE_ENTITIES[firstIndex].getType() != Piano.PianoKeyType.WHITE) {
                firstIndex--;
            }
        }
        if (firstIndex == PlaybackSettings.lowKey) {
            firstIndex++;
            if (PianoNoteHelper.SCALE_ENTITIES[firstIndex].getType() != Piano.PianoKeyType.WHITE) {
                firstIndex++;
            }
        }

        int secondIndex, thirdIndex;

        int distance2 = 0, distance3 = 0;
        firstKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex];
        if (isIncrease) {
            // The strict < keeps firstIndex + 12 at most highKey - 1. Example: with highKey 87,
            // firstIndex 70 takes this branch and gets distances 1 to 12. firstIndex 80 takes the
            // other branch with nextInt(8), giving 1 to 7 once zeros are rejected.
            if (firstIndex + 12 < PlaybackSettings.highKey) {
                while (distance2 == 0) {
                    // nextInt(13) yields 0 to 12; the loop drops 0 so the key never repeats the
                    // first.
                    distance2 = random.nextInt(13);
                }
                while (distance3 == 0) {
                    distance3 = random.nextInt(13);
                }
            } else {
                while (distance2 == 0) {
                    distance2 = random.nextInt(PlaybackSettings.highKey - firstIndex + 1);
                }
                while (distance3 == 0) {
                    distance3 = random.nextInt(PlaybackSettings.highKey - firstIndex + 1);
                }
            }
            // distance2 and distance3 are drawn independently and may be equal, which leads to
            // result 0.
            secondKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex + distance2];
            thirdKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex + distance3];

            // Draw again while the second or third key is black
            if (!blackKeysAllowed) {
                // These redraws also repeat on 0 while two or more keys lie above, one of them white,
                // so no key lands on the first index itself.
                while (((distance2 == 0 || distance3 == 0) && PlaybackSettings.highKey - firstIndex > 1) || secondKey.getType() == Piano.PianoKeyType.BLACK || thirdKey.getType() == Piano.PianoKeyType.BLACK) {
                    // Both distances are redrawn together, even when only one of the two keys was
                    // black.
                    if (firstIndex + 12 < PlaybackSettings.highKey) {
                        distance2 = random.nextInt(13);
                        distance3 = random.nextInt(13);
                    } else {
                        distance2 = random.nextInt(PlaybackSettings.highKey - firstIndex + 1);
                        distance3 = random.nextInt(PlaybackSettings.highKey - firstIndex + 1);
                    }
                    secondKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex + distance2];
                    thirdKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex + distance3];
                }
            }

            // Computed after the redraw loop so the indices match the keys finally chosen.
            secondIndex = firstIndex + distance2;
            thirdIndex = firstIndex + distance3;
        } else {
            // Mirrors the upward branch: the strict > keeps firstIndex - 12 at least lowKey + 1.
            if (firstIndex - 12 > PlaybackSettings.lowKey) {
                while (distance2 == 0) {
                    distance2 = random.nextInt(13);
                }
                while (distance3 == 0) {
                    distance3 = random.nextInt(13);
                }
            } else {
                while (distance2 == 0) {
                    // Example: a firstIndex of lowKey + 5 gives nextInt(6), so 1 to 5 once zeros
                    // are rejected, and the lowest index reached is lowKey.
                    distance2 = random.nextInt(firstIndex - PlaybackSettings.lowKey + 1);
                }
                while (distance3 == 0) {
                    distance3 = random.nextInt(firstIndex - PlaybackSettings.lowKey + 1);
                }
            }
            secondKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex - distance2];
            thirdKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex - distance3];

            // Draw again while the second or third key is black
            if (!blackKeysAllowed) {
                while (((distance2 == 0 || distance3 == 0) && firstIndex - PlaybackSettings.lowKey > 1) || secondKey.getType() == Piano.PianoKeyType.BLACK || thirdKey.getType() == Piano.PianoKeyType.BLACK) {
                    if (firstIndex - 12 > PlaybackSettings.lowKey) {
                        distance2 = random.nextInt(13);
                        distance3 = random.nextInt(13);
                    } else {
                        distance2 = random.nextInt(firstIndex - PlaybackSettings.lowKey + 1);
                        distance3 = random.nextInt(firstIndex - PlaybackSettings.lowKey + 1);
                    }
                    secondKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex - distance2];
                    thirdKey = PianoNoteHelper.SCALE_ENTITIES[firstIndex - distance3];
                }
            }


            secondIndex = firstIndex - distance2;
            thirdIndex = firstIndex - distance3;
        }

        // 1 when the third key is closer to the first, -1 when the second is, 0 when equally far
        if (Math.abs(firstIndex - secondIndex) == Math.abs(firstIndex - thirdIndex)) {
            result = 0;
        } else if (Math.abs(firstIndex - secondIndex) > Math.abs(firstIndex - thirdIndex)) {
            result = 1;
        } else {
            result = -1;
        }

        // The keys go to the inherited addEntity in play order: first, second, third.
        addEntity(firstKey);
        addEntity(secondKey);
        addEntity(thirdKey);

        // Logs the three key names each time a question is built.
        Logger.logDefaultError("-----------> 1 " + firstKey.getName() + ", " + secondKey.getName() + ", " + thirdKey.getName());
    }

    public int getResult() {
        return result;
    }

    public AutoPlayEntity getSecondKey() {
        return secondKey;
    }

    public AutoPlayEntity getThirdKey() {
        return thirdKey;
    }

    public AutoPlayEntity getFirstKey() {
        return firstKey;
    }


}
