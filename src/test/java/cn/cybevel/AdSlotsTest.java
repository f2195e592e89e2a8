package cn.cybevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The stored switch lists the version codes that show no ads; version 1 is this build. */
    @Test
    public void adsAreOffOnlyForListedVersions() {
        assertFalse(AdSlots.isAdDisabled(context));
        SharedPrefs.setAdSwitch("{\"open\": [[\"musicstorm\", \"1\"],[\"musichuawei\", \"3,1\"]]}");
        assertTrue(AdSlots.isAdDisabled(context));
    }
}
