/*
 * Turns a song's tracks into staves of chord and rest symbols and paints them measure by measure.
 * setSong snaps each track's notes to sixteenths, groups them into chords, marks accidentals per
 * measure and stacks the staves into one row height. refresh then decides how many measures go in
 * a row, and xOf and rowOf map a pulse onto that grid for drawing and scrolling. Layout sizes and
 * scroll offsets are in unzoomed units; zoom is applied only to the canvas and to touch deltas.
 * setSong must run before refresh, drawing or touch do anything.
 */
package cn.welnonex.midi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The song's notes on staves, one staff to a track, in measures of the song's time signature.
 * Times are rounded to sixteenths; the chord being played is shaded. It scrolls by touch, and
 * with the player: in one long row, or in rows that wrap when the options scroll vertically.
 */
public class SheetMusicView extends View implements ScrollListener {
    private static final int UNIT = 16;       // pixels per sixteenth
    private static final int BAR_PAD = 28;    // room after a bar line, for accidentals
    private static final int LEFT = 44;       // room for the clefs
    private static final int PAD = 12;        // above and below each staff

    /** One staff: its clef, its symbols in order of time and its place in a row. */
    static class Staff {
        final Clef clef;
        final List<MusicSymbol> symbols = new ArrayList<>();
        int top;

        Staff(Clef clef) {
            this.clef = clef;
        }
    }

    final List<Staff> staves = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three quarters of the screen density, but never below 1: density 2 gives 1.5, and density 1
     * gives 1.
     */
    private final float zoom;
    private MidiOptions options;
    private MidiPlayerLayout player;
    private FlingScroller scroller;
    private int sixteenth;
    private int measurePulses;
    private int measureWidth;
    private int measures;
    /**
     * Stays 1 until refresh sets it from the view's width.
     */
    private int perRow = 1;
    private int rowHeight;
    /**
     * Scroll offsets in unzoomed units, kept in range by panBy.
     */
    private int scrollX;
    private int scrollY;

    public SheetMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoom = Math.max(1f, getResources().getDisplayMetrics().density * 0.75f);
    }

    public void setSong(MidiSong song, MidiOptions options) {
        this.options = options;
        scroller = new FlingScroller(this, options.scrollVert);
        // With 480 pulses a quarter, a sixteenth is 120 pulses, and a 4/4 measure of 1920 pulses
        // holds 16 sixteenths, so measureWidth is 16 * 16 + 28 = 284.
        sixteenth = Math.max(1, song.pulsesPerQuarter / 4);
        measurePulses = Math.max(sixteenth, song.measurePulses());
        measureWidth = measurePulses / sixteenth * UNIT + BAR_PAD;
        // The added one counts a last measure that is only partly filled; 3840 pulses of 4/4 at
        // 480 a quarter give 3 measures.
        measures = song.totalPulses / measurePulses + 1;
        staves.clear();
        rowHeight = 0;
        for (List<MidiSong.Note> track : song.tracks) {
            Staff staff = buildStaff(track);
            int above = 0;
            int below = 0;
            // The symbols' left and right offsets are used as how far they reach above and below
            // the five lines, so each staff gets room for its highest and lowest notes.
            for (MusicSymbol symbol : staff.symbols) {
                above = Math.max(above, symbol.getLeftOffset());
                below = Math.max(below, symbol.getRightOffset());
            }
            // Staves stack down the row. A staff whose notes reach 10 above and 5 below starts at
            // 0 + 12 + 10 = 22, and the row is then 22 + 48 + 5 + 12 = 87 tall, 48 being the
            // height of the five lines.
            staff.top = rowHeight + PAD + above;
            rowHeight = staff.top + 48 + below + PAD;
            staves.add(staff);
        }
    }

    public void setPlayer(MidiPlayerLayout player) {
        this.player = player;
    }

    /** Lays the measures out in rows for the view's width and goes back to the start. */
    public void refresh() {
        int width = (int) (getWidth() / zoom);
        // A width of 720 units fits (720 - 44) / 284 = 2 measures a row; without vertical
        // scrolling every measure goes in one long row.
        perRow = options.scrollVert ? Math.max(1, (width - LEFT) / measureWidth) : measures;
        scrollX = 0;
        scrollY = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes that come before setSong are ignored; later ones redo the rows and go back
        // to the start.
        if (options != null) {
            refresh();
        }
    }

    private Staff buildStaff(List<MidiSong.Note> track) {
        // Each track must hold at least one note, since the mean of its note numbers picks the
        // clef: 60 and above gives treble.
        long sum = 0;
        TreeMap<Integer, List<MidiSong.Note>> chords = new TreeMap<>();
        for (MidiSong.Note note : track) {
            sum += note.number;
            // Starts snap to the nearest sixteenth, and notes that land on the same one form a
            // chord: with 120 pulses a sixteenth, a start of 170 becomes 120.
            int start = Math.round((float) note.start / sixteenth) * sixteenth;
            chords.computeIfAbsent(start, k -> new ArrayList<>()).add(note);
        }
        Staff staff = new Staff(sum / track.size() >= 60 ? Clef.Treble : Clef.Bass);
        List<Integer> starts = new ArrayList<>(chords.keySet());
        // The accidentals shown so far in the current measure, by staff step.
        Map<Integer, Accid> shown = new HashMap<>();
        int shownMeasure = -1;
        int time = 0;
        for (int i = 0; i < starts.size(); i++) {
            int start = starts.get(i);
            addRests(staff, time, start);
            List<MidiSong.Note> group = chords.get(start);
            group.sort(Comparator.comparingInt(n -> n.number));
            // The chord lasts as long as its lowest note, rounded to sixteenths and at least one
            // sixteenth, cut at the next bar line and at the next chord: starting at 1800 with a
            // bar line at 1920, a 480-pulse note ends at 1920.
            int length = Math.round((float) (group.get(0).end - group.get(0).start) / sixteenth) * sixteenth;
            int end = Math.min((start / measurePulses + 1) * measurePulses, start + Math.max(sixteenth, length));
            if (i + 1 < starts.size()) {
                end = Math.min(end, starts.get(i + 1));
            }
            NoteDuration duration = NoteDuration.fit((end - start) / sixteenth);
            // Accidentals carry to the end of a measure, so the record of those shown starts over
            // at each new measure.
            if (start / measurePulses != shownMeasure) {
                shown.clear();
                shownMeasure = start / measurePulses;
            }
            List<NoteEvent> events = new ArrayList<>();
            for (MidiSong.Note note : group) {
                NoteEvent event = new NoteEvent();
                event.tick = start;
                event.pitch = new Pitch(note.number);
                event.duration = duration;
                // A black key is written as a sharp and a white key as a natural, and a sign is
                // drawn only when it differs from what that step last showed in this measure. F#4
                // then F4 draws a sharp and then a natural, while a second F#4 draws nothing.
                // Steps count across octaves, so F4 and F5 are tracked apart.
                Accid wanted = event.pitch.black ? Accid.Sharp : Accid.Natural;
                Accid current = shown.get(event.pitch.white.step);
                event.accidental = wanted == (current == null ? Accid.Natural : current) ? Accid.None : wanted;
                shown.put(event.pitch.white.step, wanted);
                events.add(event);
            }
            // time follows the fitted duration rather than end, so the rests before the next chord
            // begin where this chord is drawn to stop.
            time = start + duration.sixteenths * sixteenth;
            staff.symbols.add(new ChordSymbol(events, staff.clef, time));
        }
        return staff;
    }

    /** Rests from one pulse to another, none across a bar line and none shorter than an eighth. */
    private void addRests(Staff staff, int from, int to) {
        // Gaps shorter than two sixteenths get no rest. Each pass fills the room up to the sooner
        // of to and the next bar line with the largest of whole, half, quarter or eighth that
        // fits. With a single sixteenth left before the bar line, it jumps to the bar line
        // instead. From 1800 to 2400, with bar lines every 1920 and 120-pulse sixteenths, room 1
        // jumps to 1920, and room 4 then gives a quarter rest at 1920.
        while (to - from >= 2 * sixteenth) {
            int room = (Math.min(to, (from / measurePulses + 1) * measurePulses) - from) / sixteenth;
            NoteDuration rest = room >= 16 ? NoteDuration.Whole : room >= 8 ? NoteDuration.Half
                    : room >= 4 ? NoteDuration.Quarter : room >= 2 ? NoteDuration.Eighth : null;
            if (rest == null) {
                from = (from / measurePulses + 1) * measurePulses;
            } else {
                staff.symbols.add(new RestSymbol(from, rest));
                from += rest.sixteenths * sixteenth;
            }
        }
    }

    private int rowOf(int pulse) {
        return pulse / measurePulses / perRow;
    }

    private int xOf(int pulse) {
        int measure = pulse / measurePulses;
        // Column in the row times measureWidth, plus the room after the bar line, plus 16 units a
        // sixteenth: with 2 measures a row, pulse 2160 of 1920-pulse measures is in column 1, 2
        // sixteenths in, at 44 + 284 + 28 + 32 = 388.
        return LEFT + measure % perRow * measureWidth + BAR_PAD + (pulse - measure * measurePulses) / sixteenth * UNIT;
    }

    /** Scrolls so that the given pulse is in sight. */
    void showPulse(int pulse) {
        if (options.scrollVert) {
            // Vertically, the pulse's row is brought to the top, as far as panBy's limits allow.
            panBy(0, rowOf(pulse) * rowHeight - scrollY);
        } else {
            int x = xOf(pulse);
            // Horizontally, the view moves only once the pulse leaves the left edge or passes two
            // thirds of the width, and it then puts the pulse at one third: on a 720-unit view at
            // scroll 0, x 500 passes 480 and the scroll goes to 260.
            if (x < scrollX || x > scrollX + getWidth() / zoom * 2 / 3) {
                panBy((int) (x - getWidth() / zoom / 3) - scrollX, 0);
            }
        }
        invalidate();
    }

    private void panBy(int dx, int dy) {
        // Both offsets stay between 0 and the content size less the view size; content smaller
        // than the view pins the offset at 0.
        int rows = (measures + perRow - 1) / perRow;
        scrollX = Math.max(0, Math.min(scrollX + dx, LEFT + perRow * measureWidth - (int) (getWidth() / zoom)));
        scrollY = Math.max(0, Math.min(scrollY + dy, rows * rowHeight - (int) (getHeight() / zoom)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (options == null) {
            return;
        }
        // Without a player the pulse is -1, which is before every chord, so nothing is shaded.
        int pulse = player == null ? -1 : player.getPulse();
        canvas.save();
        canvas.scale(zoom, zoom);
        canvas.translate(-scrollX, -scrollY);
        int rows = (measures + perRow - 1) / perRow;
        for (int row = 0; row < rows; row++) {
            int y = row * rowHeight;
            if (y > scrollY + getHeight() / zoom || y + rowHeight < scrollY) {
                continue;
            }
            int rowEnd = LEFT + Math.min(perRow, measures - row * perRow) * measureWidth;
            for (int s = 0; s < staves.size(); s++) {
                Staff staff = staves.get(s);
                int ytop = y + staff.top;
                drawStaff(canvas, staff.clef, ytop, rowEnd);
                for (MusicSymbol symbol : staff.symbols) {
                    int start = symbol.getStartTime();
                    int x = xOf(start);
                    // Symbols of other rows, and those more than 40 units beyond either side of
                    // the view, are not drawn.
                    if (rowOf(start) != row || x + 40 < scrollX || x - 40 > scrollX + getWidth() / zoom) {
                        continue;
                    }
                    canvas.save();
                    canvas.translate(x, 0);
                    // The chord sounding at the player's pulse gets a filled box, in the first
                    // staff's shade or, for every later staff, the second; the paint goes back to
                    // black before the symbol is drawn.
                    if (symbol instanceof ChordSymbol && pulse >= start && pulse < ((ChordSymbol) symbol).endTime) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(s == 0 ? options.shade1Color : options.shade2Color);
                        canvas.drawRect(-4, ytop - symbol.getLeftOffset() - 6, symbol.getWidth(), ytop + 54 + symbol.getRightOffset(), paint);
                        paint.setColor(Color.BLACK);
                    }
                    // The style is set again for each symbol because the shading leaves it as
                    // fill.
                    paint.setStyle(Paint.Style.STROKE);
                    symbol.draw(canvas, paint, ytop);
                    canvas.restore();
                }
            }
        }
        canvas.restore();
    }

    private void drawStaff(Canvas canvas, Clef clef, int ytop, int rowEnd) {
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(4, ytop + i * 12, rowEnd, ytop + i * 12, paint);
        }
        // Bar lines start at LEFT and step by measureWidth; rowEnd is LEFT plus a whole number of
        // measures, so a closing line is drawn at rowEnd too.
        for (int x = LEFT; x <= rowEnd; x += measureWidth) {
            canvas.drawLine(x, ytop, x, ytop + 48, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(clef == Clef.Treble ? 60 : 40);
        canvas.drawText(clef == Clef.Treble ? "\uD834\uDD1E" : "\uD834\uDD22", 6, ytop + (clef == Clef.Treble ? 46 : 34), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until setSong has made the scroller.
        return scroller != null && scroller.onTouchEvent(event);
    }

    @Override
    public void onPanned(int dx, int dy) {
        // Drags come in screen pixels and are divided by zoom to match the scroll offsets.
        panBy((int) (dx / zoom), (int) (dy / zoom));
        invalidate();
    }

    /** FlingScroller reports a tap here: it shows or hides the player, as a tap beside the sheet does. */
    @Override
    public void onZoomed(int x, int y) {
        if (getContext() instanceof Activity) {
            MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
            ((Activity) getContext()).onTouchEvent(tap);
            // The obtained event goes back to the pool here, once the activity has handled it.
            tap.recycle();
        }
    }
}
