/*
 * Draws one note as a View whose background drawable is chosen from the duration and pitch in its
 * NoteData. The data comes either from XML attributes, read as enum ordinals and range-checked, or
 * from a NoteData passed in. Either constructor then calls updateStemImage, which sets the
 * drawable and centered layout params. Getters and setters pass straight through to the held
 * NoteData.
 */
package cn.raldanix.p25_shichang.solfidola.SheetMusicView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.raldanix.p25_shichang.solfidola.SheetMusicView.NoteData.NoteDuration;
import cn.raldanix.p25_shichang.solfidola.SheetMusicView.NoteData.NoteValue;
import cn.zhiyin.R;

public class NoteView extends View {

  private NoteData noteData;

  public NoteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources.Theme theme = context.getTheme();
    // Attributes come from the NoteView styleable with no default style; a missing attribute reads
    // as -1 below and is rejected with IllegalArgumentException.
    TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.NoteView, 0, 0);
    try {
      NoteData.NoteValue[] noteValues = NoteData.NoteValue.values();
      NoteData.NoteDuration[] noteDurations = NoteData.NoteDuration.values();

      // index 1 of R.styleable.NoteView: noteValue
      int valueIdx = a.getInteger(1, -1);
      if (valueIdx < 0 || valueIdx >= noteValues.length) {
        throw new IllegalArgumentException("Invalid attribute for noteValue");
      }

      // index 0 of R.styleable.NoteView: noteDuration
      int durationIdx = a.getInteger(0, -1);
      if (durationIdx < 0 || durationIdx >= noteDurations.length) {
        throw new IllegalArgumentException("Invalid attribute for noteDuration");
      }

      // The integers index values() directly, so the XML numbers must follow each enum's
      // declaration order.
      noteData = new NoteData(noteValues[valueIdx], noteDurations[durationIdx]);
    } finally {
      // release the TypedArray so that it can be reused.
      a.recycle();
    }

    updateStemImage();
  }

  public NoteView(Context context, NoteData noteData) {
    super(context);
    // The NoteData is kept by reference, so the setters below change the caller's object too.
    this.noteData = noteData;

    updateStemImage();
  }

  private void updateStemImage() {

    // EIGHTH always gets the upward stem; FOURTH and HALF flip to a downward drawable when
    // greaterThanHigherB() is true; any other duration falls through to the whole-note image. For
    // example, a HALF note above that B gets music_stem_down, and one at or below it gets
    // music_half_stem_up.
    int stemResource =
        (noteData.getDuration() == NoteDuration.EIGHTH)
            ? R.drawable.music_stem_up
            : (noteData.getDuration() == NoteDuration.FOURTH)
                ? (noteData.getValue().greaterThanHigherB()
                    ? R.drawable.music_quarter_stem_down
                    : R.drawable.music_quarter_stem_up)
                : (noteData.getDuration() == NoteDuration.HALF)
                    ? (noteData.getValue().greaterThanHigherB()
                        ? R.drawable.music_stem_down
                        : R.drawable.music_half_stem_up)
                    : R.drawable.music_whole_note;

    setBackgroundResource(stemResource);

    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    this.setLayoutParams(layoutParams);
  }

  // GETTERS

  public NoteDuration getNoteDuration() {
    return this.noteData.getDuration();
  }

  public NoteValue getNoteValue() {
    return this.noteData.getValue();
  }

  // SETTERS

  public void setNoteDuration(NoteDuration duration) {
    // Only the stored NoteData changes here; the drawable is picked in updateStemImage, which runs
    // from the constructors.
    this.noteData.setDuration(duration);
  }

  public void setNoteValue(NoteValue value) {
    this.noteData.setValue(value);
  }
}
