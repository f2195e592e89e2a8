/*
 * Wraps one MediaPlayer and forwards playback, position, display and seek calls to it. prepare
 * must run before start. After release the player field is null, so any later call on this wrapper
 * throws a NullPointerException.
 */
package cn.welnonex.singlinear;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class MediaPlayerWrapper {
    private MediaPlayer player;

    public MediaPlayerWrapper() {
        player = new MediaPlayer();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        this.player.pause();
    }

    public void release() {
        setDisplay(null);
        this.player.release();
        this.player = null;
    }

    /**
     * Clamps the target into 0..duration. With a 60000 ms track, -5 seeks to 0 and 70000 seeks to
     * 60000.
     */
    public void seekTo(int progress) {
        if (progress < 0) {
            this.player.seekTo(0);
            return;
        }
        if (progress > getDuration()) {
            this.player.seekTo(getDuration());
        } else {
            this.player.seekTo(progress);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        this.player.setDisplay(sh);
    }

    /**
     * A bad path or a failed prepare is only printed, and the player stays unprepared.
     */
    public void prepare(String path) {
        try {
            this.player.setDataSource(path);
            this.player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        this.player.start();
    }

    public void stop() {
        if (this.player.isPlaying()) {
            this.player.stop();
        }
    }
}
