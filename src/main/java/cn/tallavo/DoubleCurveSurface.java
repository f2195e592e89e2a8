/*
 * Draws a scrolling line chart of frequency values. Callers hand in a whole list through
 * setDataList, which copies it only while both flags allow it, and onDraw maps the values onto the
 * view from the newest backwards. The setters and onDraw all synchronize on the view, so a list or
 * scale swapped from another thread never changes partway through a frame, and postInvalidate lets
 * those calls come from any thread.
 */
package cn.tallavo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pitch curve: the latest frequencies (Hz) as a line from the right edge leftwards, sampleRate
 * dp apart, between 0 Hz at the bottom and maxFreq at the top. New data is drawn while drawing
 * and moving are both on; pause/resume follow the page's lifecycle like stop/startDrawing.
 */
public class DoubleCurveSurface extends View {

    private final Paint gridPaint = new Paint();
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private List<Double> data = new ArrayList<>();
    private int sampleRate = 15;
    private int maxFreq = 4200;
    private boolean drawing;
    private boolean moving = true;

    public DoubleCurveSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(20, 24, 32));
        gridPaint.setColor(Color.rgb(70, 78, 92));
        curvePaint.setColor(Color.rgb(255, 193, 7));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.rgb(176, 190, 197));
        textPaint.setTextSize(11 * density);
    }

    public synchronized void setDataList(List<Double> dataList) {
        // When either flag is off, the incoming list is ignored and the last curve stays frozen on
        // screen.
        if (drawing && moving) {
            data = new ArrayList<>(dataList);
            postInvalidate();
        }
    }

    public synchronized void setSampleRate(int sampleRate) {
        // Both this and the maxFreq setter clamp to at least 1, so the step in onDraw is always
        // positive and the division by maxFreq never divides by zero.
        this.sampleRate = Math.max(1, sampleRate);
        postInvalidate();
    }

    public synchronized void setMaxFreq(int maxFreq) {
        this.maxFreq = Math.max(1, maxFreq);
        postInvalidate();
    }

    public synchronized void startDrawing() {
        drawing = true;
        postInvalidate();
    }

    /**
     * Nothing is invalidated here, so the last curve stays drawn until reset clears it.
     */
    public synchronized void stopDrawing() {
        drawing = false;
    }

    public synchronized void startMoving() {
        moving = true;
    }

    public synchronized void stopMoving() {
        moving = false;
    }

    /**
     * Clears the curve even while drawing is off, since it does not check the flags.
     */
    public synchronized void reset() {
        data = new ArrayList<>();
        postInvalidate();
    }

    public void pause() {
        stopDrawing();
    }

    public void resume() {
        startDrawing();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Draws three grid lines at the quarters of the height. The labels use integer division,
        // so a maxFreq of 4200 gives 3150, 2100 and 1050 Hz from top to bottom.
        for (int i = 1; i < 4; i++) {
            float y = height * i / 4f;
            canvas.drawLine(0, y, width, y, gridPaint);
            canvas.drawText((maxFreq * (4 - i) / 4) + " Hz", 4 * density, y - 2 * density, textPaint);
        }
        path.reset();
        float step = sampleRate * density;
        float x = width;
        // The loop stops once x passes the left edge, so older points are skipped. With a width of
        // 1080 px, density 3 and sampleRate 15, the step is 45 px and at most 25 points are drawn.
        for (int i = data.size() - 1; i >= 0 && x >= 0; i--, x -= step) {
            // Values above maxFreq are clipped to the top edge. For example, with a height of 600
            // and a maxFreq of 4200, a value of 2100 Hz maps to y = 300.
            float y = (float) (height - Math.min(data.get(i), maxFreq) * height / maxFreq);
            // The newest point, drawn at the right edge, starts the path, and every older point is
            // joined to it with a line.
            if (i == data.size() - 1) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, curvePaint);
    }
}
