/*
 * Builds the button's background from one colour: setButtonColor derives a darker pressed shade
 * and puts three rounded shapes into a state list. The constructor applies the default colour
 * resource, and callers may call setButtonColor again later to replace the whole background.
 */
package cn.raldanix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import cn.zhiyin.R;

/**
 * A flat button: one rounded colour, darker while pressed and grey while disabled.
 */
public class FButton extends Button {

    public FButton(Context context) {
        this(context, null);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing null removes the default press animation that raises the button's elevation, so
        // the button stays flat when pressed.
        setStateListAnimator(null);
        setTextColor(ContextCompat.getColorStateList(context, R.color.fbutton_text));
        setButtonColor(ContextCompat.getColor(context, R.color.fbutton_color));
    }

    public void setButtonColor(int color) {
        // Each channel is scaled to 80% with integer division, so 200 becomes 160 and 7 becomes 5;
        // Color.rgb makes the pressed shade opaque whatever alpha the given colour has.
        int pressed = Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the disabled entry must come
        // before the pressed one, and the empty state set goes last to match every other state.
        states.addState(new int[]{-android.R.attr.state_enabled},
                shape(ContextCompat.getColor(getContext(), R.color.fbutton_disabled)));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        states.addState(new int[0], shape(color));
        setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The 4 dp radius in pixels; at density 2.0 it is 8 px.
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return shape;
    }
}
