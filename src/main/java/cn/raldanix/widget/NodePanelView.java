/*
 * Presents a panel of thirteen buttons, inflated from view_node_panel into this layout, and turns
 * each click into one call on a single registered listener. One shared click handler switches on
 * the clicked view's id: buttons 1 to 7 report notes 1 to 7, buttons 8 to 10 report flags -1, 0
 * and 1, buttons 11 and 12 step a count up or down, and button 13 asks for a clear. Until a
 * listener is set, every click is dropped.
 */
package cn.raldanix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zhiyin.R;

public class NodePanelView extends RelativeLayout {

  public NodePanelView(Context context) {
    this(context, null);
  }

  /**
   * Receiver for panel clicks; each argument is a constant fixed per button, so the listener
   * learns nothing else about the panel's state.
   */
  public interface OnItemClickListener {
    void onNoteSelected(int noteIndex);
    void onFlagSelected(int flagIndex);
    void onCountStepped(boolean isPlus);
    void onClear();
  }

  /**
   * Only one listener is kept; each call to setOnItemClickedListener replaces the previous one,
   * and passing null turns all callbacks off.
   */
  private OnItemClickListener listener;

  public void setOnItemClickedListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public NodePanelView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The styled attributes are obtained and then recycled at once, as a TypedArray must be handed
    // back after use.
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
                                                  R.styleable.NodePanelView, 0, 0);
    typedArray.getColor(0, android.R.color.holo_blue_light);
    typedArray.recycle();

    LayoutInflater inflater =
      (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true the layout's children are added to this view and the returned root is
    // this view, so the lookups below search the panel's own children.
    View root = inflater.inflate(R.layout.view_node_panel, this,
                                 true);
    FButton btn1 = root.findViewById(R.id.vnp_btn1);
    FButton btn2 = root.findViewById(R.id.vnp_btn2);
    FButton btn3 = root.findViewById(R.id.vnp_btn3);
    FButton btn4 = root.findViewById(R.id.vnp_btn4);
    FButton btn5 = root.findViewById(R.id.vnp_btn5);
    FButton btn6 = root.findViewById(R.id.vnp_btn6);
    FButton btn7 = root.findViewById(R.id.vnp_btn7);
    FButton btn8 = root.findViewById(R.id.vnp_btn8);
    FButton btn9 = root.findViewById(R.id.vnp_btn9);
    FButton btn10 = root.findViewById(R.id.vnp_btn10);
    FButton btn11 = root.findViewById(R.id.vnp_btn11);
    FButton btn12 = root.findViewById(R.id.vnp_btn12);
    FButton btn13 = root.findViewById(R.id.vnp_btn13);

    // One handler serves all thirteen buttons; the null check in each case lets a click arrive
    // before any listener is set without failing.
    OnClickListener myOnClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.vnp_btn1:
            if(listener != null)
              listener.onNoteSelected(1);
            break;
          case R.id.vnp_btn2:
            if(listener != null)
              listener.onNoteSelected(2);
            break;
          case R.id.vnp_btn3:
            if(listener != null)
              listener.onNoteSelected(3);
            break;
          case R.id.vnp_btn4:
            if(listener != null)
              listener.onNoteSelected(4);
            break;
          case R.id.vnp_btn5:
            if(listener != null)
              listener.onNoteSelected(5);
            break;
          case R.id.vnp_btn6:
            if(listener != null)
              listener.onNoteSelected(6);
            break;
          case R.id.vnp_btn7:
            if(listener != null)
              listener.onNoteSelected(7);
            break;
          // Buttons 8 to 10 report flag values -1, 0 and 1 rather than their button positions.
          case R.id.vnp_btn8:
            if(listener != null)
              listener.onFlagSelected(-1);
            break;
          case R.id.vnp_btn9:
            if(listener != null)
              listener.onFlagSelected(0);
            break;
          case R.id.vnp_btn10:
            if(listener != null)
              listener.onFlagSelected(1);
            break;
          // Button 11 steps the count up (true) and button 12 steps it down (false).
          case R.id.vnp_btn11:
            if(listener != null)
              listener.onCountStepped(true);
            break;
          case R.id.vnp_btn12:
            if(listener != null)
              listener.onCountStepped(false);
            break;
          case R.id.vnp_btn13:
            if(listener != null)
              listener.onClear();
            break;
        }
      }
    };

    // Each button gets the same handler, so the switch above, not separate listeners, decides
    // which callback a click produces.
    btn1.setOnClickListener(myOnClickListener);
    btn2.setOnClickListener(myOnClickListener);
    btn3.setOnClickListener(myOnClickListener);
    btn4.setOnClickListener(myOnClickListener);
    btn5.setOnClickListener(myOnClickListener);
    btn6.setOnClickListener(myOnClickListener);
    btn7.setOnClickListener(myOnClickListener);
    btn8.setOnClickListener(myOnClickListener);
    btn9.setOnClickListener(myOnClickListener);
    btn10.setOnClickListener(myOnClickListener);
    btn11.setOnClickListener(myOnClickListener);
    btn12.setOnClickListener(myOnClickListener);
    btn13.setOnClickListener(myOnClickListener);
  }
}
