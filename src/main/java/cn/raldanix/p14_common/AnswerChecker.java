/*
 * Decides whether a user's note sequence matches the answer by comparing the names of the piano
 * entities each cell holds, position by position. Dots and accidentals count only through those
 * names.
 */
package cn.raldanix.p14_common;

import java.util.List;

public class AnswerChecker {

    /**
     * Throws if either cell has no entity, since the name is read without a null check.
     */
    public static boolean isSameNoteName(NoteCell note1, NoteCell note2){
        String name1 = note1.getEntity().getName();
        String name2 = note2.getEntity().getName();
        if (name1.equals(name2)){
            return true;
        }
        return false;
    }

    public static boolean isSameSequence(List<NoteCell> notes1, List<NoteCell> notes2){
        try {
            if (notes1.size() != notes2.size()) {
                return false;
            }
            boolean result = true;
            for (int i = 0; i < notes1.size(); ++i){
                result = isSameNoteName(notes1.get(i), notes2.get(i));
                if (!result){
                    return result;
                }
            }
            return result;
        }catch (Exception e){
            return false;
        }
    }
}
