package cn.widget;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zhiyin.R;

/** The top bar shows the buttons a page asks for and routes each click to its listener method. */
@RunWith(RobolectricTestRunner.class)
public class TopNvgBar2Test {

    private final StringBuilder calls = new StringBuilder();

    @Test
    public void showsAndHidesButtonsAndRoutesClicks() {
        TopNvgBar2 bar = (TopNvgBar2) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.top_nvg_bar2, null);
        View left = bar.findViewById(R.id.tnb_left);
        View right = bar.findViewById(R.id.tnb_right);

        bar.setButtonsVisible(false, true);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        bar.setButtonsVisible(true, false);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        bar.reset();
        assertEquals(View.GONE, left.getVisibility());

        bar.setMyOnClickListener(new TopNvgBar2.OnTopBarClickListener() {
            @Override
            public void onBackClick() {
                calls.append("back ");
            }

            @Override
            public void onActionClick() {
                calls.append("action ");
            }

            @Override
            public void onSettingsClick() {
                calls.append("settings ");
            }
        });
        bar.findViewById(R.id.tnb_back).performClick();
        right.performClick();
        left.performClick();
        assertEquals("back action settings ", calls.toString());
    }
}
