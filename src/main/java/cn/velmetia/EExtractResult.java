/*
 * Carries an extraction outcome, the audio file it concerns and an optional count. The
 * two-argument constructor leaves count at 0. RESULT maps SUCCESS, FAIL and PROGRESS to 1, 2 and 3
 * through getValue; each constant's constructor overwrites the initial 0.
 */
package cn.velmetia;

import cn.welnonex.exctractor.AudioFileInfo;

public class EExtractResult {

    public enum RESULT {
        SUCCESS(1), FAIL(2),PROGRESS(3);

        private int value = 0;

        private RESULT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int count;
    private RESULT result;
    private AudioFileInfo item;

    public EExtractResult(RESULT result, AudioFileInfo item) {
        this.item = item;
        this.result = result;
    }

    public AudioFileInfo getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public RESULT getResult() {
        return result;
    }

    public EExtractResult(RESULT result, AudioFileInfo item, int count) {
        this.item = item;
        this.result = result;
        this.count = count;
    }

}
