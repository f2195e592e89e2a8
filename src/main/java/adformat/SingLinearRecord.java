package adformat;

/**
 * One sing-along recording (greenDAO entity, table SING_LINEAR_RECORD): the WAV path and its pitch
 * track as comma-separated sample intervals (ms) and frequencies (Hz).
 */
public class SingLinearRecord {

    private Long id;
    private String path;
    private String intervals;
    private String frequencies;

    public SingLinearRecord(Long id, String path, String intervals, String frequencies) {
        this.id = id;
        this.path = path;
        this.intervals = intervals;
        this.frequencies = frequencies;
    }

    public SingLinearRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIntervals() {
        return intervals;
    }

    public void setIntervals(String intervals) {
        this.intervals = intervals;
    }

    public String getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(String frequencies) {
        this.frequencies = frequencies;
    }
}
