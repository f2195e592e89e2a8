/*
 * Draws a tuplet bracket and its number above or below a run of elements collected with add. It
 * sets the two bracket ends from the first and last elements' bounds, then tilts and shifts them
 * to clear the inner elements. It then paints end hooks and two slanted segments with a gap, and
 * puts the number glyph in that gap. A direction of 0 places the bracket above the elements and
 * any other value places it below. When both ends are flagged notes it draws only the number,
 * seated on the noteY values that BeamGroup.draw writes.
 */
package ro.belnebex.music_score;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

class TupletGroup {
    FM_Score score;
    int number;
    int direction;
    int index;
    /**
     * Elements in left-to-right order; the bracket path reads index 1, so it needs at least two
     * entries unless both ends are flagged notes.
     */
    List<ScoreElement> elements;

    TupletGroup(FM_Score score, int number, int index, int direction) {
        elements = new ArrayList<>();
        this.number = number;
        this.index = index;
        this.direction = direction;
        this.score = score;
    }

    void add(ScoreElement rest) {
        elements.add(rest);
    }

    void draw(Canvas canvas) {
        if (!elements.get(0).visible) {
            return;
        }
        float x1, y1, x2, y2;
        float miny;
        // stroke is half the line thickness: hooks are 2 * stroke wide and bracket segments are 2
        // * stroke thick.
        float stroke = ScoreUtils.dpToPx(score.getContext(), 0.25f);
        int last;
        last = elements.size() - 1;

        // The ends reach half a staff space beyond the first element's leading part and beyond the
        // last element's right edge.
        x1 = elements.get(0).getLeft() + elements.get(0).getLeadingWidth() - 0.5f * score.getDistanceBetweenStaveLines();
        x2 = elements.get(last).getRight() + 0.5f * score.getDistanceBetweenStaveLines();
        // no bracket is drawn when both ends are flagged notes (and not rests)
        boolean hidden = elements.get(0) instanceof Note && ((Note) elements.get(0)).flagged &&
                elements.get(last) instanceof Note && ((Note) elements.get(last)).flagged;
        if (elements.get(0) instanceof Rest) {
            hidden = false;
        }
        if (elements.get(last) instanceof Rest) {
            hidden = false;
        }

        if (direction == 0) {
            if (elements.get(0).stemUp) {
                // With the first stem up, the left end moves one staff space further right.
                x1 += score.getDistanceBetweenStaveLines();
            }
            // cand1 and cand2 take the upper edge (the smaller of top and bottom) of each end
            // element; each end starts half a space below it, and the half space subtracted after
            // the shift cancels this, so an unshifted hook end sits on that edge.
            float cand1 = elements.get(0).getBottom();
            if (elements.get(0).getTop() < cand1) {
                cand1 = elements.get(0).getTop();
            }
            float cand2 = elements.get(last).getBottom();
            if (elements.get(last).getTop() < cand2) {
                cand2 = elements.get(last).getTop();
            }
            y1 = cand1 + 0.5f * score.getDistanceBetweenStaveLines();
            y2 = cand2 + 0.5f * score.getDistanceBetweenStaveLines();
            if (hidden) {
                int i = 0;
                while (elements.get(i) instanceof Rest) {
                    i++;
                }
                // Uses the beam's y at that stem as written by BeamGroup.draw, so the number is
                // seated from the beam rather than from the element bounds.
                y1 = ((Note) elements.get(i)).noteY;
                i = elements.size() - 1;
                while (elements.get(i) instanceof Rest) {
                    i--;
                }
                y2 = ((Note) elements.get(i)).noteY;
            } else {
                // Only the end with the larger y is re-derived from the other end, using the slope
                // from getSlope.
                if (y2 > y1) {
                    y2 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x1, y1, x2, y2), x1, y1, x2);
                } else {
                    y1 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x2, y2, x1, y1), x2, y2, x1);
                }
                // miny is the smallest upper edge among the inner elements (index 1 through
                // size-2), the highest point the bracket must clear.
                miny = elements.get(1).getBottom();
                if (elements.get(1).getTop() < miny) {
                    miny = elements.get(1).getTop();
                }
                for (int i = 2; i < elements.size() - 1; i++) {
                    float cand = elements.get(i).getBottom();
                    if (elements.get(i).getTop() < cand) {
                        cand = elements.get(i).getTop();
                    }
                    if (cand < miny) {
                        miny = cand;
                    }
                }
                // With ends at 105 and 115 after the slope step and an inner upper edge at 102,
                // the midpoint 110 is 8 below it, so the ends move to 97 and 107, then up by a
                // half space (5 when d is 10) to 92 and 102.
                if ((y1 + y2) / 2 > miny) {
                    float shift = (y1 + y2) / 2 - miny;
                    y1 -= shift;
                    y2 -= shift;
                }
                y1 -= 0.5f * score.getDistanceBetweenStaveLines();
                y2 -= 0.5f * score.getDistanceBetweenStaveLines();
            }
        } else {
            // Below the notes, a last element with its stem down moves the right end one staff
            // space left.
            if (!elements.get(last).stemUp) {
                x2 -= score.getDistanceBetweenStaveLines();
            }
            // Here each end takes the lower edge (the larger of top and bottom) and starts half a
            // space above it.
            float cand1 = elements.get(0).getBottom();
            if (elements.get(0).getTop() > cand1) {
                cand1 = elements.get(0).getTop();
            }
            float cand2 = elements.get(last).getBottom();
            if (elements.get(last).getTop() > cand2) {
                cand2 = elements.get(last).getTop();
            }
            y1 = cand1 - 0.5f * score.getDistanceBetweenStaveLines();
            y2 = cand2 - 0.5f * score.getDistanceBetweenStaveLines();
            if (hidden) {
                int i = 0;
                while (elements.get(i) instanceof Rest) {
                    i++;
                }
                // A noteY of 0 leaves the bound-based end in place; either way, the end then rises
                // by 0.6 of a space.
                if (((Note) elements.get(i)).noteY != 0) {
                    y1 = ((Note) elements.get(i)).noteY;
                }
                i = elements.size() - 1;
                while (elements.get(i) instanceof Rest) {
                    i--;
                }
                if (((Note) elements.get(i)).noteY != 0) {
                    y2 = ((Note) elements.get(i)).noteY;
                }
                y1 -= score.getDistanceBetweenStaveLines() * 0.6f;
                y2 -= score.getDistanceBetweenStaveLines() * 0.6f;
            } else {
                // Below the notes, the end with the smaller y is the one re-derived from the other
                // end, mirroring the upper case.
                if (y2 < y1) {
                    y2 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x1, y1, x2, y2), x1, y1, x2);
                } else {
                    y1 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x2, y2, x1, y1), x2, y2, x1);
                }
                // miny here tracks the largest lower edge among the inner elements, and a negative
                // shift moves both ends down to clear it.
                miny = elements.get(1).getTop();
                if (elements.get(1).getBottom() > miny) {
                    miny = elements.get(1).getBottom();
                }
                for (int i = 2; i < elements.size() - 1; i++) {
                    float cand = elements.get(i).getTop();
                    if (elements.get(i).getBottom() > cand) {
                        cand = elements.get(i).getBottom();
                    }
                    if (cand > miny) {
                        miny = cand;
                    }
                }
                if ((y1 + y2) / 2 < miny) {
                    float shift = (y1 + y2) / 2 - miny;
                    y1 -= shift;
                    y2 -= shift;
                }
                // Adds back the half space, so an unshifted bracket's hooks start at the elements'
                // lower edge.
                y1 = y1 + 0.5f * score.getDistanceBetweenStaveLines();
                y2 = y2 + 0.5f * score.getDistanceBetweenStaveLines();
            }
        }
        String txt;
        // Picks the glyph drawn for number: 2, 4, 5, 6 and 7 have their own cases, and any other
        // value uses the default glyph.
        switch (number) {
            case 2:
                txt = "\uE082";
                break;
            case 4:
                txt = "\uE084";
                break;
            case 5:
                txt = "\uE085";
                break;
            case 6:
                txt = "\uE086";
                break;
            case 7:
                txt = "\uE087";
                break;
            default:
                txt = "\uE083";
        }
        // End hooks are one staff space long and run from each end to the bracket line: upward
        // from y for direction 0, downward otherwise.
        if (!hidden) {
            if (direction == 0) {
                canvas.drawRect(x1 - stroke, y1, x1 + stroke, y1 - score.getDistanceBetweenStaveLines(), score.paint);
                canvas.drawRect(x2 - stroke, y2, x2 + stroke, y2 - score.getDistanceBetweenStaveLines(), score.paint);
            } else {
                canvas.drawRect(x1 - stroke, y1, x1 + stroke, y1 + score.getDistanceBetweenStaveLines(), score.paint);
                canvas.drawRect(x2 - stroke, y2, x2 + stroke, y2 + score.getDistanceBetweenStaveLines(), score.paint);
            }
        }

        ScoreUtils.setupFont(score, txt, 1f);
        // measureText reads score.paint, so it must follow setupFont.
        float wi = score.paint.measureText(txt);

        // the bracket is interrupted around the number
        float xc = (x1 + x2) / 2;
        // The gap spans the glyph width plus half a space on each side, e.g. xc 200, a glyph 20
        // wide and d 10 give a gap from 185 to 215.
        float xnc1 = xc - wi / 2 - score.getDistanceBetweenStaveLines() / 2;
        float xnc2 = xc + wi / 2 + score.getDistanceBetweenStaveLines() / 2;
        // aa is the slope of the bracket line; both segments follow it from their outer ends to
        // the edges of the gap.
        float aa = ScoreUtils.getSlope(x1, y1 - score.getDistanceBetweenStaveLines(), x2, y2 - score.getDistanceBetweenStaveLines());

        if (!hidden) {
            if (direction == 0) {
                Path myPath;
                myPath = new Path();
                myPath.reset();
                // Each segment is a thin quadrilateral, 2 * stroke thick, lying just below the
                // line at y - d and running from an end to the edge of the gap.
                myPath.moveTo(x1, y1 - score.getDistanceBetweenStaveLines() + 2f * stroke);
                myPath.lineTo(xnc1, y1 + (xnc1 - x1) * aa - score.getDistanceBetweenStaveLines() + 2f * stroke);
                myPath.lineTo(xnc1, y1 + (xnc1 - x1) * aa - score.getDistanceBetweenStaveLines());
                myPath.lineTo(x1, y1 - score.getDistanceBetweenStaveLines());
                myPath.lineTo(x1, y1 - score.getDistanceBetweenStaveLines() + 2f * stroke);
                canvas.drawPath(myPath, score.paint);
                myPath = new Path();
                myPath.reset();
                myPath.moveTo(xnc2, y2 - score.getDistanceBetweenStaveLines() - (x2 - xnc2) * aa + 2f * stroke);
                myPath.lineTo(x2, y2 - score.getDistanceBetweenStaveLines() + 2f * stroke);
                myPath.lineTo(x2, y2 - score.getDistanceBetweenStaveLines());
                myPath.lineTo(xnc2, y2 - score.getDistanceBetweenStaveLines() - (x2 - xnc2) * aa);
                myPath.lineTo(xnc2, y2 - score.getDistanceBetweenStaveLines() - (x2 - xnc2) * aa + 2f * stroke);
                canvas.drawPath(myPath, score.paint);
            } else {
                Path myPath;
                myPath = new Path();
                myPath.reset();
                // Below the notes the segments lie 2 * stroke above the line at y + d, mirroring
                // the upper case.
                myPath.moveTo(x1, y1 + score.getDistanceBetweenStaveLines() - 2f * stroke);
                myPath.lineTo(xnc1, y1 + (xnc1 - x1) * aa + score.getDistanceBetweenStaveLines() - 2f * stroke);
                myPath.lineTo(xnc1, y1 + (xnc1 - x1) * aa + score.getDistanceBetweenStaveLines());
                myPath.lineTo(x1, y1 + score.getDistanceBetweenStaveLines());
                myPath.lineTo(x1, y1 + score.getDistanceBetweenStaveLines() - 2f * stroke);
                canvas.drawPath(myPath, score.paint);
                myPath = new Path();
                myPath.reset();
                myPath.moveTo(xnc2, y2 + score.getDistanceBetweenStaveLines() + (xnc2 - x2) * aa - 2f * stroke);
                myPath.lineTo(x2, y2 + score.getDistanceBetweenStaveLines() - 2f * stroke);
                myPath.lineTo(x2, y2 + score.getDistanceBetweenStaveLines());
                myPath.lineTo(xnc2, y2 + score.getDistanceBetweenStaveLines() + (xnc2 - x2) * aa);
                myPath.lineTo(xnc2, y2 + score.getDistanceBetweenStaveLines() + (xnc2 - x2) * aa - 2f * stroke);
                canvas.drawPath(myPath, score.paint);
            }
        }
        // The number is drawn even when the bracket is hidden, starting half its width left of the
        // centre, with its baseline 1.2 spaces above the mean end height for direction 0 and 0.8
        // spaces below it otherwise.
        if (direction == 0) {
            canvas.drawText(txt, xc - wi / 2, (y1 + y2) / 2 - score.getDistanceBetweenStaveLines() * 1.2f, score.paint);
        } else {
            canvas.drawText(txt, xc - wi / 2, (y1 + y2) / 2 + score.getDistanceBetweenStaveLines() * 0.8f, score.paint);
        }
    }
}
