/*
 * Paints a black field with a dark green grid of ten columns and ten rows, then hands the canvas
 * to the subclass's drawContent, which draws from the shared tunerState. The grid uses the size
 * last given to onSizeChanged.
 */
package cn.welnonex.tunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Base of the tuner's scope and spectrum: a black field ruled in a grid, with the view's content
 * drawn on top from tunerState.
 */
public abstract class Graticule extends View {
    private static final int DIVISIONS = 10;

    public TunerActivity.TunerState tunerState;
    protected final Paint paint = new Paint();
    protected int width, height;

    public Graticule(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both stay 0 until the view is first sized, and onDraw and subclasses read them from
        // here.
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(false);
        paint.setColor(Color.rgb(0, 80, 0));
        for (int i = 1; i < DIVISIONS; i++) {
            // Integer arithmetic, with i from 1 to 9, so the edges get no line: a width of 305
            // puts lines at 30, 61, 91 and so on.
            canvas.drawLine(width * i / DIVISIONS, 0, width * i / DIVISIONS, height, paint);
            canvas.drawLine(0, height * i / DIVISIONS, width, height * i / DIVISIONS, paint);
        }
        // Keeps any translate, scale or clip made in drawContent from outlasting this frame.
        canvas.save();
        drawContent(canvas);
        canvas.restore();
    }

    protected abstract void drawContent(Canvas canvas);
}
