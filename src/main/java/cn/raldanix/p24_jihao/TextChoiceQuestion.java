/*
 * Builds one four-option text question from the prompt and answer tables of a level. Four distinct
 * table rows are drawn, their answers become the options, and one of them, picked at random,
 * supplies the prompt. The prompt and answer tables are read as parallel arrays, so row i of one
 * must match row i of the other.
 */
package cn.raldanix.p24_jihao;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.TermTables;
import cn.beldelix.RandomUtils;

import java.util.Random;

public class TextChoiceQuestion extends NoteSequenceGenerator {

    /**
     * 题目，给出一个随机的提示语，玩家选择正确的选项
     */
    private String[] choices;       //选项
    private int     correctIndex;   //正确答案在选项中的位置，0=choices[0], 1=choices[1]
    private String  promptText;     //题目提示
    private String  answerText;     //正确答案



    public TextChoiceQuestion(int level) {

        Random rand = new Random();
        // Levels 1–4 replace these; any other level keeps these 100-slot arrays of nulls, so the
        // options and texts come out null.
        String[] prompt = new String[100];
        String[] answer = new String[100];
        switch (level){
            case 1:
                prompt = TermTables.LEVEL1_PROMPTS;
                answer = TermTables.LEVEL1_ANSWERS;
                break;
            case 3:
                prompt = TermTables.LEVEL3_PROMPTS;
                answer = TermTables.LEVEL3_ANSWERS;
                break;
            case 4:
                prompt = TermTables.LEVEL4_PROMPTS;
                answer = TermTables.LEVEL4_ANSWERS;
                break;
            case 2:
                prompt = TermTables.LEVEL2_PROMPTS;
                answer = TermTables.LEVEL2_ANSWERS;
                break;
            default:
        }
        //生成选项
        int[] choiceIndex = RandomUtils.randomUniqueInts(0, answer.length-1, 4);       //干扰选择题
        choices = new String[choiceIndex.length];
        for (int i = 0; i < choiceIndex.length; i++) {
            choices[i] = answer[choiceIndex[i]];
        }
        correctIndex = rand.nextInt(4);
        // e.g. rows {7, 2, 15, 9} with correctIndex 2 give prompt[15] and answer[15], which equals
        // choices[2].
        promptText= prompt[choiceIndex[correctIndex]];
        answerText = answer[choiceIndex[correctIndex]];
    }

    public String[] getChoices() {
        return choices;
    }

    public int getCorrectIndex() {
        return correctIndex;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getPromptText() {
        return promptText;
    }
}
