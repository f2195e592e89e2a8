package cn.cybevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flagsAreStoredUnderTheirFilesAndKeys() {
        assertFalse(SharedPrefs.isAuthFlag());
        SharedPrefs.setAuthFlag(true);
        assertTrue(context.getSharedPreferences("KEY_OTHER_INFO", Context.MODE_PRIVATE).getBoolean("VALUE_AUTH_FLAG", false));
        assertTrue(SharedPrefs.isAuthFlag());

        SharedPrefs.setUserAgreed(context, true);
        assertTrue(context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).getBoolean("VALUE_USER_AGREE", false));
        SharedPrefs.putInt2(context, "KEY_USER_OPER_INFO", "VALUE_SING_FREQ", 3000);
        assertEquals(3000, SharedPrefs.getInt2(context, "KEY_USER_OPER_INFO", "VALUE_SING_FREQ", 4200));
    }

    /** The stored switch lists the version codes that show no ads; version 1 is this build. */
    @Test
    public void adsAreOffOnlyForListedVersions() {
        assertFalse(AdSlots.isAdEnabled(context));
        SharedPrefs.setAdSwitch("{\"open\": [[\"musicstorm\", \"1\"],[\"musichuawei\", \"3,1\"]]}");
        assertTrue(AdSlots.isAdEnabled(context));
    }
}
