package app.model;

/**
 * One row of ExerciseDatabase: a typed record whose content is text (JSON), and the time it was
 * last saved.
 */
public class ExerciseItem {

    private int id;
    private String type;
    private String data;
    private String timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
