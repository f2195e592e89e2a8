/*
 * Checks that MyViewPager ignores a finger drag while paging is off and turns one page on the same
 * drag once paging is back on. The pager gets a three-page adapter of empty views and is measured
 * and laid out at 400 by 200. The same synthetic swipe is then sent twice, once in each mode.
 */
package cn.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main pager changes tabs only through its buttons once paging is off. */
@RunWith(RobolectricTestRunner.class)
public class MyViewPagerTest {

    /**
     * Sends one drag: down at x 300, then five moves 50 px further left every 10 ms down to x 50,
     * then up there. That is 250 px to the left in 60 ms, all at y 100.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void swipesTurnPagesOnlyWhilePagingIsOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyViewPager pager = new MyViewPager(activity, null);
        // Each page is a bare View added to the container and returned as its own key, which is
        // why isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 200);

        pager.setPagingEnabled(false);
        swipeLeft(pager);
        // With paging off the drag is swallowed, so the first page stays current.
        assertEquals(0, pager.getCurrentItem());

        pager.setPagingEnabled(true);
        swipeLeft(pager);
        // The same drag now moves the pager from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
