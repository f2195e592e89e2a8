/*
 * A square on/off switch drawn as a rounded box, green when on and grey when off, with its content
 * description written across it. Each tap flips the state, redraws and reports the new state.
 */
package cn.welnonex.tunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A square switch of the tuner's settings, labelled with its content description: lit when on; a
 * tap turns it over and tells the listener.
 */
public class SwitchView extends PreferenceView {

    public interface OnChangeListener {
        void onChange(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private OnChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag flips before the listener runs, so onChange gets the new value; with no
        // listener set, the switch still toggles.
        setOnClickListener(v -> {
            on = !on;
            invalidate();
            if (listener != null) {
                listener.onChange(on);
            }
        });
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One tenth of the width serves as both margin and corner radius: a 100-pixel-wide view
        // leaves 10 pixels round the box.
        float inset = getWidth() / 10f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? Color.rgb(46, 125, 50) : Color.rgb(66, 66, 66));
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, inset, inset, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f,
                getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
