// Stand-in for PianoView's AutoPlayEntity (com.chengtao.pianoview.entity), written from this app's callers.
package com.chengtao.pianoview.entity;

/** One key to play: its kind, octave group and position in the group, and the pause after it. */
public class AutoPlayEntity {

    private final Piano.PianoKeyType type;
    private final int group;
    private final int position;
    private final long currentBreakTime;

    public AutoPlayEntity(Piano.PianoKeyType type, int group, int position, long currentBreakTime) {
        this.type = type;
        this.group = group;
        this.position = position;
        this.currentBreakTime = currentBreakTime;
    }

    public Piano.PianoKeyType getType() {
        return type;
    }

    public int getGroup() {
        return group;
    }

    public int getPosition() {
        return position;
    }

    /** Milliseconds to wait after this key. */
    public long getCurrentBreakTime() {
        return currentBreakTime;
    }

    /** The raw key name, "w" or "b" then group and position: "w45" is white key 5 of group 4. */
    public String getName() {
        return (type == Piano.PianoKeyType.WHITE ? "w" : "b") + group + position;
    }
}
