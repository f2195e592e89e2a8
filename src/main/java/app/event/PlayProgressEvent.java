package app.event;

/**
 * Playback position of the current file: duration and progress in ms, and both as display text.
 */
public class PlayProgressEvent {

    private long duration;
    private int progress;
    private String runTime;
    private String totalTime;

    public PlayProgressEvent(long duration, int progress, String runTime, String totalTime) {
        this.duration = duration;
        this.progress = progress;
        this.runTime = runTime;
        this.totalTime = totalTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getTotalTime() {
        return totalTime;
    }
}
