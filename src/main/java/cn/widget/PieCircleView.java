package cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle of six slices, one for each guitar string; setIndex(1..6) lights that string's slice
 * and any other index lights none.
 */
public class PieCircleView extends View {

    private static final int STRINGS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int index = -1;

    public PieCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        float sweep = 360f / STRINGS;
        for (int i = 1; i <= STRINGS; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == index ? Color.rgb(34, 139, 34) : Color.rgb(224, 224, 224));
            canvas.drawArc(oval, -90 + (i - 1) * sweep, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawArc(oval, -90 + (i - 1) * sweep, sweep, true, paint);
        }
    }
}
