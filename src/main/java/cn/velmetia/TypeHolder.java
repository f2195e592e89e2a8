/*
 * Holds one int type, set only by the constructor.
 */
package cn.velmetia;

public class TypeHolder {
    private int type;

    public TypeHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
