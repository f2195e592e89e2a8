/*
 * Holds one audio file's data for listing and extraction: name, path, size in bytes and duration
 * in milliseconds (as AudioFileScanner fills them), plus list and record state in a nullable
 * record id, selection, status, tag and done flags. The four-argument constructor sets only the
 * file data and leaves the rest at their defaults. The nine-argument one sets every field. The
 * no-argument one leaves them all at defaults.
 */
package cn.welnonex.exctractor;

public class AudioFileInfo {
    private String name;
    private String path;
    private long size;
    /**
     * Milliseconds when set by AudioFileScanner, where 0 means the duration could not be read.
     */
    private long duration;

    /**
     * Boxed so it can be null, which it is unless the full constructor or setRecordId sets it.
     */
    private Long recordId;
    private boolean selected = false;
    private int status;
    /**
     * Starts as the empty string, but the full constructor and setTag store whatever they are
     * given, null included.
     */
    private String tag = "";
    private boolean done = false;

    public long getDuration() {
        return duration;
    }

    public AudioFileInfo(String name, String path, long size, long duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Long getRecordId() {
        return recordId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDone() {
        return done;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AudioFileInfo(Long recordId, long size, String name, boolean selected, int status, long duration, String tag, boolean done,String path) {
        this.recordId = recordId;
        this.size = size;
        this.name = name;
        this.selected = selected;
        this.status = status;
        this.duration = duration;
        this.tag = tag;
        this.done = done;
        this.path=path;
    }

    public AudioFileInfo() {
    }
}
