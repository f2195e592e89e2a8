/*
 * Checks how QrCodeInfo reads Base64 of UTF-8 JSON. Flags that are left out default to true, and a
 * versionCode that is not a number, or input that does not decode, gives 0. ChannelConfig keeps a
 * weight it is given as text.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server sends its JSON as Base64 of UTF-8 text. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeInfoTest {

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void flagsDefaultOnAndBadVersionLeavesZero() {
        // No flags are given, and versionCode is "x", which is not a number.
        QrCodeInfo info = new QrCodeInfo(encode("{\"information\":{\"keyWord\":\"k\",\"versionCode\":\"x\"}}"));
        assertTrue(info.isOpenFlag());
        assertTrue(info.isShowGtp());
        assertEquals("k", info.getKeyWord());
        assertEquals(0, info.getVersionCode());

        assertEquals(0, new QrCodeInfo("{not base64}").getVersionCode());
    }

    @Test
    public void aChannelConfigWithoutSomeWeightsKeepsTheOnesItHas() {
        assertEquals(30, new ChannelConfig("{\"shichang\":{\"myself\":\"30\"}}").getMyself());
    }
}
