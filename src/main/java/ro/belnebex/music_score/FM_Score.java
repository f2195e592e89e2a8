package ro.belnebex.music_score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The score view. loadJson draws the score that compose.Composer writes (its "clef",
 * "keysignature", "timesignature" and "keys": notes, rests and "BAR"s) on one or two staves, in
 * one row or in rows that fill the width, and ScorePlayer moves its cursor from note to note.
 * Distances between staves and rows and the paddings are in stave gaps, the gap and the note
 * spacing in dp.
 */
public class FM_Score extends View {
    private static final int CURSOR_COLOR = Color.rgb(220, 40, 40);
    /** notesAlign that spreads the notes of each full row over the row. */
    private static final int ALIGN_JUSTIFY = 4;
    private static final String LETTERS = "CDEFGAB";
    private static final String[] SOLFEGE = {"DO", "RE", "MI", "FA", "SOL", "LA", "SI"};
    private static final int[] SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    /** Sharps per letter in a major key of that letter: C 0, D 2, E 4, F -1 ... */
    private static final int[] FIFTHS = {0, 2, 4, -1, 1, 3, 5};
    /** Key-signature sharps and flats in the treble staff, in steps down from its top line. */
    private static final int[] SHARP_STEPS = {0, 3, -1, 2, 5, 1, 4};
    private static final int[] FLAT_STEPS = {4, 1, 5, 2, 6, 3, 7};

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float density;

    private int color = Color.BLACK;
    private float distanceBetweenStaveLines;
    private float distanceBetweenStaves = 8;
    private float distanceBetweenRows = 6;
    private float paddingS = 2;
    private float paddingE = 1;
    private float noteSpacing;
    @FM_KeySignatureValue
    private int keySignature = FM_KeySignatureValue.DO;
    private int timeSignatureN = 4;
    private int timeSignatureD = 4;
    private boolean centerVertical;
    private boolean startBar;
    private boolean endBar;
    private boolean multiRow = true;
    private boolean allowZoomPan;
    private boolean showBrace;
    private boolean trimLastRow;
    private int notesAlign;
    private int adjustY;

    /** Clefs of the first and second staff; loadJson's "clef" gives the number of staves. */
    final int[] clefs = {FM_ClefValue.TREBLE, FM_ClefValue.BASS};
    int staves = 1;
    /** Note columns (ElementGroups) and bar lines in reading order. */
    final List<ScoreElement> elements = new ArrayList<>();
    /** The note columns of each bar. */
    final List<List<ElementGroup>> measures = new ArrayList<>();
    final List<BeamGroup> beams = new ArrayList<>();
    final List<TupletGroup> tuplets = new ArrayList<>();
    final List<Note[]> ties = new ArrayList<>();
    final List<Row> rows = new ArrayList<>();

    /** The column of each note and rest in the order ScoreBuilder plays them. */
    final List<ElementGroup> cursorColumns = new ArrayList<>();
    private final List<Integer> measureStarts = new ArrayList<>();
    private int cursor = -1;

    private boolean smuflFont;
    private float offsetTop;
    private float contentWidth;
    private float contentHeight;
    private float zoom = 1;
    private float panX;
    private float panY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;

    /** A row of staves: its top line, where its lines end and its first and last element. */
    static class Row {
        float top;
        float end;
        int first;
        int last;
    }

    public FM_Score(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        distanceBetweenStaveLines = ScoreUtils.dpToPx(density, 8);
        noteSpacing = ScoreUtils.dpToPx(density, 8);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(0.5f, Math.min(3f, zoom * detector.getScaleFactor()));
                panTo(panX, panY);
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panTo(panX + dx, panY + dy);
                return true;
            }
        });
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setDistanceBetweenStaveLines(float dp) {
        distanceBetweenStaveLines = ScoreUtils.dpToPx(density, dp);
        relayout();
    }

    public float getDistanceBetweenStaveLines() {
        return distanceBetweenStaveLines;
    }

    public void setDistanceBetweenStaves(float gaps) {
        distanceBetweenStaves = gaps;
        relayout();
    }

    public void setDistanceBetweenRows(float gaps) {
        distanceBetweenRows = gaps;
        relayout();
    }

    public void setPaddingS(float gaps) {
        paddingS = gaps;
        relayout();
    }

    public void setPaddingE(float gaps) {
        paddingE = gaps;
        relayout();
    }

    public void setFirstStaveClef(@FM_ClefValue int clef) {
        clefs[0] = clef;
        relayout();
    }

    public void setSecondStaveClef(@FM_ClefValue int clef) {
        clefs[1] = clef;
        relayout();
    }

    public void setKeySignature(@FM_KeySignatureValue int keySignature) {
        this.keySignature = keySignature;
        relayout();
    }

    public void setTimeSignature(int numerator, int denominator) {
        timeSignatureN = numerator;
        timeSignatureD = denominator;
        invalidate();
    }

    public int getTimeSignature_n() {
        return timeSignatureN;
    }

    public int getTimeSignature_d() {
        return timeSignatureD;
    }

    public void setCenterVertical(boolean centerVertical) {
        this.centerVertical = centerVertical;
        relayout();
    }

    public void setStartBar(boolean startBar) {
        this.startBar = startBar;
        invalidate();
    }

    public void setEndBar(boolean endBar) {
        this.endBar = endBar;
        relayout();
    }

    public void setMultiRow(boolean multiRow) {
        this.multiRow = multiRow;
        relayout();
    }

    public void setAllowZoomPan(boolean allowZoomPan) {
        this.allowZoomPan = allowZoomPan;
    }

    public void setShowBrace(boolean showBrace) {
        this.showBrace = showBrace;
        invalidate();
    }

    public void setTrimLastRow(boolean trimLastRow) {
        this.trimLastRow = trimLastRow;
        relayout();
    }

    /**
     * 4 spreads the notes of every row but the last over the row's width; other values keep them at
     * their own spacing from the left.
     */
    public void setNotesAlign(int notesAlign) {
        this.notesAlign = notesAlign;
        relayout();
    }

    public void setNoteSpacing(float dp) {
        noteSpacing = ScoreUtils.dpToPx(density, dp);
        relayout();
    }

    /** Moves the staves down by dp. */
    public void setAdjustY(int dp) {
        adjustY = dp;
        relayout();
    }

    /** Bounding boxes of elements (1) or groups (2) are a debugging aid; the view draws none. */
    public int getShowBoundingBoxes() {
        return 0;
    }

    /** Takes every note, rest and bar line off the staves. */
    public void clearStaffNotes() {
        elements.clear();
        measures.clear();
        beams.clear();
        tuplets.clear();
        ties.clear();
        cursorColumns.clear();
        measureStarts.clear();
        cursor = -1;
        relayout();
    }

    /**
     * Draws the score of a compose.Composer JSON. Each of "keys" is ["BAR"] or [pitch, duration,
     * stem, notehead, tuplet id, tuplet number, tie begin, tie end, qno]: pitch "R" for a rest or
     * a letter or solfège name with accidentals, "/" and octave ("c#/4", "SOL/5"); duration w, h,
     * q, 8, 16 or 32, with a "d" per dot; a note with the qno of the note before it joins its
     * chord; tie begin "1" ties a note to the next one of the same key.
     */
    public void loadJson(JSONObject json) throws JSONException {
        clearStaffNotes();
        String[] time = json.optString("timesignature", timeSignatureN + "/" + timeSignatureD).split("/");
        setTimeSignature(Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()));
        int[] key = parsePitch(json.optString("keysignature", "DO"));
        int fifths = key[0] < 0 ? 0 : FIFTHS[key[0]] + 7 * key[1];
        if (key[0] >= 0 && Math.abs(fifths) <= 7) {
            keySignature = FM_KeySignatureValue.DO + fifths;
        }
        adjustY = json.optInt("adjustY", adjustY);
        JSONArray clefNames = json.optJSONArray("clef");
        staves = clefNames == null ? 1 : Math.max(1, Math.min(2, clefNames.length()));
        for (int s = 0; clefNames != null && s < staves; s++) {
            if ("treble".equalsIgnoreCase(clefNames.optString(s))) {
                clefs[s] = FM_ClefValue.TREBLE;
            } else if ("bass".equalsIgnoreCase(clefNames.optString(s))) {
                clefs[s] = FM_ClefValue.BASS;
            }
        }
        // "keys" is the string "[]" when Composer has no notes
        JSONArray keys = json.optJSONArray("keys");
        List<ElementGroup> bar = new ArrayList<>();
        measures.add(bar);
        ElementGroup column = null;
        TupletGroup tuplet = null;
        String lastQno = null;
        String lastTuplet = "0";
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONArray entry = keys.getJSONArray(i);
            if ("BAR".equalsIgnoreCase(entry.getString(0))) {
                elements.add(new BarLine(this));
                bar = new ArrayList<>();
                measures.add(bar);
                column = null;
                tuplet = null;
                continue;
            }
            Note note = createNote(entry.getString(0), entry.optString(1, "q"));
            String qno = entry.optString(8);
            if (column != null && !(note instanceof Rest) && !(column.children.get(0) instanceof Rest)
                    && qno.equals(lastQno)) {
                column.addChild(note);
            } else {
                column = new ElementGroup(this);
                column.addChild(note);
                elements.add(column);
                bar.add(column);
                String tupletId = entry.optString(4, "0");
                if (tupletId.isEmpty() || "0".equals(tupletId)) {
                    tuplet = null;
                } else {
                    if (tuplet == null || !tupletId.equals(lastTuplet) || tuplet.elements.size() >= tuplet.number) {
                        tuplet = new TupletGroup(this, parseInt(entry.optString(5), 3), tuplets.size(), 0);
                        tuplets.add(tuplet);
                    }
                    tuplet.add(note);
                }
                lastTuplet = tupletId;
            }
            note.tuplet = tuplet == null ? 0 : tuplet.number;
            note.tieStart = "1".equals(entry.optString(6));
            lastQno = qno;
        }
        // a closing "BAR" leaves an empty bar behind
        if (bar.isEmpty() && measures.size() > 1) {
            measures.remove(bar);
        }
        arrange();
        relayout();
    }

    /** {letter 0 (C) to 6 (B) or -1, sharps less flats, 1 when a natural sign is written}. */
    private static int[] parsePitch(String pitch) {
        int letter = -1;
        int i = 0;
        for (int s = 0; s < SOLFEGE.length && letter < 0; s++) {
            if (pitch.toUpperCase(Locale.ROOT).startsWith(SOLFEGE[s])) {
                letter = s;
                i = SOLFEGE[s].length();
            }
        }
        if (letter < 0 && !pitch.isEmpty()) {
            letter = LETTERS.indexOf(Character.toUpperCase(pitch.charAt(0)));
            i = 1;
        }
        int[] result = {letter, 0, 0};
        for (; i < pitch.length(); i++) {
            char c = pitch.charAt(i);
            result[1] += c == '#' ? 1 : c == 'b' ? -1 : 0;
            result[2] |= c == 'n' ? 1 : 0;
        }
        return result;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Note createNote(String name, String durationName) {
        int dots = 0;
        while (durationName.endsWith("d")) {
            dots++;
            durationName = durationName.substring(0, durationName.length() - 1);
        }
        int value = "w".equals(durationName) ? 1 : "h".equals(durationName) ? 2
                : "q".equals(durationName) ? 4 : parseInt(durationName, 4);
        int duration = dots > 0 ? value + FM_DurationValue.DOTTED : value;
        if ("R".equalsIgnoreCase(name)) {
            return new Rest(this, duration, dots);
        }
        Note note = new Note(this, duration, dots);
        int slash = name.lastIndexOf('/');
        int octave = Integer.parseInt(name.substring(slash + 1).trim());
        int[] pitch = parsePitch(name.substring(0, slash));
        note.noteValue = pitch[0];
        note.accidental = pitch[1] > 0 ? FM_Accidental.SHARP : pitch[1] < 0 ? FM_Accidental.FLAT
                : pitch[2] == 1 ? FM_Accidental.NATURAL : FM_Accidental.NONE;
        note.key = 12 * (octave + 1) + SEMITONES[pitch[0]] + pitch[1] - 20;
        // C4 is step 28 from C0; the treble staff's top line is F5 (38), the bass staff's A3 (26)
        int step = 7 * octave + pitch[0];
        note.beamIndex = staves > 1 && step < 28 ? 1 : 0;
        note.stepOffset = (clefs[note.beamIndex] == FM_ClefValue.BASS ? 26 : 38) - step;
        return note;
    }

    /** Stems, beams, ties and the cursor's order, once the notes are loaded. */
    private void arrange() {
        for (ScoreElement element : elements) {
            if (element instanceof ElementGroup) {
                ElementGroup column = (ElementGroup) element;
                column.layout();
                setStems(column, meanStep(column.children) > 4);
            }
        }
        // beams join the eighths and shorter of one beat: a quarter, or a dotted quarter in 6/8
        float beat = timeSignatureD == 8 && timeSignatureN % 3 == 0 ? 3 / 8f : 1 / 4f;
        for (List<ElementGroup> bar : measures) {
            List<ElementGroup> run = new ArrayList<>();
            float time = 0;
            int runBeat = -1;
            for (ElementGroup column : bar) {
                Note first = (Note) column.children.get(0);
                int beatIndex = (int) Math.floor(time / beat + 1e-3);
                boolean beamable = !(first instanceof Rest) && first.getBaseDuration() >= 8;
                if (!beamable || beatIndex != runBeat) {
                    beam(run);
                    run = new ArrayList<>();
                    runBeat = beatIndex;
                }
                if (beamable) {
                    run.add(column);
                }
                time += ScoreUtils.durationWeight(column.duration) / 64f
                        * (first.tuplet > 2 ? Integer.highestOneBit(first.tuplet - 1) / (float) first.tuplet : 1);
            }
            beam(run);
            measureStarts.add(cursorColumns.size());
            for (ElementGroup column : bar) {
                for (int i = 0; i < column.children.size(); i++) {
                    cursorColumns.add(column);
                }
            }
        }
        // a tuplet's number goes on the side of its stems
        for (TupletGroup tuplet : tuplets) {
            tuplet.direction = tuplet.elements.get(0).stemUp ? 0 : 1;
        }
        // a tie runs from a note to the one of the same key in the next column
        for (int i = 0; i < elements.size(); i++) {
            for (int j = i + 1; elements.get(i) instanceof ElementGroup && j < elements.size(); j++) {
                if (elements.get(j) instanceof ElementGroup) {
                    for (ScoreElement child : ((ElementGroup) elements.get(i)).children) {
                        Note end = findKey((ElementGroup) elements.get(j), ((Note) child).key);
                        if (((Note) child).tieStart && end != null) {
                            ties.add(new Note[]{(Note) child, end});
                        }
                    }
                    break;
                }
            }
        }
    }

    private static Note findKey(ElementGroup column, int key) {
        for (ScoreElement child : column.children) {
            if (((Note) child).key == key) {
                return (Note) child;
            }
        }
        return null;
    }

    private static float meanStep(List<? extends ScoreElement> notes) {
        float sum = 0;
        for (ScoreElement note : notes) {
            sum += note.stepOffset;
        }
        return sum / notes.size();
    }

    /** One stem for a column: the head farthest from its end draws it, long enough for the rest. */
    private static void setStems(ElementGroup column, boolean up) {
        Note far = null;
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (ScoreElement child : column.children) {
            Note note = (Note) child;
            note.stemUp = up;
            note.drawStem = false;
            min = Math.min(min, note.stepOffset);
            max = Math.max(max, note.stepOffset);
            if (far == null || (up ? note.stepOffset > far.stepOffset : note.stepOffset < far.stepOffset)) {
                far = note;
            }
        }
        if (!(far instanceof Rest)) {
            far.drawStem = true;
            far.stemExtra = (max - min) / 2f;
        }
    }

    private void beam(List<ElementGroup> run) {
        if (run.size() < 2) {
            return;
        }
        List<ScoreElement> notes = new ArrayList<>();
        for (ElementGroup column : run) {
            notes.addAll(column.children);
        }
        boolean up = meanStep(notes) > 4;
        BeamGroup beam = new BeamGroup(this, up ? 0 : 1);
        for (ElementGroup column : run) {
            setStems(column, up);
            Note end = null;
            for (ScoreElement child : column.children) {
                Note note = (Note) child;
                note.beamed = true;
                note.flagged = true;
                if (note.drawStem) {
                    end = note;
                }
            }
            beam.add(end);
        }
        beams.add(beam);
    }

    /** Places the elements in rows; the view needs its width first. */
    private void relayout() {
        rows.clear();
        float d = distanceBetweenStaveLines;
        if (getWidth() == 0) {
            invalidate();
            return;
        }
        ScoreUtils.setupFont(this, "\ue084", 2);
        smuflFont = paint.hasGlyph("\ue084");
        float staffPitch = (4 + distanceBetweenStaves) * d;
        float rowPitch = 4 * d + (staves - 1) * staffPitch + distanceBetweenRows * d;
        float right = getWidth() - paddingE * d;
        float clefWidth = new Clef(this, clefs[0], 0).getWidth();
        int accidentals = Math.abs(keySignature - FM_KeySignatureValue.DO);
        float header = paddingS * d + clefWidth + accidentals * d + (accidentals > 0 ? d : 0) + noteSpacing;
        float y = 4 * d + ScoreUtils.dpToPx(density, adjustY);
        int i = 0;
        contentWidth = 0;
        do {
            Row row = new Row();
            row.top = y;
            row.first = i;
            float x = header + (rows.isEmpty() ? 3 * d : 0);
            while (i < elements.size()) {
                float need = elements.get(i).getWidth();
                if (i > row.first && elements.get(i - 1) instanceof BarLine) {
                    // a bar that doesn't fit in the rest of the row starts the next one
                    for (int j = i; j + 1 < elements.size() && !(elements.get(j) instanceof BarLine); j++) {
                        need += noteSpacing + elements.get(j + 1).getWidth();
                    }
                }
                if (multiRow && i > row.first && x + need > right) {
                    break;
                }
                elements.get(i).setBounds(x, y, staves > 1 ? y + staffPitch : 0);
                x += elements.get(i).getWidth() + noteSpacing;
                i++;
            }
            row.last = i - 1;
            row.end = x;
            rows.add(row);
            y += rowPitch;
        } while (i < elements.size());
        for (Row row : rows) {
            boolean last = row == rows.get(rows.size() - 1);
            int count = row.last - row.first;
            if (multiRow && notesAlign == ALIGN_JUSTIFY && !last && count > 0) {
                float extra = right - (row.end - noteSpacing);
                for (int k = row.first; k <= row.last; k++) {
                    ScoreElement element = elements.get(k);
                    element.setBounds(element.originX + extra * (k - row.first) / count, element.originY, element.secondStaffY);
                }
            }
            row.end = last && trimLastRow ? row.end : Math.max(row.end, right);
            contentWidth = Math.max(contentWidth, row.end + paddingE * d);
        }
        // the closing double bar takes the place of a last bar line
        if (!elements.isEmpty() && elements.get(elements.size() - 1) instanceof BarLine) {
            elements.get(elements.size() - 1).setVisible(!endBar);
        }
        contentHeight = y - distanceBetweenRows * d + 4 * d;
        offsetTop = centerVertical ? Math.max(0, (getHeight() - contentHeight) / 2) : 0;
        panTo(panX, panY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rows.isEmpty()) {
            return;
        }
        float d = distanceBetweenStaveLines;
        float line = ScoreUtils.dpToPx(density, 1);
        float staffPitch = (4 + distanceBetweenStaves) * d;
        float left = paddingS * d;
        canvas.save();
        canvas.translate(-panX, offsetTop - panY);
        canvas.scale(zoom, zoom);
        for (Row row : rows) {
            paint.setColor(color);
            for (int s = 0; s < staves; s++) {
                float top = row.top + s * staffPitch;
                for (int l = 0; l < 5; l++) {
                    canvas.drawRect(left, top + l * d - line / 2, row.end, top + l * d + line / 2, paint);
                }
                drawStaffHeader(canvas, row == rows.get(0), s, left, top);
            }
            float height = 4 * d + (staves - 1) * staffPitch;
            if (startBar) {
                canvas.drawRect(left, row.top, left + line, row.top + height, paint);
            }
            if (showBrace && staves > 1) {
                ScoreUtils.drawGlyph(this, canvas, "\ud834\udd14", height / d, left - 1.5f * d, row.top + height / 2);
            }
        }
        for (ScoreElement element : elements) {
            element.draw(canvas);
        }
        for (BeamGroup beam : beams) {
            paint.setColor(beam.notes.get(0).getColor());
            beam.draw(canvas);
        }
        for (TupletGroup tuplet : tuplets) {
            paint.setColor(tuplet.elements.get(0).getColor());
            tuplet.draw(canvas);
        }
        for (Note[] tie : ties) {
            drawTie(canvas, tie[0], tie[1]);
        }
        if (endBar) {
            Row row = rows.get(rows.size() - 1);
            float bottom = row.top + 4 * d + (staves - 1) * staffPitch;
            paint.setColor(color);
            canvas.drawRect(row.end - 0.9f * d - line, row.top, row.end - 0.9f * d, bottom, paint);
            canvas.drawRect(row.end - 0.5f * d, row.top, row.end, bottom, paint);
        }
        canvas.restore();
    }

    /** The clef, the key signature and, on the first row, the time signature of one staff. */
    private void drawStaffHeader(Canvas canvas, boolean firstRow, int staff, float left, float top) {
        float d = distanceBetweenStaveLines;
        Clef clef = new Clef(this, clefs[staff], staff, color);
        clef.setBounds(left, top, 0);
        canvas.save();
        // this font's clefs stand on the staff's bottom line, SMuFL's on their own line as Clef has it
        if (!smuflFont) {
            canvas.translate(0, (4 - clef.getStemHeight()) * d);
        }
        clef.draw(canvas);
        canvas.restore();
        float x = left + clef.getWidth();
        int count = Math.abs(keySignature - FM_KeySignatureValue.DO);
        boolean sharps = keySignature > FM_KeySignatureValue.DO;
        int shift = clefs[staff] == FM_ClefValue.BASS ? 2 : 0;
        for (int k = 0; k < count; k++) {
            float y = top + (shift + (sharps ? SHARP_STEPS[k] : FLAT_STEPS[k])) * d / 2;
            ScoreUtils.drawGlyph(this, canvas, sharps ? "\u266f" : "\u266d", sharps ? 2.4f : 2.1f, x + k * d,
                    sharps ? y : y - 0.4f * d);
        }
        if (firstRow) {
            x += count * d + (count > 0 ? d : 0);
            ScoreUtils.drawGlyph(this, canvas, String.valueOf(timeSignatureN), 2, x, top + d);
            ScoreUtils.drawGlyph(this, canvas, String.valueOf(timeSignatureD), 2, x, top + 3 * d);
        }
    }

    /** A tie curves away from the stems, from one head to the other, within a row. */
    private void drawTie(Canvas canvas, Note from, Note to) {
        if (from.offsetY != to.offsetY) {
            return;
        }
        float d = distanceBetweenStaveLines;
        float x1 = from.headX() + from.getHeadWidth();
        float x2 = to.headX();
        float dir = from.stemUp ? 1 : -1;
        float y = from.headY() + dir * 0.6f * d;
        Path tie = new Path();
        tie.moveTo(x1, y);
        tie.quadTo((x1 + x2) / 2, y + dir * 1.2f * d, x2, y);
        tie.quadTo((x1 + x2) / 2, y + dir * 0.8f * d, x1, y);
        paint.setColor(from.getColor());
        canvas.drawPath(tie, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowZoomPan) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        return true;
    }

    private void panTo(float x, float y) {
        panX = Math.max(0, Math.min(x, contentWidth * zoom - getWidth()));
        panY = Math.max(0, Math.min(y, (contentHeight + offsetTop) * zoom - getHeight()));
        invalidate();
    }

    public void scrollToStart() {
        panTo(0, 0);
    }

    public void scrollToEnd() {
        panTo(Float.MAX_VALUE, Float.MAX_VALUE);
    }

    /** Puts the cursor before the first note of a bar (from 1). */
    public void startCursor(int bar) {
        resetCursor();
        cursor = bar >= 1 && bar <= measureStarts.size() ? measureStarts.get(bar - 1) - 1 : -1;
    }

    /** Moves the cursor on to the next note or rest and marks its column. */
    public void advanceCursor() {
        if (cursor >= 0 && cursor < cursorColumns.size()) {
            cursorColumns.get(cursor).setColor(color);
        }
        cursor++;
        if (cursor < cursorColumns.size()) {
            cursorColumns.get(cursor).setColor(CURSOR_COLOR);
        }
        postInvalidate();
    }

    public void resetCursor() {
        for (ElementGroup column : cursorColumns) {
            column.setColor(color);
        }
        cursor = -1;
        postInvalidate();
    }
}
