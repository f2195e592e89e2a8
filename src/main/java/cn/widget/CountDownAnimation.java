/*
 * Drives a countdown with a Runnable that shows the current number, plays the animation,
 * decrements, and reposts itself on the main looper a second later. When the count reaches 0 it
 * calls the listener instead of reposting. start first removes any pending tick, so a restart
 * never runs two chains, then resets the count and runs the first tick at once on the caller's
 * thread.
 */
package cn.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down from startCount to 1 in a TextView, one number a second, each number playing the
 * given animation, then tells the listener.
 */
public class CountDownAnimation {

    public interface CountDownListener {
        void onFinish(CountDownAnimation animation);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private final int startCount;
    private int count;
    private Animation animation;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With startCount 3, the text shows 3, 2, 1 a second apart, and onFinish comes a
            // second after 1. A startCount of 0 or less finishes inside start.
            if (count > 0) {
                textView.setText(String.valueOf(count));
                if (animation != null) {
                    textView.startAnimation(animation);
                }
                count--;
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish(CountDownAnimation.this);
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        if (animation != null) {
            animation.setDuration(1000);
        }
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        count = startCount;
        tick.run();
    }
}
