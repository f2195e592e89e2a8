/*
 * Shows one key-signature accidental as a View background: the flat drawable when the accidental
 * string equals "flat", the sharp drawable otherwise. The note int is stored only to be returned
 * by getNote and plays no part in drawing.
 */
package cn.raldanix.p25_shichang.solfidola.SheetMusicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.zhiyin.R;

public class SignatureView extends View {

  private String accidental;

  private int note;

  public SignatureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // accidental is still null on this path, so this view always shows a sharp.
    this.updateAccidentalImage();
  }

  public SignatureView(Context context, String accidental, int note) {
    super(context);
    this.accidental = accidental;
    this.note = note;

    updateAccidentalImage();
  }

  // GETTERS
  public int getNote() {
    return this.note;
  }

  private void updateAccidentalImage() {
    byte accidentalType = -1;
    // A null string switches on 0, which matches no case, so accidentalType stays -1; a matching
    // hash is still confirmed with equals because different strings can share a hash code.
    switch (this.accidental == null ? 0 : this.accidental.hashCode()) {
      case 3145593:
        if (this.accidental.equals("flat")) {
          accidentalType = 0;
        }
        break;
      case 109400042:
        if (this.accidental.equals("sharp")) {
          accidentalType = 1;
        }
        break;
    }

    // anything other than "flat" is drawn as a sharp
    int backgroundID;
    switch (accidentalType) {
      case 0:
        backgroundID = R.drawable.music_flat;
        break;
      default:
        backgroundID = R.drawable.music_sharp;
        break;
    }

    this.setBackgroundResource(backgroundID);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    this.setLayoutParams(layoutParams);
  }
}
