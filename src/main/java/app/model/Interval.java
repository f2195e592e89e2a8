package app.model;

/**
 * One interval of the sight-singing exercises: its id (0 unison to 12 octave) and its name.
 */
public class Interval {

    private int id;
    private String name;

    public Interval(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
