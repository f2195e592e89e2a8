/*
 * onMeasure makes the height six key-widths, or 0 when the options hide the piano. onDraw asks the
 * player for its pulse and finds the colour of each sounding key from the song's tracks. It then
 * fills and outlines the white keys, then the black keys over them. Pitch supplies each key's
 * white step and whether it is black. Shading follows playback only because the player invalidates
 * this view on every step.
 */
package cn.welnonex.midi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The 88 keys (A0 to C8) across the view's width; the keys of the notes sounding at the player's
 * pulse are shaded, in the first colour for the first track and the second for the others.
 */
public class PianoView extends View {
    /**
     * An 88-key piano has 52 white keys.
     */
    private static final int WHITE_KEYS = 52;
    /**
     * Subtracted from each key's step so A0, the lowest key, starts at x 0.
     */
    private static final int A0_STEP = new Pitch(21).white.step;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MidiSong song;
    private MidiOptions options;
    private MidiPlayerLayout player;
    /**
     * Colours used until setShadeColors replaces them.
     */
    private int shade1Color = Color.BLUE;
    private int shade2Color = Color.RED;

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSong(MidiSong song, MidiOptions options, MidiPlayerLayout player) {
        this.song = song;
        this.options = options;
        this.player = player;
        // Layout is requested again because new options can hide or show the piano, which changes
        // its height.
        requestLayout();
        invalidate();
    }

    public void setShadeColors(int shade1, int shade2) {
        shade1Color = shade1;
        shade2Color = shade2;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean shown = options == null || options.showPiano;
        // The key width is truncated before scaling. A width of 1040 gives 20 × 6 = 120 px; a
        // width under 52 gives 0.
        setMeasuredDimension(width, shown ? width / WHITE_KEYS * 6 : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A float width lets the 52 keys fill the view exactly, without an integer-rounding gap on
        // the right.
        float keyWidth = (float) getWidth() / WHITE_KEYS;
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), height, paint);
        // Without a player the pulse is -1, so every key comes back unshaded.
        int[] shades = shades(player == null ? -1 : player.getPulse());
        // White keys first, so that black keys and their shading lie over them.
        for (int pass = 0; pass < 2; pass++) {
            for (int number = 21; number <= 108; number++) {
                Pitch pitch = new Pitch(number);
                // Pass 0 draws the white keys and pass 1 the black ones.
                if (pitch.black != (pass == 1)) {
                    continue;
                }
                // A black key starts two thirds into the white key given by its pitch and is two
                // thirds of a key wide. It therefore straddles the boundary with the next white
                // key.
                float left = (pitch.white.step - A0_STEP) * keyWidth + (pitch.black ? keyWidth * 2 / 3 : 0);
                float right = left + (pitch.black ? keyWidth * 2 / 3 : keyWidth);
                // Black keys reach 60% of the height.
                float bottom = pitch.black ? height * 0.6f : height;
                int shade = shades[number];
                paint.setStyle(Paint.Style.FILL);
                // 0 in shades means the key is not sounding.
                paint.setColor(shade != 0 ? shade : pitch.black ? Color.BLACK : Color.WHITE);
                canvas.drawRect(left, 0, right, bottom, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(left, 0, right, bottom, paint);
            }
        }
    }

    /** The colour of each key whose note sounds at the pulse (the first track's wins), else 0. */
    private int[] shades(int pulse) {
        int[] shades = new int[128];
        if (song == null || pulse < 0) {
            return shades;
        }
        // Tracks are read last to first, so the first track writes last and its colour wins on a
        // shared key.
        for (int t = song.tracks.size() - 1; t >= 0; t--) {
            for (MidiSong.Note note : song.tracks.get(t)) {
                if (note.start > pulse) {
                    break;
                }
                // A note shades from its start up to, but not at, its end: with start 0 and end
                // 480, pulse 480 is unshaded.
                if (pulse < note.end) {
                    shades[note.number] = t == 0 ? shade1Color : shade2Color;
                }
            }
        }
        return shades;
    }
}
