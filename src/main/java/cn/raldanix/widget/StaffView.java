/*
 * Draws a five-line staff with the notes of a NoteSequenceGenerator as oval heads with stems,
 * ledger lines and sharp or flat signs, plus a clef image and two label characters. setSubject
 * stores the sequence and requests a redraw, and onDraw recomputes every layout value on each pass
 * from the view size and the subject; with no subject nothing is drawn. The staff's vertical
 * position follows the subject's direction, and the pitch placed on the bottom line switches
 * between index 22 and 43 with the sequence length.
 */
package cn.raldanix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

import java.util.Random;

public class StaffView extends View {

  private int pivotIndex;
  private NoteSequenceGenerator subject;
  private Paint paint = new Paint();
  private RectF noteRect = new RectF();
  private int viewWidth;
  private int staffTop;
  private int lineSpacing;
  private int margin;
  private int bottomLineY;
  private int noteX;
  private Random random = new Random();

  public StaffView(Context context) {
    this(context, null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Layout fields are reset on every draw, so noteX restarts each pass instead of growing across
    // redraws.
    viewWidth = getWidth();
    margin = 10;
    lineSpacing = 30;

    // Direction 1 puts the top line at half the height, -1 at a fifth, anything else at a third;
    // for a 600 px tall view these are 300, 120 and 200.
    if (subject != null && subject.getDirection() == 1) {
      staffTop = getHeight() / 2;
    } else if (subject != null && subject.getDirection() == -1) {
      staffTop = getHeight() / 5;
    } else {
      staffTop = getHeight() / 3;
    }
    noteX = margin + (viewWidth / 8);

    if (subject != null) {
      canvas.drawLine(margin, staffTop,
                      viewWidth - margin, staffTop, paint);
      canvas.drawLine(margin, staffTop + lineSpacing,
                      viewWidth - margin, staffTop + lineSpacing, paint);
      canvas.drawLine(margin, staffTop + lineSpacing * 2,
                      viewWidth - margin, staffTop + lineSpacing * 2, paint);
      canvas.drawLine(margin, staffTop + lineSpacing * 3,
                      viewWidth - margin, staffTop + lineSpacing * 3, paint);
      canvas.drawLine(margin, staffTop + lineSpacing * 4,
                      viewWidth - margin, staffTop + lineSpacing * 4, paint);
      canvas.drawLine(margin + 1, staffTop,
                      margin + 1, staffTop + lineSpacing * 4, paint);
      canvas.drawLine(viewWidth - margin - 2, staffTop,
                      viewWidth - margin - 2, staffTop + lineSpacing * 4, paint);

      // Notes are placed relative to the bottom line; each pitch step moves half a spacing, 15 px.
      bottomLineY = staffTop + lineSpacing * 4;

      // the bottom staff line stands for this note index
      if (subject.getSequenceLength() > 43) {
        pivotIndex = 43;
      } else {
        pivotIndex = 22;
      }

      int semitoneIndex;
      int i;
      boolean belowPivot;
      int middleLine = staffTop + lineSpacing * 2;

      // noteX advances by an eighth of the width before each note is drawn, so for width 800 the
      // first head sits at x 210 and the next at 310.
      for (AutoPlayEntity e : subject.getEntities()) {
        semitoneIndex = PianoNoteHelper.getSemitoneIndex(e);
        i = bottomLineY;
        belowPivot = false;
        if (semitoneIndex < pivotIndex) {
          // Walks from the note up to the pivot by SEMITONE_STEPS, adding half a spacing per step,
          // so a note two steps under the pivot sits 30 px below the bottom line.
          for (int j = semitoneIndex; j < pivotIndex; j += PianoNoteHelper.SEMITONE_STEPS[j]) {
            i += lineSpacing / 2;
            belowPivot = true;
          }

          // ledger lines below the staff
          noteX += viewWidth / 8;
          // Ledger lines go every spacing below the bottom line down to the head; a head 45 px
          // below gets one line at +30, since +60 passes it.
          int c = bottomLineY;
          while (c < i) {
            c += lineSpacing;
            if (c <= i)
              canvas.drawLine(noteX - 30, c, noteX + 50, c, paint);
          }

        } else {
          for (int j = pivotIndex; j < semitoneIndex; j += PianoNoteHelper.SEMITONE_STEPS[j]) {
            i -= lineSpacing / 2;
          }

          // ledger lines above the staff
          noteX += viewWidth / 8;
          // Mirror of the lower case stepping up from the top line; the >= test gives a head
          // sitting exactly on a ledger position its own line.
          int c = staffTop;
          while (c > i) {
            c -= lineSpacing;
            if (c >= i)
              canvas.drawLine(noteX - 30, c, noteX + 50, c, paint);
          }

        }

        // The head spans lineSpacing + 10 px across and one spacing tall, centred vertically on i.
        noteRect.left = noteX - 5;
        noteRect.top = i - lineSpacing / 2;
        noteRect.right = noteX + lineSpacing + 5;
        noteRect.bottom = i + lineSpacing / 2;

        canvas.drawOval(noteRect, paint);

        // Screen y grows downward, so heads on or above the middle line get a stem down on the
        // left and lower heads a stem up on the right, each three spacings long.
        if (i <= middleLine) {
          canvas.drawLine(noteX - 4, i, noteX - 4, i + lineSpacing * 3, paint);
        } else {
          canvas.drawLine(noteX + lineSpacing + 4, i, noteX + lineSpacing + 4, i - 3 * lineSpacing, paint);
        }

        // Black keys get "#" below the pivot and "b" otherwise, drawn a spacing and a half left of
        // the head.
        if (e.getType() == Piano.PianoKeyType.BLACK) {
          if (belowPivot) {
            canvas.drawText("#", (float) (noteRect.left - 1.5 * lineSpacing), i + lineSpacing / 2, paint);
          } else {
            canvas.drawText("b", (float) (noteRect.left - 1.5 * lineSpacing), i + lineSpacing / 2, paint);
          }
        }
      }

      int left = (int) (margin * 1.5);
      int right = margin * 15;
      int top;
      int bottom;
      Drawable d;
      // The same length test as the pivot choice pairs the high clef image with pivot 43 and the
      // low one with pivot 22.
      if (subject.getSequenceLength() > 43) {
        top = (int) (staffTop - lineSpacing * 1.2);
        bottom = (int) (staffTop + lineSpacing * 4 + lineSpacing * 1.5);
        d = getResources().getDrawable(R.drawable.music_staff_high);
      } else {
        top = staffTop - 5;
        bottom = staffTop + lineSpacing * 3 + 10;
        d = getResources().getDrawable(R.drawable.music_staff_low);
      }

      d.setBounds(left, top, right, bottom);
      d.draw(canvas);

      // getName2 needs at least two characters; the first is drawn at the bottom line and the
      // second two spacings higher, at the middle line.
      canvas.drawText(String.valueOf(subject.getName2().charAt(0)), right, bottomLineY, paint);
      canvas.drawText(String.valueOf(subject.getName2().charAt(1)), right, bottomLineY - (lineSpacing * 2), paint);

    }
  }

  public void setSubject(NoteSequenceGenerator subject) {
    this.subject = subject;
    invalidate();// when subjectChanges,redraw the staff view
  }

  public StaffView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StaffView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // One Paint serves lines, ovals and text, so the stroke width and text size set here apply to
    // all of them.
    paint.setColor(Color.BLACK);
    paint.setStrokeWidth(3);
    paint.setTextSize(45);
    paint.setAntiAlias(true);
  }
}
