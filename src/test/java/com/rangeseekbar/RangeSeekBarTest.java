package com.rangeseekbar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The range bar's thumbs never cross, and a finished drag reports both values. */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private final Object[] reported = new Object[2];

    private void drag(RangeSeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 28, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 28, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 28, 0));
    }

    @Test
    public void thumbsStayInOrderAndReportTheirValues() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.measure(0, 0);
        bar.layout(0, 0, 1000, 56);
        bar.setRangeValues(0, 10);
        bar.setSelectedMaxValue(6);
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> {
            reported[0] = min;
            reported[1] = max;
        });
        // the bar runs from x=15 to x=985, 97 px a step; the thumbs sit at 0 and 6
        drag(bar, 15, 985);
        assertEquals(6, reported[0]);
        assertEquals(6, reported[1]);

        drag(bar, 597, 15);
        assertEquals(6, reported[0]);
        assertEquals(6, reported[1]);

        drag(bar, 597, 985);
        assertEquals(6, reported[0]);
        assertEquals(10, reported[1]);

        bar.setSelectedMaxValue(2);
        drag(bar, 597, 597);
        assertEquals(6, reported[0]);
        assertEquals(6, reported[1]);
    }
}
