/*
 * Per-note settings; composeRandom writes staff into slot 0 of each note.
 */
package cn.welnonex.score;

public class NoteInfo {
    public String voice;
    public boolean hidden = false;
    /**
     * 音符位置，写入音符数组的第一项
     */
    public String staff;
}
