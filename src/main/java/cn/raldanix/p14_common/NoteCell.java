/*
 * Holds one cell of a dictated melody: the piano entity it sounds, the degree shown as its number,
 * its octave dots and its accidental direction, plus a pending flag for a cell not yet touched.
 * shiftDots and every setter except setNodeValue clear pending, so any such edit turns a "?" cell
 * into a shown one.
 */
package cn.raldanix.p14_common;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class NoteCell {

    private AutoPlayEntity entity;
    private int nodeValue;
    private int dotCount;
    private int direction;
    private boolean pending;

    /**
     * A pending cell starts with no entity, node value 0, no dots and direction 0.
     */
    public NoteCell(boolean pending){
        this.pending = pending;
        direction = 0;
        dotCount = 0;
    }

    public NoteCell(AutoPlayEntity entity, int direction, int dotCount){
        this.entity = entity;
        this.direction = direction;
        this.dotCount = dotCount;
        this.pending = false;
    }

    /**
     * Moves the dots by one and clamps them to -2..2, so stepping up from 2 stays at 2.
     */
    public void shiftDots(boolean up){
        if (up){
            dotCount++;
            if (dotCount > 2){
                dotCount = 2;
            }
        }else{
            dotCount--;
            if (dotCount < -2){
                dotCount = -2;
            }
        }
        pending = false;
    }

    public AutoPlayEntity getEntity() {
        return entity;
    }

    public int getNodeValue() {
        return nodeValue;
    }

    public int getDotCount() {
        return dotCount;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isPending() {
        return pending;
    }

    public void setEntity(AutoPlayEntity entity) {
        this.entity = entity;
        this.pending = false;
    }

    public void setNodeValue(int nodeValue) {
        this.nodeValue = nodeValue;
    }

    public void setDotCount(int dotCount) {
        this.pending = false;
        this.dotCount = dotCount;
    }

    public void setDirection(int direction){
        this.pending = false;
        this.direction = direction;
    }
}
