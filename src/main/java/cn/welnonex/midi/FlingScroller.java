package cn.welnonex.midi;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

/**
 * Turns raw touch events into pans, taps (reported as zooms) and a decaying fling, all sent to the
 * listener.
 */
public class FlingScroller {
	private Handler handler;

	/* Whether there is a finger currently on the sheet music 
	 * and we're dragging the sheet music. false otherwise
	 */
	private boolean active; 
	private boolean horizontal; // true to scroll vertically only

	// coordinates when finger is first pressed/released
	private float downX, prevX, lastX, upX; 
	private float downY, prevY, lastY, upY;
	// time (in msec) when finger is pressed/released/last-moved
	private long downTime, prevTime, lastTime, upTime;

	private float deltaX, deltaY;
	private float velocityX, velocityY;

	ScrollListener listener;

	public FlingScroller(ScrollListener listener, boolean horizontal) {
		this.listener = listener;
		this.horizontal = horizontal;
		handler = new Handler();
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (!active) 
				return false;

			long curTime = AnimationUtils.currentAnimationTimeMillis();
			// Velocity in px/s over the last two moves. It is positive when the finger moves left
			// or up, the same sign as deltaX/deltaY.
			velocityX = (prevX - event.getX()) * 1000.0f / (curTime - prevTime);
			velocityY = (prevY - event.getY()) * 1000.0f / (curTime - prevTime);
			deltaX = lastX - event.getX();
			deltaY = lastY - event.getY();

			prevX = lastX;
			prevY = lastY;
			prevTime = lastTime;
			lastX = event.getX();
			lastY = event.getY();
			lastTime = curTime;

			// With horizontal true only Y is panned. Otherwise both axes pan, except that a move
			// with at most 4 px vertically and no more vertical than horizontal pans X only.
			if (horizontal) {
				// Vertical scrolling only
				listener.onPanned(0, (int)deltaY);
			}
			else if (Math.abs(deltaY) > Math.abs(deltaX) || Math.abs(deltaY) > 4) {
				listener.onPanned((int)deltaX, (int)deltaY);
			}
			else {
				listener.onPanned((int)deltaX, 0);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!active)
				return false;

			active = false;

			float distLeft; // Distance left to scroll

			upTime = AnimationUtils.currentAnimationTimeMillis();
			upX = event.getX();
			upY = event.getY();
			float totalX = (upX - downX);
			float totalY = (upY - downY);

			// Check for tap event
			if ((upTime - downTime) < 500 && Math.abs(totalX) <= 5 && Math.abs(totalY) <= 5) {
				// A press shorter than 500 ms that moved at most 5 px on each axis counts as a tap
				// at the down point, and no fling follows.
				listener.onZoomed((int)downX, (int)downY);
				return true;
			}

			// No fling if the drag along the scroll axis was 5 px or less, or if the last speed
			// was below 20 px/s.
			if (horizontal) {
				if (Math.abs(totalY) <= 5) 
					return true;
				if (Math.abs(velocityY) < 20)
					return true;
			}
			else {
				if (Math.abs(totalX) <= 5) 
					return true;
				if (Math.abs(velocityX) < 20)
					return true;
			}

			// Example: a velocity of 1000 px/s gives a flingDistance of 950.
			flingStartTime = upTime;
			if (horizontal) {
				distLeft = velocityY * 0.95f;
			}
			else {
				distLeft = velocityX * 0.95f;
			}
			flingDistance = distLeft;
			handler.postDelayed(flingRunnable, 50);
			break;

		case MotionEvent.ACTION_DOWN:
			reset();
			active = true;
			downX = prevX = lastX = event.getX();
			downY = prevY = lastY = event.getY();
			downTime = prevTime = lastTime = AnimationUtils.currentAnimationTimeMillis();
			break;
		default:
			return false;
		}
		return true;
	}
	
	/** Reset all the scrolling values */
	public void reset() {
		active = false;
		velocityX = velocityY = deltaX = deltaY = 0.0f;
		upX = upY = prevX = prevY = lastX = lastY = downX = downY = 0.0f;
		upTime = prevTime = lastTime = downTime = flingStartTime = 0;
		flingDistance = 0.0f;
		// Cancels a pending fling tick, so a new touch stops any running fling.
		handler.removeCallbacks(flingRunnable);
	}

	private float flingDistance; // Distance to continue the fling
	private long flingStartTime; // The time the fling started
	private final float flingScale = 50.0f; // Used to scale down the fling distance
	private final float flingDuration = 3000; // The total duration of the fling effect

	Runnable flingRunnable = new Runnable() {
		@Override
		public void run() { 
			// Get the current position of the fling, a time value ranging between 0 and 1.
			long curTime = AnimationUtils.currentAnimationTimeMillis();
			// The fling runs for 3000 ms. Each 50 ms tick pans time*flingDistance/50, where time
			// falls from 1-e^-2 (about 0.86) at the start to 0 at the end. With flingDistance 950,
			// the first tick pans about 16 px.
			float elapsed = (curTime - flingStartTime) / flingDuration;
			if (elapsed >= 1.0f) {
				return;
			}

			// Apply a slowdown interpolation to the elapsed time.
			float time = (float)(1.0 - Math.pow((double)Math.E, 2.0f * elapsed - 2.0f));

			// Use the distance in time to calculate the difference in distance
			float dist = time * flingDistance * 1.0f / flingScale;

			if (horizontal) 
				listener.onPanned(0, (int)dist);
			else if (!horizontal) 
				listener.onPanned((int)dist, 0);

			// Keep calling this method every 50 msec
			if (elapsed < 1.0) {
				handler.postDelayed(flingRunnable, 50);
			}
		}
	};
}
