/*
 * Holds one int count, set only by the constructor.
 */
package cn.velmetia;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
