/*
 * Shows one node as two texts, a flag and a value, plus four dots that mark a signed count from -2
 * to 2. Positive counts light dots 1 and 2 and negative counts light dots 3 and 4: 2 shows dot1
 * and dot2, 1 shows dot2, 0 hides all, -1 shows dot3, -2 shows dot3 and dot4. stepDotCount moves
 * the stored count by one and clamps it, while setDotCount applies a given count directly; all
 * child views are found once in the constructor, from view_node.
 */
package cn.raldanix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhiyin.R;

public class NodeView extends RelativeLayout {

  /**
   * Starts at 0, so the first stepDotCount shows either dot2 alone or dot3 alone.
   */
  private int dotCount = 0;	// dot count, kept between -2 and 2
  private View dot1;
  private View dot2;
  private View dot3;
  private View dot4;
  private TextView flagView;
  private TextView valueView;

  public NodeView(Context context) {
    this(context, null);
  }

  /**
   * Moves the count by one and then clamps it, so stepping past an end leaves the display as it
   * is; at 2 a forward step gives 3, is pulled back to 2, and dot1 and dot2 stay lit.
   */
  public void stepDotCount(boolean forward) {
    if (forward) {
      dotCount++;
    } else {
      dotCount--;
    }

    if (dotCount > 2) {
      dotCount = 2;
    }
    if (dotCount < -2) {
      dotCount = -2;
    }

    // Every case sets all four dots, so no dot from an earlier state stays visible; INVISIBLE
    // keeps each dot's space, so the texts do not shift as dots appear.
    switch (dotCount) {
      case 2:
        dot1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case 1:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case 0:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case -1:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.VISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case -2:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.VISIBLE);
        dot4.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Clears only the flag text; the value text and the dots are left unchanged.
   */
  public void clearFlag() {
    flagView.setText("");
  }

  /**
   * Sets the dots straight from count with the same table as stepDotCount; a value outside -2 to 2
   * matches no case and leaves the dots as they were.
   */
  public void setDotCount(int count) {
    switch (count) {
      case 2:
        dot1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case 1:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case 0:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case -1:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.VISIBLE);
        dot4.setVisibility(View.INVISIBLE);
        break;
      case -2:
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.VISIBLE);
        dot4.setVisibility(View.VISIBLE);
        break;
    }
  }

  public void setFlag(String flag) {
    flagView.setText(flag);
  }

  public void setNodeValue(String value) {
    valueView.setText(value);
  }

  public NodeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NodeView, 0, 0);
    typedArray.getColor(0, android.R.color.holo_blue_light);
    typedArray.recycle();

    LayoutInflater inflater =
      (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaching to this view means the dot and text lookups below search this node's own children.
    View root = inflater.inflate(R.layout.view_node, this, true);

    dot1 = root.findViewById(R.id.vn_dot1);
    dot2 = root.findViewById(R.id.vn_dot2);
    dot3 = root.findViewById(R.id.vn_dot3);
    dot4 = root.findViewById(R.id.vn_dot4);
    flagView = root.findViewById(R.id.vn_tv1);
    valueView = root.findViewById(R.id.vn_tv2);
  }
}
