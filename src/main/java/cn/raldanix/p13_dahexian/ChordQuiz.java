/*
 * Builds one random multiple-choice question about the chords of a major key. The constructor
 * picks a scale degree and one of twelve keys. It takes the answer chord from that key's table and
 * calls fillChoices to draw three different wrong chords from the same table. All state is set
 * once in the constructor and the getters only read it, so a new question needs a new instance.
 * answerIndex is drawn separately from the chords and tells the caller which of four slots should
 * hold the answer.
 */
package cn.raldanix.p13_dahexian;

import android.content.Context;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.zhiyin.R;

import java.util.Random;

public class ChordQuiz extends NoteSequenceGenerator {

    private String[] cMajorChords = {"C", "Dm", "Em", "F", "G", "Am", "Bdim"};
    private String[] gMajorChords = {"G", "Am", "Bm", "C", "D", "Em", "#Fdim"};
    private String[] dMajorChords = {"D", "Em", "#Fm", "G", "A", "Bm", "#Cdim"};
    private String[] aMajorChords = {"A", "Bm", "#Cm", "D", "E", "#Fm", "#Gdim"};
    private String[] eMajorChords = {"E", "#Fm", "#Gm", "A", "B", "#Cm", "#Ddim"};
    private String[] bMajorChords = {"B", "#Cm", "#Dm", "E", "#F", "#Gm", "#Adim"};
    private String[] fSharpMajorChords = {"#F", "#Gm", "#Am", "B", "#C", "#Dm", "#Edim"};

    /**
     * Flat keys use the same layout; the key switch maps cases 7-11 to these tables and cases 0-6
     * to the tables above.
     */
    private String[] fMajorChords = {"F", "Gm", "Am", "bB", "C", "Dm", "Edim"};
    private String[] bFlatMajorChords = {"bB", "Cm", "Dm", "bE", "F", "Gm", "Adim"};
    private String[] eFlatMajorChords = {"bE", "Fm", "Gm",  "bA", "bB", "Cm", "Ddim"};
    private String[] aFlatMajorChords = {"bA", "bBm", "Cm", "bD", "bE", "Fm", "Gdim"};
    private String[] dFlatMajorChords = {"bD", "bEm", "Fm", "bG", "bA", "bBm", "Cdim"};

    /**
     * Slot 0-3 where the caller should show the answer; it is drawn from nextInt(4) and does not
     * depend on the chords.
     */
    private int answerIndex;
    private String answerChord;
    private String levelName;  // 级数
    private String keyTitle;  //如   => CMajor  AMajor
    private String choice1;
    private String choice2;
    private String choice3;

    public ChordQuiz(Context context) {
        Random rand = new Random();
        answerIndex = rand.nextInt(4);
        // i is the 0-based scale degree; it picks both the level name below and the column of the
        // chosen key table.
        int i = rand.nextInt(7);//选择第几个和弦
        switch (i) {
            case 0:
                levelName = context.getString(R.string.p12_value_level1);
                break;
            case 1:
                levelName = context.getString(R.string.p12_value_level2);
                break;
            case 2:
                levelName = context.getString(R.string.p12_value_level3);
                break;
            case 3:
                levelName = context.getString(R.string.p12_value_level4);
                break;
            case 4:
                levelName = context.getString(R.string.p12_value_level5);
                break;
            case 5:
                levelName = context.getString(R.string.p12_value_level6);
                break;
            case 6:
                levelName = context.getString(R.string.p12_value_level7);
                break;
        }
        // Every value 0-11 has a case, so keyTitle, answerChord and the choices are always set.
        // Example: 1 with i = 4 gives keyTitle "G" plus the major suffix and answerChord "D".
        switch (rand.nextInt(12) ) {
            case 0:
                keyTitle = "C" + context.getString(R.string.com_major);
                answerChord = cMajorChords[i];
                fillChoices(cMajorChords,i);
                break;
            case 1:
                keyTitle = "G" + context.getString(R.string.com_major);
                answerChord = gMajorChords[i];
                fillChoices(gMajorChords,i);
                break;
            case 2:
                keyTitle = "D" + context.getString(R.string.com_major);
                answerChord = dMajorChords[i];
                fillChoices(dMajorChords,i);
                break;
            case 3:
                keyTitle = "A" + context.getString(R.string.com_major);
                answerChord = aMajorChords[i];
                fillChoices(aMajorChords,i);
                break;
            case 4:
                keyTitle = "E" + context.getString(R.string.com_major);
                answerChord = eMajorChords[i];
                fillChoices(eMajorChords,i);
                break;
            case 5:
                keyTitle = "B" + context.getString(R.string.com_major);
                answerChord = bMajorChords[i];
                fillChoices(bMajorChords,i);
                break;
            case 6:
                keyTitle = "#F" + context.getString(R.string.com_major);
                answerChord = fSharpMajorChords[i];
                fillChoices(fSharpMajorChords,i);
                break;
            case 7:
                keyTitle = "F" + context.getString(R.string.com_major);
                answerChord = fMajorChords[i];
                fillChoices(fMajorChords,i);
                break;
            case 8:
                keyTitle = "bB" + context.getString(R.string.com_major);
                answerChord = bFlatMajorChords[i];
                fillChoices(bFlatMajorChords,i);
                break;
            case 9:
                keyTitle = "bE" + context.getString(R.string.com_major);
                answerChord = eFlatMajorChords[i];
                fillChoices(eFlatMajorChords,i);
                break;
            case 10:
                keyTitle = "bA" + context.getString(R.string.com_major);
                answerChord = aFlatMajorChords[i];
                fillChoices(aFlatMajorChords,i);
                break;
            case 11:
                keyTitle = "bD" + context.getString(R.string.com_major);
                answerChord = dFlatMajorChords[i];
                fillChoices(dFlatMajorChords,i);
                break;
        }


        // For degree V there is an even chance of turning the question into the seventh chord: the
        // level name switches and a 7 is appended, so the G example becomes "D7". The wrong
        // choices still come from the triad table.
        if(i == 4 ) {  // V

            int temp = rand.nextInt(2);

            if (temp == 0 ) {
                levelName = context.getString(R.string.p12_value_level5_1);
                answerChord += "7";
            }
        }
    }


    /**
     * Each draw is repeated until it differs from index and from the earlier draws. At most three
     * indices are excluded from seven, so each loop has at least four valid outcomes. Example:
     * index 4; the first draw of 4 is redrawn to 0, then 6, then 2, giving entries 0, 6 and 2.
     */
    private void fillChoices(String[] chordNames,int index){

        Random r = new Random();
        int first = r.nextInt(7);
        while(first==index){ first = r.nextInt(7); }
        choice1 = chordNames[first];

        int second= r.nextInt(7);
        while( second==index || second==first ){ second= r.nextInt(7); }
        choice2 = chordNames[second];

        int third=r.nextInt(7);
        while( third==index || third==second || third==first){ third=r.nextInt(7); }
        choice3 = chordNames[third];

    }



    public String getChoice1() {
        return choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public String getAnswerChord() {
        return answerChord;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getKeyTitle() {
        return keyTitle;
    }

}
