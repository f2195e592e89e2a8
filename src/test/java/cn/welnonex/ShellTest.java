package cn.welnonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.beldelix.PrefsUtils;
import cn.cybevel.AppConfig;
import cn.cybevel.SharedPrefs;
import cn.network.RequestSender;
import cn.welnonex.simpletuner.GuitarTunerActivity;
import cn.zhiyin.R;
import server.StandInServer;

/** The start, the main screen's tabs, the QR lock, the update and the screens started by intent. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(RequestSender.SERVER_SETTING);
        if (server != null) server.stop(0);
        // the screens of one test stay registered on the bus: the next test starts a new one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Serves the test server folder, plus an APK for the update. */
    private byte[] serve() throws Exception {
        Path served = folder.newFolder("served").toPath();
        for (File f : new File("src/test/resources/server").listFiles()) Files.copy(f.toPath(), served.resolve(f.getName()));
        byte[] apk = new byte[50_000];
        new java.util.Random(3).nextBytes(apk);
        Files.write(served.resolve("update.apk"), apk);
        server = StandInServer.start(served, 0);
        System.setProperty(RequestSender.SERVER_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
        return apk;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void grantTools() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void screensStartedByIntent() {
        ActivityMainSite site = Robolectric.setupActivity(ActivityMainSite.class);
        WebView web = site.findViewById(R.id.frg0_webview);
        web.loadUrl("about:blank");
        // the network comes back: NetworkReceiver's event reloads the site
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.musicsite.example/public/", shadowOf(web).getLastLoadedUrl());

        PrefsUtils.put("KEY8", "Tab");
        PrefsUtils.put("KEY9", "https://tabs.example/song.gp5");
        PrefsUtils.put("KEY10", null);
        ShowGtpActivity gtp = Robolectric.setupActivity(ShowGtpActivity.class);
        String page = shadowOf((WebView) gtp.findViewById(R.id.act_ad_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("href=\"https://tabs.example/song.gp5\""));
    }
}
