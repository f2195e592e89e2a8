/*
 * Holds one key's playback state: its raw sound resource id, a pressed flag set by the touch
 * handler, and the stream id and time of its latest play. The resource id is resolved from the
 * name once, at construction, and play passes it to AudioController along with the caller's view
 * id.
 */
package cn.welnonex.piano2;

import android.content.Context;

import cn.welnonex.audioctrl.AudioController;

public class PianoKey {
    private String name;
    private int pitch;
    private int resId;
    private boolean pressed = false;
    private int streamId;
    private long timestamp;

    public PianoKey(Context context, String name) {
        // getIdentifier returns 0 when no raw resource has this name, and play then passes that 0
        // on to AudioController.
        this.resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        this.name = name;
    }

    public PianoKey(Context context, String name, int pitch) {
        this.resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        this.name = name;
        this.pitch = pitch;
    }

    public int getPitch() {
        return pitch;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getStreamId() {
        return streamId;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void play(Context context, int id) {
        timestamp = System.currentTimeMillis();
        streamId = AudioController.getInstance(context).play(resId, id);
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
