/*
 * Builds one random multiple-choice question from a major key name and an interval name. The
 * answer is the note whose index is the key's note index shifted by the interval's index, wrapped
 * to twelve. That answer goes into a random one of four slots, and the other three slots get
 * random notes whose indices differ from the answer and from each other. The caller reads the
 * finished strings through the getters after construction.
 */
package cn.raldanix.p4_yincheng;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.zhiyin.R;

import java.util.Random;

public class MajorQuiz extends NoteSequenceGenerator {

    private String answerName;
    private String[] options;
    private int answerIndex;
    private String majorName;
    private String shiftName;

    public MajorQuiz(Context context) {
        Random random = new Random();

        int majorIndex = random.nextInt(12);
        majorName = PianoNoteHelper.NOTE_NAMES[majorIndex] + context.getString(R.string.com_major);

        int shiftIndex = random.nextInt(13);
        shiftName = PianoNoteHelper.INTERVAL_NAMES[shiftIndex];

        options = new String[4];
        answerIndex = random.nextInt(4);
        // The index wraps modulo 12. For example, key 10 with interval 5 gives (10 + 5) % 12 = 3,
        // and interval 12 lands back on the key's own note.
        answerName = PianoNoteHelper.NOTE_NAMES[(majorIndex + shiftIndex) % 12];
        options[answerIndex] = answerName;

        int[] txt = new int[options.length];
        // Unfilled slots hold -1, which nextInt(12) never returns, so only indices already chosen
        // can block a draw.
        java.util.Arrays.fill(txt, -1);

        txt[answerIndex] = (majorIndex + shiftIndex) % 12;//正确答案

        for (int i = 0; i < options.length; i++) {
            if (i != answerIndex) {
                int num = random.nextInt(12);//[0,11]
                boolean isOk;
                //用于保证数字和已选的答案 index 不同
                do {
                    isOk = false;
                    num = random.nextInt(12);
                    for (int k = 0; k < txt.length; k++) {
                        if (num == txt[k]) {
                            isOk = true;
                            break;
                        }
                    }
                } while (isOk);

                // Each draw is recorded before the next slot is filled, so later draws avoid it
                // too and all four options have distinct indices.
                txt[i] = num;
                options[i] = PianoNoteHelper.NOTE_NAMES[num];
            }
        }
    }

    public String[] getOptions() {
        return options;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public String getAnswer() {
        return answerName;
    }

    public String getMajor() {
        return majorName;
    }

    public String getShift() {
        return shiftName;
    }

}
