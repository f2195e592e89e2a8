/*
 * Holds either an index or a flag, depending on which constructor ran. An index leaves flag false;
 * a flag leaves index at -1.
 */
package cn.velmetia;

public class VisibilityState {

    private boolean flag;
    private int index = -1;

    public VisibilityState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFlag() {
        return flag;
    }

    public VisibilityState(boolean flag) {
        this.flag = flag;
    }

}
