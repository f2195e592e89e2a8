/*
 * Draws the beam for a run of notes collected with add. It fits one straight beam above or below
 * the stems, lengthens each stem to meet it, then adds second-beam segments and stubs for
 * sixteenth durations. The first note's stemUp picks the side for the whole group, and that note's
 * visibility decides whether anything is drawn. While drawing, it writes each note's noteY with
 * the beam height at that stem, which TupletGroup reads to seat a bracket number on the beam.
 */
package ro.belnebex.music_score;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

class BeamGroup {
    FM_Score score;
    int direction;
    /**
     * Notes in left-to-right order; draw reads index 0, index 1 and the last index, so it needs at
     * least two entries.
     */
    List<Note> notes;

    BeamGroup(FM_Score score, int direction) {
        notes = new ArrayList<>();
        this.direction = direction;
        this.score = score;
    }

    void add(Note rest) {
        notes.add(rest);
    }

    /**
     * With exactly two notes, the second note also serves as the inner note in the clearance
     * check.
     */
    void draw(Canvas canvas) {
        if (!notes.get(0).visible) {
            return;
        }
        float x1, y1, x2, y2;
        float miny;
        int last;

        last = notes.size() - 1;

        if (notes.get(0).stemUp) {
            // Stem-up beams attach at the right edge of each stem: the head offset plus leading
            // width and trailing space, plus the line width.
            x1 = notes.get(0).offsetX + notes.get(0).leftMargin
                    + notes.get(0).getLeadingWidth() +
                    notes.get(0).trailingSpace + notes.get(0).getLineWidth();
            x2 = notes.get(last).offsetX + notes.get(last).leftMargin
                    + notes.get(last).getLeadingWidth() +
                    notes.get(last).trailingSpace + notes.get(last).getLineWidth();
            // Each end height is the note's stem height, in staff spaces, less 2.5 spaces,
            // measured from offsetY and scaled by the line spacing.
            y1 = notes.get(0).offsetY + (notes.get(0).getStemHeight() - 2.5f) * score.getDistanceBetweenStaveLines();
            y2 = notes.get(last).offsetY + (notes.get(last).getStemHeight() - 2.5f) * score.getDistanceBetweenStaveLines();
            // Only the end with the larger y is re-derived from the other end through
            // ScoreUtils.getSlope and getYOnLine; the other end stays where it is.
            if (y2 > y1) {
                y2 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x1, y1, x2, y2), x1, y1, x2);
            } else {
                y1 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x2, y2, x1, y1), x2, y2, x1);
            }

            // miny becomes the smallest stem-tip y among the inner notes (index 1 through size-2),
            // the highest inner tip.
            miny = notes.get(1).offsetY + (notes.get(1).getStemHeight() - 2.5f) * score.getDistanceBetweenStaveLines();
            for (int i = 2; i < notes.size() - 1; i++) {
                float cand = notes.get(i).offsetY + (notes.get(i).getStemHeight() - 2.5f) * score.getDistanceBetweenStaveLines();
                if (cand < miny) {
                    miny = cand;
                }
            }
            // If the beam's midpoint lies below that tip, both ends rise by the gap: y1 100, y2
            // 120 and miny 105 give a shift of 5, leaving the ends at 95 and 115.
            if ((y1 + y2) / 2 > miny) {
                float shift = (y1 + y2) / 2 - miny;
                y1 -= shift;
                y2 -= shift;
            }
        } else {
            // Stem-down beams attach at the left edge of the stem, so the line width is not added,
            // and their heights sit 3.5 spaces past the stem height.
            x1 = notes.get(0).offsetX + notes.get(0).leftMargin
                    + notes.get(0).getLeadingWidth() +
                    notes.get(0).trailingSpace;
            x2 = notes.get(last).offsetX + notes.get(last).leftMargin
                    + notes.get(last).getLeadingWidth() +
                    notes.get(last).trailingSpace;
            y1 = notes.get(0).offsetY + (notes.get(0).getStemHeight() + 2.5f + 1f) * score.getDistanceBetweenStaveLines();
            y2 = notes.get(last).offsetY + (notes.get(last).getStemHeight() + 2.5f + 1f) * score.getDistanceBetweenStaveLines();
            // Here the end with the smaller y is the one re-derived from the other end.
            if (y2 < y1) {
                y2 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x1, y1, x2, y2), x1, y1, x2);
            } else {
                y1 = ScoreUtils.getYOnLine(ScoreUtils.getSlope(x2, y2, x1, y1), x2, y2, x1);
            }

            // In this branch miny tracks the largest inner tip y, the lowest point the beam has to
            // clear.
            miny = notes.get(1).offsetY + (notes.get(1).getStemHeight() + 2.5f + 1f) * score.getDistanceBetweenStaveLines();
            for (int i = 2; i < notes.size() - 1; i++) {
                float cand = notes.get(i).offsetY + (notes.get(i).getStemHeight() + 2.5f + 1f) * score.getDistanceBetweenStaveLines();
                if (cand > miny) {
                    miny = cand;
                }
            }
            // shift is negative here, so subtracting it moves both ends down until the midpoint
            // meets that lowest inner tip.
            if ((y1 + y2) / 2 < miny) {
                float shift = (y1 + y2) / 2 - miny;
                y1 -= shift;
                y2 -= shift;
            }
        }
        // aa is the final slope after the shift; every stem end and second beam below is placed on
        // the line through (x1, y1) with this slope.
        float aa = ScoreUtils.getSlope(x1, y1, x2, y2);
        // stems reach up (or down) to the beam
        if (notes.get(0).stemUp) {
            for (int i = 0; i < notes.size(); i++) {
                float xx1 = notes.get(i).offsetX + notes.get(i).leftMargin
                        + notes.get(i).getLeadingWidth() +
                        notes.get(i).trailingSpace;
                float xx2 = xx1 + notes.get(i).getLineWidth();
                float ytop = notes.get(i).offsetY + notes.get(i).getStemHeight() * score.getDistanceBetweenStaveLines();
                float y = ScoreUtils.getYOnLine(aa, x1, y1, xx2);
                // Records the beam's y at this stem, e.g. for TupletGroup when its bracket is
                // hidden.
                notes.get(i).noteY = y;
                // The stem is a 1 dp rectangle from near the stem start to half a space below the
                // beam line; the beam path covers y - d/2 to y, so the stem overlaps it by 1 dp.
                canvas.drawRect(xx2, ytop - ScoreUtils.dpToPx(score.getContext(), 1), xx2 - ScoreUtils.dpToPx(score.getContext(), 1), y - score.getDistanceBetweenStaveLines() / 2 + ScoreUtils.dpToPx(score.getContext(), 1), score.paint);
            }
        } else {
            for (int i = 0; i < notes.size(); i++) {
                float xx1 = notes.get(i).offsetX + notes.get(i).leftMargin
                        + notes.get(i).getLeadingWidth();
                float xx2 = xx1 + notes.get(i).trailingSpace;
                float ybot = notes.get(i).offsetY + notes.get(i).getStemHeight() * score.getDistanceBetweenStaveLines();
                float y = ScoreUtils.getYOnLine(aa, x1, y1, xx2);
                notes.get(i).noteY = y;
                // For downward stems the beam path spans y - d to y - d/2, so ending at y - d/2 -
                // 1dp carries the stem 1 dp into the beam.
                canvas.drawRect(xx2, ybot + ScoreUtils.dpToPx(score.getContext(), 1), xx2 + ScoreUtils.dpToPx(score.getContext(), 1), y - score.getDistanceBetweenStaveLines() / 2 - ScoreUtils.dpToPx(score.getContext(), 1), score.paint);
            }
        }
        Path myPath = new Path();
        if (!notes.get(0).stemUp) {
            myPath.reset();
            // The main beam is a quadrilateral half a staff space thick that follows the slope;
            // below the notes it spans y - d to y - d/2 and runs 1 dp past x2 to cover the last
            // stem.
            myPath.moveTo(x1, y1 - score.getDistanceBetweenStaveLines() / 2);
            myPath.lineTo(x2 + ScoreUtils.dpToPx(score.getContext(), 1), y2 - score.getDistanceBetweenStaveLines() / 2);
            myPath.lineTo(x2 + ScoreUtils.dpToPx(score.getContext(), 1), y2 - score.getDistanceBetweenStaveLines());
            myPath.lineTo(x1, y1 - score.getDistanceBetweenStaveLines());
            myPath.lineTo(x1, y1);
        } else {
            myPath.reset();
            // Above the notes it spans y - d/2 to y and starts 1 dp left of x1, which covers the
            // stem drawn to the left of that edge.
            myPath.moveTo(x1 - ScoreUtils.dpToPx(score.getContext(), 1), y1);
            myPath.lineTo(x2, y2);
            myPath.lineTo(x2, y2 - score.getDistanceBetweenStaveLines() / 2);
            myPath.lineTo(x1 - ScoreUtils.dpToPx(score.getContext(), 1), y1 - score.getDistanceBetweenStaveLines() / 2);
            myPath.lineTo(x1 - ScoreUtils.dpToPx(score.getContext(), 1), y1);
        }
        canvas.drawPath(myPath, score.paint);
        // second beam for sixteenth notes (16) and their dotted form (66)
        for (int i = 0; i < notes.size() - 1; i++) {
            boolean u, e;
            u = (notes.get(i).duration == 16) || (notes.get(i).duration == 66);
            e = (notes.get(i + 1).duration == 16) || (notes.get(i + 1).duration == 66);
            // A sixteenth that is not first and has no sixteenth after it gets no rightward stub;
            // the previous iteration joins it or gives it a leftward stub instead. Durations 8,
            // 16, 8 yield a single stub ending at the middle stem.
            if (u && !e && (i > 0)) {
                u = false;
            }
            // If a note after a non-sixteenth is followed by another sixteenth, it gets no stub
            // here, because the next iteration joins those two.
            if (!u && e && (i < (notes.size() - 2))) {
                if ((notes.get(i + 2).duration == 16) || (notes.get(i + 2).duration == 66)) {
                    e = false;
                }
            }
            if (u || e) {
                float xf1 = 0, yf1 = 0, xf2 = 0, yf2 = 0;
                // When both notes are sixteenths, a full segment runs from stem to stem and ends
                // at the same stem edges the main beam uses.
                if (u && e) {
                    xf1 = notes.get(i).offsetX + notes.get(i).leftMargin
                            + notes.get(i).getLeadingWidth() +
                            notes.get(i).trailingSpace;
                    if (notes.get(0).stemUp) {
                        xf1 = xf1 + notes.get(i).getLineWidth() - ScoreUtils.dpToPx(score.getContext(), 1f);
                    }
                    xf2 = notes.get(i + 1).offsetX + notes.get(i + 1).leftMargin
                            + notes.get(i + 1).getLeadingWidth() +
                            notes.get(i + 1).trailingSpace + (notes.get(0).stemUp ? notes.get(i + 1).getLineWidth() : ScoreUtils.dpToPx(score.getContext(), 1f));
                }
                // When only the left note is a sixteenth, a stub two thirds of a staff space long
                // points right from its stem.
                if (u && !e) {
                    xf1 = notes.get(i).offsetX + notes.get(i).leftMargin
                            + notes.get(i).getLeadingWidth() +
                            notes.get(i).trailingSpace;
                    if (notes.get(0).stemUp) {
                        xf1 = xf1 + notes.get(i).getLineWidth() - ScoreUtils.dpToPx(score.getContext(), 1f);
                    }
                    xf2 = xf1 + score.getDistanceBetweenStaveLines() * 2 / 3;
                }
                if (!u && e) {
                    xf2 = notes.get(i + 1).offsetX + notes.get(i + 1).leftMargin
                            + notes.get(i + 1).getLeadingWidth() +
                            notes.get(i + 1).trailingSpace;
                    if (notes.get(0).stemUp) {
                        xf2 = xf2 + notes.get(i + 1).getLineWidth() - ScoreUtils.dpToPx(score.getContext(), 1f);
                    }
                    xf1 = xf2 - score.getDistanceBetweenStaveLines() * 2 / 3;
                }
                yf1 = ScoreUtils.getYOnLine(aa, x1, y1, xf1);
                yf2 = ScoreUtils.getYOnLine(aa, x1, y1, xf2);
                // Both offsets move the second beam toward the note heads: with stems up it spans
                // y + d/6 to y + 2d/3, just below the main beam, and with stems down it spans y -
                // 1.7d to y - 1.2d, just above it.
                if (notes.get(0).stemUp) {
                    yf1 += score.getDistanceBetweenStaveLines() * 2 / 3;
                    yf2 += score.getDistanceBetweenStaveLines() * 2 / 3;
                } else {
                    yf1 -= score.getDistanceBetweenStaveLines() * 6 / 5;
                    yf2 -= score.getDistanceBetweenStaveLines() * 6 / 5;
                }
                myPath = new Path();
                myPath.reset();
                myPath.moveTo(xf1, yf1);
                myPath.lineTo(xf2, yf2);
                myPath.lineTo(xf2, yf2 - score.getDistanceBetweenStaveLines() / 2);
                myPath.lineTo(xf1, yf1 - score.getDistanceBetweenStaveLines() / 2);
                myPath.lineTo(xf1, yf1);
                canvas.drawPath(myPath, score.paint);
            }
        }
    }
}
