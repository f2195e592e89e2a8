package cn.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The sing count-down shows 4, 3, 2, 1 a second apart and only then says it has finished. */
@RunWith(RobolectricTestRunner.class)
public class CountDownAnimationTest {

    private CountDownAnimation finished;

    @Test
    public void countsDownThenFinishes() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        CountDownAnimation countDown = new CountDownAnimation(text, 4);
        countDown.setCountDownListener(animation -> finished = animation);
        countDown.start();
        assertEquals("4", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", text.getText().toString());
        assertNull(finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(countDown, finished);
    }
}
