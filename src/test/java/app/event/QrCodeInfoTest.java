package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.beldelix.PrefsUtils;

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
    public void decodesAndParsesTheServersQrInfo() {
        QrCodeInfo info = new QrCodeInfo(encode("{\"information\":{\"openFlag\":\"true\",\"showGtp\":\"false\","
                + "\"qrImgUrl\":\"https://x/q.png\",\"qrName\":\"知音\",\"keyWord\":\"芝麻\",\"replyWord\":\"r\",\"versionCode\":\"5\"}}"));
        assertTrue(info.isOpenFlag());
        assertFalse(info.isShowGtp());
        assertEquals("知音", info.getQrName());
        assertEquals("芝麻", info.getKeyWord());
        assertEquals(5, info.getVersionCode());

        // The lock screen reads what the home tab handed on under KEY7, as this type.
        PrefsUtils.put("KEY7", info);
        assertSame(info, (QrCodeInfo) PrefsUtils.getObject("KEY7"));
    }

    @Test
    public void flagsDefaultOnAndBadVersionLeavesZero() {
        QrCodeInfo info = new QrCodeInfo(encode("{\"information\":{\"keyWord\":\"k\",\"versionCode\":\"x\"}}"));
        assertTrue(info.isOpenFlag());
        assertTrue(info.isShowGtp());
        assertEquals("k", info.getKeyWord());
        assertEquals(0, info.getVersionCode());

        assertEquals(0, new QrCodeInfo("{not base64}").getVersionCode());
    }
}
