/*
 * Calls onRepeat every intervalMs milliseconds while a view is held down. ACTION_DOWN posts the
 * listener itself as a Runnable on a Handler, and run posts it again until ACTION_UP or
 * ACTION_CANCEL removes it.
 */
package cn.beldelix;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class RepeatTouchListener implements View.OnTouchListener, Runnable {
    private Handler handler;
    private int intervalMs = 100;    // 重複呼叫間隔（毫秒）

    public RepeatTouchListener() {
    }

    public RepeatTouchListener(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public abstract void onRepeat();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A second DOWN while a handler is live is consumed, so only one repeat loop runs.
            if (handler != null) return true;
            handler = new Handler();
            handler.postDelayed(this, intervalMs);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (handler == null) return true;
            handler.removeCallbacks(this);
            handler = null;
        }
        // Returning false lets the view handle the event as well.
        return false;
    }

    @Override
    public void run() {
        onRepeat();
        handler.postDelayed(this, intervalMs);
    }
}
