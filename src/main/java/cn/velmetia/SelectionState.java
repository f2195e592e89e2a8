/*
 * Holds either an index or a flag, chosen by the constructor. The index form leaves flag false,
 * and the flag form leaves index at -1.
 */
package cn.velmetia;

public class SelectionState {

    private boolean flag;
    private int index = -1;

    public SelectionState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFlag() {
        return flag;
    }

    public SelectionState(boolean flag) {
        this.flag = flag;
    }
}
