/*
 * Collects score elements placed at one horizontal position and lays them out as a unit. addChild
 * stores the children and keeps the group's duration equal to the child with the greatest duration
 * weight. layout sorts the children, adjusts pairs on the same staff position, lines up their
 * right edges and pushes clashing heads apart. setBounds then gives every child the group's
 * originX, and places beamIndex 1 children on the second staff. Bounds and width are read from the
 * children, and color and visibility are pushed down to them.
 */
package ro.belnebex.music_score;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class ElementGroup extends ScoreElement {
	/**
	 * Order matters: layout reorders this list, and draw paints the children in list order.
	 */
	public List<ScoreElement> children;

	ElementGroup(FM_Score score) {
		super(3, score);
		this.children = new ArrayList<ScoreElement>();

		duration = 0;
	}

	@Override
	public void setVisible(boolean isVisible) {
		visible = isVisible;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setVisible(isVisible);

		}

	}

	/**
	 * Acts only on the children present when it runs. It changes each child's left margin, leading
	 * and trailing space, stem direction, duration and accidental.
	 */
	void layout() {
		// Exchange sort into ascending beamIndex, and descending stem height within one beamIndex.
		// Ties in stem height are swapped as well, so equal children may not keep their insertion
		// order.
		for (int i = 0; i < children.size() - 1; i++) {
			for (int j = i + 1; j < children.size(); j++) {
				if ((children.get(i).beamIndex > children.get(j).beamIndex)
						|| ((children.get(i).beamIndex == children.get(j).beamIndex) && (children
								.get(i).getStemHeight() <= children.get(j)
								.getStemHeight()))) {
					ScoreElement aux = children.get(i);
					children.set(i, children.get(j));
					children.set(j, aux);

				}
			}
		}

		// For each pair at staff distance 0, the later child loses its accidental. If both
		// durations are equal and above 50, the later one is reduced by 50; for example, two
		// children of duration 54 leave the second at 4.
		for (int i = 0; i < children.size(); i++) {
			for (int j = i + 1; j < children.size(); j++) {
				if (Math.abs(ScoreUtils.getStaffDistance(children.get(i), children.get(j))) == 0) {
					children.get(j).resetAccidental();
					if ((children.get(i).duration == children.get(j).duration)
							&& (children.get(i).duration > 50)) {
						children.get(j).duration = children.get(j).duration
								- 50;
					}
				}
			}
		}

		// Calculez distanta maxima de la marginea dreapta a fiecarui sunet la
		// extremitatea de stanga a portativului

		float maxRightExtent = 0;
		// realWidth is a child's right extent minus half its line width. Each child's left margin
		// is its gap to the largest realWidth, so those points line up; values 12 and 20 give
		// margins 8 and 0.
		float realWidth = 0;
		for (int i = 0; i < children.size(); i++) {
			realWidth = children.get(i).getRightExtent()
					- (children.get(i).getLineWidth() / 2);
			if (realWidth > maxRightExtent) {
				maxRightExtent = realWidth;
			}
		}
		for (int i = 0; i < children.size(); i++) {
			realWidth = children.get(i).getRightExtent()
					- (children.get(i).getLineWidth() / 2);
			children.get(i).setLeftMargin(maxRightExtent - realWidth);
		}

		for (int i = 0; i < children.size(); i++) {
			for (int j = i + 1; j < children.size(); j++) {
				int diff = Math.abs(ScoreUtils.getStaffDistance(children.get(i), children.get(j)));
				if (diff == 0) {

					// aux1 and aux2 sort durations into classes: 1 or 51 becomes 1, 2 or 52
					// becomes 2, 4, 8, 16 or 32 becomes 3, 54, 58, 66 or 82 becomes 4, and
					// anything else becomes 0.
					int aux1 = 0;
					if ((children.get(i).duration == 1)
							|| (children.get(i).duration == 51)) {
						aux1 = 1;
					}
					if ((children.get(i).duration == 2)
							|| (children.get(i).duration == 52)) {
						aux1 = 2;
					}
					if ((children.get(i).duration == 4)
							|| (children.get(i).duration == 8)
							|| (children.get(i).duration == 16)
							|| (children.get(i).duration == 32)) {
						aux1 = 3;
					}
					if ((children.get(i).duration == 54)
							|| (children.get(i).duration == 58)
							|| (children.get(i).duration == 66)
							|| (children.get(i).duration == 82)) {
						aux1 = 4;
					}

					int aux2 = 0;
					if ((children.get(j).duration == 1)
							|| (children.get(j).duration == 51)) {
						aux2 = 1;
					}
					if ((children.get(j).duration == 2)
							|| (children.get(j).duration == 52)) {
						aux2 = 2;
					}
					if ((children.get(j).duration == 4)
							|| (children.get(j).duration == 8)
							|| (children.get(j).duration == 16)
							|| (children.get(j).duration == 32)) {
						aux2 = 3;
					}
					if ((children.get(j).duration == 54)
							|| (children.get(j).duration == 58)
							|| (children.get(j).duration == 66)
							|| (children.get(j).duration == 82)) {
						aux2 = 4;
					}

					// The two children are shifted apart unless both fall in the same class other
					// than 1. Each one moves by a quarter of their summed head widths. With head
					// widths 10 and 10, q is 5. If the earlier duration is not smaller, q becomes
					// -5, so the earlier child moves 5 right and the later child moves 5 left. The
					// stems are then made opposite.
					if ((aux1 == 1) || (aux1 != aux2)) {
						float q = children.get(i).getHeadWidth()
								+ children.get(j).getHeadWidth();
						q /= 2;
						if (children.get(i).duration >= children.get(j).duration) {
							q = -q;
						}
						q = 0.5f * q;
						children.get(i).setLeftMargin(
								children.get(i).getLeftMargin() - q);
						children.get(j).setLeftMargin(
								children.get(j).getLeftMargin() + q);

						if (children.get(i).stemUp == children.get(j).stemUp) {
							children.get(j).stemUp = !children.get(j).stemUp;
						}
					}
				}

				// At distance 1, the earlier child's leading space and the later child's trailing
				// space each grow by 0.8 times the later child's head width, and the stems are
				// made opposite.
				if (diff == 1) {
					children.get(i)
							.setLeadingSpace(
									children.get(i).leadingSpace + 0.8f
											* children.get(j).getHeadWidth());
					children.get(j).setTrailingSpace(
							children.get(j).trailingSpace + 0.8f
									* children.get(j).getHeadWidth());
					if (children.get(i).stemUp == children.get(j).stemUp) {
						children.get(j).stemUp = !children.get(j).stemUp;
					}
				}

				// At distances 1 to 3, when the earlier child has no trailing space, the later
				// child shifts left by the earlier child's leading width. Its trailing space also
				// grows by that same amount.
				if ((diff <= 3) && (diff != 0)
						&& (children.get(i).trailingSpace == 0)) {
					children.get(j).setLeftMargin(
							children.get(j).leftMargin
									- children.get(i).trailingSpace
									- children.get(i).getLeadingWidth());
					children.get(j).setTrailingSpace(
							children.get(j).trailingSpace
									+ children.get(i).trailingSpace
									+ children.get(i).getLeadingWidth());
				}
			}
		}
		// Finds the most negative left margin and adds its size to every child, so no margin stays
		// below zero; margins -3 and 2 become 0 and 5.
		float minLeadingSpace = 0;
		for (int i = 0; i < children.size(); i++) {
			if ((children.get(i).leftMargin < 0)
					&& (children.get(i).leftMargin < minLeadingSpace)) {
				minLeadingSpace = children.get(i).leftMargin;
			}
		}
		if (minLeadingSpace < 0) {
			for (int i = 0; i < children.size(); i++) {
				children.get(i).setLeftMargin(
						children.get(i).leftMargin - minLeadingSpace);
			}
		}

	}

	protected float getExtraOffset() {
		return 0f;
	}

	@Override
	protected float getLeadingWidth() {
		return 0f;
	}

	@Override
	protected float getTrailingWidth() {
		return 0f;
	}

	@Override
	protected float getHeadWidth() {
		return 0;
	}

	@Override
	protected float getLineWidth() {
		return 0f;
	}

	@Override
	String getLabel() {
		return "";
	}

	/**
	 * The group's duration follows the child with the greatest ScoreUtils.durationWeight; on equal
	 * weight, the earlier duration stays.
	 */
	void addChild(ScoreElement n) {
		children.add(n);
		if (ScoreUtils.durationWeight(n.duration) > ScoreUtils
				.durationWeight(duration)) {
			duration = n.duration;
		}
	}

	@Override
	float getTop() {
		// Returns the smallest value among every child's top and bottom, since a child's bottom
		// may hold the smaller value. It needs at least one child, or get(0) throws
		// IndexOutOfBoundsException; the same holds for the other edge getters.
		float top = children.get(0).getTop();
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getTop() < top) {
				top = children.get(i).getTop();
			}
		}

		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getBottom() < top) {
				top = children.get(i).getBottom();
			}
		}

		return top;
	}

	@Override
	float getStemHeight() {
		return 0;
	}

	@Override
	void draw(Canvas c) {
		if (!isVisible()) {
			return;
		}

		// Only children with beamIndex 0 or 1 are drawn, in list order, and always before the
		// group's own drawing.
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).beamIndex == 0) {
				children.get(i).draw(c);
			}
			if (children.get(i).beamIndex == 1) {
				children.get(i).draw(c);
			}
		}
		super.draw(c);
	}

	@Override
	float getLeft() {
		float left = children.get(0).getLeft();
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getLeft() < left) {
				left = children.get(i).getLeft();

			}
		}
		return left;
	}

	@Override
	float getRight() {
		float right = children.get(0).getRight();
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getRight() > right) {
				right = children.get(i).getRight();

			}
		}
		return right;
	}

	@Override
	protected void setBounds(float originX, float originY, float secondStaffY) {
		this.originX = originX;
		this.originY = originY;
		this.secondStaffY = secondStaffY;

		// Children with beamIndex 0 take originY, and those with beamIndex 1 take secondStaffY as
		// their origin. Children with any other beamIndex are not positioned.
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).beamIndex == 0) {
				children.get(i).setBounds(this.originX, originY,
						this.secondStaffY);
			}
			if (children.get(i).beamIndex == 1) {
				children.get(i).setBounds(this.originX, this.secondStaffY,
						this.secondStaffY);
			}
		}

	}

	@Override
	float getBottom() {
		// Mirrors getTop: returns the largest value among every child's bottom and top.
		float bottom = children.get(0).getBottom();
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getBottom() > bottom) {
				bottom = children.get(i).getBottom();
			}
		}
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getTop() > bottom) {
				bottom = children.get(i).getTop();
			}
		}

		return bottom;
	}

	@Override
	float getWidth() {
		// Returns the widest single child rather than the span across all children; an empty group
		// gives 0.
		float width = 0;
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getWidth() > width) {
				width = children.get(i).getWidth();
			}
		}
		return width;
	}

	@Override
	public void setColor(int color) {
		this.color = color;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setColor(color);
		}
	}
}
