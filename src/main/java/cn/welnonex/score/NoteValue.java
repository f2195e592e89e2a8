/*
 * Maps a duration to the two forms the score needs: getBeats gives its length in sixteenth-note
 * ticks from an index, and getDurationCode gives its letter code from a label. composeRandom takes
 * the label from DURATION_NAMES by index and calls both, so the order of DURATION_NAMES, the
 * getBeats cases and the label switch must stay aligned.
 */
package cn.welnonex.score;

/**
 * 音符时值
 */
public class NoteValue {
    /**
     * 全音符的时值长度，以 16 分音符为单位
     */
    public static final int DEFAULT_DENOMINATOR = 16;
    /**
     * 音符时值的名称
     */
    public static final String[] DURATION_NAMES = {"全", "2分", "4分", "8分", "16分", "附点2分", "附点4分", "附点8分",
            "3连音(2分)", "3连音(4分)", "3连音(8分)"};
    public int value;
    public boolean dotted = false;
    public boolean triplet = false;
    /**
     * 对应的名字标签，是 DURATION_NAMES 里面的一个串
     */
    public String label;
    /**
     * 小节的总节拍数
     */
    public int index;

    public NoteValue(int maxBeat) {
        this.index = maxBeat;
    }

    /**
     * 获取不同时值对应的字符串和字母编码
     *
     * @return String - 时值相应的字符串
     */
    public String getDurationCode() {
        String temp;
        // Each triplet label maps to the next shorter plain code, so index 8 gives q, the code
        // each of its three notes is written with. Any label not listed falls back to q.
        switch (label) {
            case "全":
                temp = "w";
                break;
            case "2分":
                temp = "h";
                break;
            case "4分":
                temp = "q";
                break;
            case "8分":
                temp = "8";
                break;
            case "16分":
                temp = "16";
                break;
            case "附点2分":
                temp = "hd";
                break;
            case "附点4分":
                temp = "qd";
                break;
            case "附点8分":
                temp = "8d";
                break;
            case "3连音(2分)":
                temp = "q";
                break;
            case "3连音(4分)":
                temp = "8";
                break;
            case "3连音(8分)":
                temp = "16";
                break;
            default:
                temp = "q";
                break;
        }
        return temp;
    }

    /**
     * 转换时值长度到音符的节拍
     *
     * @param i - 时值在 DURATION_NAMES 中的下标
     * @return int - 音符的节拍长度
     */
    public int getBeats(int i) {
        int ret;
        // Results are in sixteenth-note ticks: index 2 gives 16 / 4 = 4, dotted index 6 gives 6,
        // and a triplet index gives the span of its whole group, so index 9, whose three notes are
        // coded 8, counts 4. Indices outside 0 to 10 give 0.
        switch (i) {
            case 0:
                ret = DEFAULT_DENOMINATOR;
                break;
            case 1:
                ret = DEFAULT_DENOMINATOR / 2;
                break;
            case 2:
                ret = DEFAULT_DENOMINATOR / 4;
                break;
            case 3:
                ret = DEFAULT_DENOMINATOR / 8;
                break;
            case 4:
                ret = DEFAULT_DENOMINATOR / 16;
                break;
            case 5:
                ret = 12;
                break;
            case 6:
                ret = 6;
                break;
            case 7:
                ret = 3;
                break;
            case 8:
                ret = DEFAULT_DENOMINATOR / 2;
                break;
            case 9:
                ret = DEFAULT_DENOMINATOR / 4;
                break;
            case 10:
                ret = DEFAULT_DENOMINATOR / 8;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }
}
