/*
 * Robolectric tests that drive the app's shell screens: the splash and the main screen's four
 * tabs, the privacy gate on the tools, the lock screen fed by a served QR document, the update
 * download and screens opened by intent. Tests that need the network call serve(), which copies
 * the test resource folder into a temporary folder, serves it over a local HTTP server on a free
 * port and points RequestSender at it through a system property. tearDown undoes all three: it
 * clears that property, stops the server and resets EventBus's default instance so the next test's
 * screens register on a fresh bus. Background work is awaited with waitFor, which alternates short
 * sleeps with idling the main looper, and started() reports which activity a click launched.
 */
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
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.beldelix.ShopLauncher;
import cn.cybevel.AppConfig;
import cn.cybevel.SharedPrefs;
import cn.network.RequestSender;
import cn.quarevex.Fragment1;
import cn.raldanix.p24_jihao.P24Activity;
import cn.welnonex.actsplash.ActivitySplash;
import cn.welnonex.piano2.MyPianoActivity2;
import cn.welnonex.simpletuner.GuitarTunerActivity;
import cn.zhiyin.R;
import server.StandInServer;

/** The start, the main screen's tabs, the QR lock, the update and the screens started by intent. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards; serve() builds the
     * served tree inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by serve(), so it stays null in tests that use no network, which is why tearDown
     * checks it before stopping.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // Removes the server address that serve() set, so a later test does not send requests to a
        // port that is already closed.
        System.clearProperty(RequestSender.SERVER_SETTING);
        // A delay of 0 closes the listener at once instead of waiting for open exchanges to
        // finish.
        if (server != null) server.stop(0);
        // the screens of one test stay registered on the bus: the next test starts a new one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Serves the test server folder, plus an APK for the update. */
    private byte[] serve() throws Exception {
        // Each entry of the resource folder is copied by name into the new folder, which becomes
        // the server's root.
        Path served = folder.newFolder("served").toPath();
        for (File f : new File("src/test/resources/server").listFiles()) Files.copy(f.toPath(), served.resolve(f.getName()));
        // The fixed seed 3 makes the 50,000 APK bytes identical on every run; the update test
        // compares the downloaded file against this returned array byte for byte.
        byte[] apk = new byte[50_000];
        new java.util.Random(3).nextBytes(apk);
        Files.write(served.resolve("update.apk"), apk);
        server = StandInServer.start(served, 0);
        System.setProperty(RequestSender.SERVER_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
        return apk;
    }

    /**
     * Checks first, then polls up to 500 times with 10 ms sleeps, so it waits about 5 s of wall
     * time at most; idling the main looper each round delivers results that background threads
     * posted. The last assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs pending main-thread work first so a click's startActivity has happened, then pops the
     * next started intent; each call consumes one intent, and null means nothing was started.
     */
    private static String started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Grants the microphone and storage permissions the tool tiles use, for tests that expect a
     * tile to start a screen.
     */
    private static void grantTools() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashOpensMainWithFourTabsAndBackTwiceExits() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // Back on the splash is ignored: the activity must not finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Advancing the looper clock by 3 seconds runs the splash's delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very intent the splash started, so whatever it carries
        // reaches the screen under test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.am_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.am_bottom_r1, R.id.am_bottom_r2, R.id.am_bottom_r3, R.id.am_bottom_r4};
        // The icon ids are not in button order: the first button holds img3 and the second img1,
        // so this array pairs each icon with the button at the same index.
        int[] icons = {R.id.am_bottom_img3, R.id.am_bottom_img1, R.id.am_bottom_img2, R.id.am_bottom_img4};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // each button holds the icon its page lights
            assertTrue(main.findViewById(tabs[i]).findViewById(icons[i]).isSelected());
        }

        // The first back press only shows the exit toast; the second press, made right after it,
        // finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.com_prees_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTabOpensItsScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fragment2_linear2).performClick();
        assertEquals(MyPianoActivity2.class.getName(), started(main));

        main.findViewById(R.id.fragment1_btn_25).performClick();
        assertEquals(P24Activity.class.getName(), started(main));
        // Besides starting P24Activity, the tile stores 2 under KEY5 in the preferences.
        assertEquals(2, PrefsUtils.getObject("KEY5"));

        main.findViewById(R.id.frg3_about_me).performClick();
        // The about screen is built from the intent the settings entry started, and its text is
        // checked for the expected characters.
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(((TextView) aboutUs.findViewById(R.id.aau_tv)).getText().toString().contains("知音"));
    }

    @Test
    public void privacyDeniedBlocksTheToolsUntilAgreed() {
        grantTools();
        // The denial is set before MainActivity starts, so the home tab opens its privacy dialog
        // and the tool tiles refuse with a toast.
        SharedPrefs.setPrivacyDenied(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fragment2_linear1).performClick();
        // null means the tile started no screen.
        assertNull(started(main));
        assertEquals(main.getString(R.string.dlg_agree_deny_alert), ShadowToast.getTextOfLatestToast());

        // Agreeing in the home tab's privacy dialog lifts the denial.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgf_ok).performClick();
        assertTrue(SharedPrefs.isUserAgreed(main));
        main.findViewById(R.id.fragment2_linear1).performClick();
        assertEquals(GuitarTunerActivity.class.getName(), started(main));
    }

    /** The server's QR info (open, another version) locks the tiles and the web tab until the keyword. */
    @Test
    public void lockHoldsUntilTheKeyword() throws Exception {
        // The served folder supplies the QR document and the goods list that the main screen
        // fetches when it starts.
        serve();
        grantTools();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View qrPanel = main.findViewById(R.id.frg_file_rlayout_qrcode);
        // The QR panel turning visible shows that the served document arrived and the lock is in
        // force.
        waitFor(() -> qrPanel.getVisibility() == View.VISIBLE);
        // the goods list arrived too: the showcase replaces the home tab's ad area
        View home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment1).findFirst().get().getView();
        waitFor(() -> home.findViewById(R.id.frg4_rel_root).getVisibility() == View.VISIBLE);

        // While the lock holds, a tool tile starts LockActivity instead of the tool.
        main.findViewById(R.id.fragment2_linear1).performClick();
        Intent lockIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        // the QR image named by the served document comes from the server, and saving keeps it
        ImageView qr = lock.findViewById(R.id.frg_file_qr_img);
        waitFor(() -> qr.getDrawable() != null);
        lock.findViewById(R.id.act_lock_save).performClick();
        waitFor(() -> lock.getString(R.string.a_lock_save_suc).equals(ShadowToast.getTextOfLatestToast()));
        // The image is saved under the public Pictures directory in a sampleapp folder, which
        // Robolectric keeps on local disk.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/sampleapp"),
                "sampleapp_qrcode.png").length() > 0);
        EditText keyword = lock.findViewById(R.id.frg_file_browser_edit);
        // Case matters: the capitalised keyword is rejected with the error toast and the auth flag
        // stays unset; a second of looper time shows that the screen stays open.
        keyword.setText("Do re mi");
        lock.findViewById(R.id.frg_file_browser_confirm).performClick();
        assertEquals(lock.getString(R.string.frg_file_browser_qr_6), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefs.isAuthFlag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lock.isFinishing());

        // The right keyword is taken as it is typed, with no confirm click: the auth flag is set
        // at once, and within a second the lock screen finishes and the main screen's QR panel is
        // hidden.
        keyword.setText("do re mi");
        assertTrue(SharedPrefs.isAuthFlag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lock.isFinishing());
        assertEquals(View.GONE, qrPanel.getVisibility());

        // With the flag set, the same tile now reaches the tuner directly.
        main.findViewById(R.id.fragment2_linear1).performClick();
        assertEquals(GuitarTunerActivity.class.getName(), started(main));
    }

    /** Without the shop's app a goods link opens the goods on the shop's mobile site, as a mobile link also does. */
    @Test
    public void aGoodsLinkOpensItsGoodsOnTheMobileSite() {
        // A bare Activity is enough as the host, because the launcher only needs a context to
        // start the intent from.
        Activity host = Robolectric.setupActivity(Activity.class);
        // The desktop link and the mobile link carry the same goods number, and both must give the
        // same mobile URL.
        for (String link : new String[]{"https://item.jd.com/100012043978.html", "https://item.m.jd.com/product/100012043978.html"}) {
            ShopLauncher.openJdGoods(host, link);
            assertEquals("https://item.m.jd.com/product/100012043978.html", shadowOf(host).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void updateDialogDownloadsTheNewVersion() throws Exception {
        byte[] apk = serve();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The one-element array lets the lambda hand out the dialog it finds.
        MaterialDialog[] update = new MaterialDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The update dialog is picked out by its title among all shown dialogs, because
                // other dialogs may be open at the same time.
                if (d instanceof MaterialDialog && main.getString(R.string.activity_main_ver_title)
                        .equals(((MaterialDialog) d).getTitleView().getText().toString())) update[0] = (MaterialDialog) d;
            }
            return update[0] != null;
        });
        // Confirming starts the download and shows a progress dialog, which is taken as the latest
        // dialog right after the click.
        update[0].getActionButton(DialogAction.POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        File target = new File(AppConfig.UPDATE_APK_PATH);
        // The progress dialog closing marks the end of the download; the file at UPDATE_APK_PATH
        // must then match the served bytes exactly.
        waitFor(() -> !progress.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void screensStartedByIntent() {
        ActivityMainSite site = Robolectric.setupActivity(ActivityMainSite.class);
        WebView web = site.findViewById(R.id.frg0_webview);
        // The view is first set to about:blank, so the reload after the broadcast shows up as a
        // change of the last loaded URL.
        web.loadUrl("about:blank");
        // the network comes back: NetworkReceiver's event reloads the site
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.musicsite.example/public/", shadowOf(web).getLastLoadedUrl());

        // ShowGtpActivity builds its page from the values under KEY8, KEY9 and KEY10, with KEY10
        // left null here; the page must link to the URL stored in KEY9.
        PrefsUtils.put("KEY8", "Tab");
        PrefsUtils.put("KEY9", "https://tabs.example/song.gp5");
        PrefsUtils.put("KEY10", null);
        ShowGtpActivity gtp = Robolectric.setupActivity(ShowGtpActivity.class);
        // The page is loaded as data with a base URL, so its HTML is read back from that call and
        // not from a loaded URL.
        String page = shadowOf((WebView) gtp.findViewById(R.id.act_ad_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("href=\"https://tabs.example/song.gp5\""));
    }
}
