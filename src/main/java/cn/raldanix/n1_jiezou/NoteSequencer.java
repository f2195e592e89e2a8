package cn.raldanix.n1_jiezou;

import cn.cybevel.SharedPrefs;

import compose.Composer;

public class NoteSequencer {

    private Composer sequence;
    private Composer template;
    private int currentIndex;
    private boolean currentIndexSet;

    public void generate(){

        // The saved index is used unless a value was given to setCurrentIndex before this call.
        if (!currentIndexSet) {
            currentIndex = SharedPrefs.getBarCount();
        }

        // template must be set first; otherwise this line dereferences null.
        sequence = template.clone();
        sequence.clearNotes();

        // Keep filling until the sequence reports success
        boolean isFull = sequence.randomCompose(currentIndex);
        // Loops until fill reports full. If fill never returns true, generate never returns.
        while( !isFull){
            isFull = sequence.randomCompose(currentIndex);
        }

    }

    public Composer getSequence() {
        return sequence;
    }


    public void setTemplate(Composer template) {
        this.template = template.clone();
    }


    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        this.currentIndexSet = true;
    }

}
