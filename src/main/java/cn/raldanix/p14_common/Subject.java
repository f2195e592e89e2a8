/*
 * Pairs a question title with its answer notes. The list passed in is kept as the same object
 * rather than copied, so later changes to it show through getNotes.
 */
package cn.raldanix.p14_common;

import java.util.List;

public class Subject {

    private String title;
    private List<NoteCell> notes;

    public Subject(String title, List<NoteCell> notes){
        this.title = title;
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public List<NoteCell> getNotes() {
        return notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotes(List<NoteCell> notes) {
        this.notes = notes;
    }
}
