package ro.belnebex.music_score;

import java.util.List;

/**
 * Turns the notes and rests loaded into an FM_Score into the player's events, bar by bar, in the
 * order the score's cursor walks them: the notes of a chord start together and the last of them
 * waits for the longest.
 */
class ScoreBuilder {
    static final int VELOCITY = 100;

    /**
     * tempo counts beats of the time signature's denominator per minute; 0 or less keeps the
     * engine's tempo.
     */
    static BeatGroupList build(FM_Score score, int tempo) {
        if (tempo > 0) {
            Engine.tempo = tempo;
        }
        BeatGroupList list = new BeatGroupList();
        BeatEvent tieFrom = null;
        for (List<ElementGroup> bar : score.measures) {
            BeatGroupList.BeatGroup group = new BeatGroupList.BeatGroup();
            for (ElementGroup column : bar) {
                long columnLength = 0;
                for (ScoreElement child : column.children) {
                    Note note = (Note) child;
                    BeatEvent event = new BeatEvent();
                    event.length = Engine.computeDuration(note.getBaseDuration(), note.dotCount, 1, note.tuplet);
                    event.key = note.key;
                    event.velocity = VELOCITY;
                    // the note a tie ends on sounds on from the first one instead of striking again
                    BeatEvent first = null;
                    if (tieFrom != null && tieFrom.tiedKey == note.key) {
                        event.tiedKey = -1;
                        event.tiedLength = event.length;
                        tieFrom.tiedLength += event.length;
                        first = tieFrom;
                    }
                    tieFrom = null;
                    if (note.tieStart && first != null) {
                        // a silent middle note carries the chain on to the next one
                        event.tied = true;
                        tieFrom = first;
                    } else if (note.tieStart) {
                        event.tied = true;
                        event.tiedKey = note.key;
                        event.tiedLength = event.length;
                        tieFrom = event;
                    }
                    columnLength = Math.max(columnLength, event.length);
                    group.events.add(event);
                }
                group.events.get(group.events.size() - 1).delay = columnLength;
            }
            list.groups.add(group);
        }
        return list;
    }
}
