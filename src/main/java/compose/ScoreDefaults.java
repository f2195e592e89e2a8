package compose;

import java.util.ArrayList;
import java.util.List;

/**
 * The pitches (NoteStyle) and note values (NoteType) the composing screens offer, and the ones a
 * new Composer starts with: c1 (middle C) and the quarter note.
 */
public class ScoreDefaults {
    private static final String LETTERS = "cdefgab";

    public static final NoteStyle DEFAULT_STYLE = findStyle("c1");
    public static final NoteType DEFAULT_NOTE_TYPE = createNoteType(2, NoteType.BASE_TICKS);
    public static NoteStyle style = DEFAULT_STYLE;
    public static NoteType noteType = DEFAULT_NOTE_TYPE;

    /**
     * Chooses the pitch new notes get, by its name in getNoteStyles ("c1", "a1").
     */
    public static void setStyle(String name) {
        style = findStyle(name);
    }

    private static NoteStyle findStyle(String name) {
        for (NoteStyle noteStyle : getNoteStyles(name)) {
            if (noteStyle.enabled) {
                return noteStyle;
            }
        }
        return null;
    }

    /**
     * The white keys of the piano, A2 (A0) to c5 (C8): label is the pitch as Composer writes it
     * ("c/4"), value its name in the Helmholtz system ("c1"); the one named is enabled.
     */
    public static List<NoteStyle> getNoteStyles(String name) {
        List<NoteStyle> styles = new ArrayList<>();
        for (int i = 5; i < 5 + 52; i++) {
            char letter = LETTERS.charAt(i % 7);
            int octave = i / 7;
            NoteStyle noteStyle = new NoteStyle();
            noteStyle.label = letter + "/" + octave;
            // octave 3 is c, 4 is c1, 2 is C, 1 is C1, 0 is A2
            noteStyle.value = octave >= 3 ? letter + (octave > 3 ? String.valueOf(octave - 3) : "")
                    : Character.toUpperCase(letter) + (octave < 2 ? String.valueOf(2 - octave) : "");
            noteStyle.enabled = noteStyle.value.equals(name);
            styles.add(noteStyle);
        }
        return styles;
    }

    /**
     * The note values of NoteType.NOTE_NAMES for bars of beats notes of 1/unit; the one of the
     * current noteType is marked (dotted) as chosen.
     */
    public static List<NoteType> getNoteTypes(int beats, int unit) {
        List<NoteType> types = new ArrayList<>();
        for (int i = 0; i < NoteType.NOTE_NAMES.length; i++) {
            NoteType type = createNoteType(i, unit > 0 ? beats * NoteType.BASE_TICKS / unit : 0);
            type.dotted = noteType != null && type.name.equals(noteType.name);
            types.add(type);
        }
        return types;
    }

    private static NoteType createNoteType(int index, int barTicks) {
        NoteType type = new NoteType(barTicks);
        type.name = NoteType.NOTE_NAMES[index];
        type.ticks = type.getTicks(index);
        type.triplet = index >= 8;
        return type;
    }
}
