/*
 * Tests the privacy agreement flow that the tool screens share through BaseActivity1. Refusing in
 * both dialogs finishes the screen and marks privacy as denied in SharedPrefs; starting the tuner
 * is then blocked with a toast. Agreeing on the privacy page clears the denial, after which the
 * tuner starts. A second test counts onAgreed calls on a subclass to check that agreeing starts
 * the screen's work in both dialog paths.
 */
package cn.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cybevel.SharedPrefs;
import cn.welnonex.analyzer.AnalyzerHelpActivity;
import cn.welnonex.tunner.TunerActivity;
import cn.zhiyin.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * Refusing in the agreement dialogs closes the screen and blocks the tools; agreeing on the
     * privacy page lifts the block.
     */
    @Test
    public void denialBlocksToolsUntilAgreed() throws Exception {
        // Permissions are granted up front so only the agreement, not a permission request, can
        // stop the tuner from starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity1 screen = Robolectric.setupActivity(AnalyzerHelpActivity.class);
        screen.checkPrivacy();
        // The latest dialog is the first agreement dialog. Its cancel opens the exit dialog
        // checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgf_cancel).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dlgf_exit_title),
                ((TextView) exit.findViewById(R.id.dlgf_title)).getText().toString());
        // Cancelling the exit dialog as well is the second refusal, which finishes the screen and
        // stores the denial.
        exit.findViewById(R.id.dlgf_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(SharedPrefs.isPrivacyDenied());

        BaseActivity1 tools = Robolectric.setupActivity(AnalyzerHelpActivity.class);
        tools.checkPermissionsAndStart(BaseActivity1.PAGE_TUNER, "tuner");
        // While privacy is denied, no activity is started; the block shows only as a toast.
        assertNull(shadowOf(tools).getNextStartedActivity());
        assertEquals(tools.getString(R.string.dlg_agree_deny_alert), ShadowToast.getTextOfLatestToast());

        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.act_privacy_linear).getVisibility());
        assertEquals("file:///android_asset/about_privacy_hw.html",
                shadowOf((WebView) privacy.findViewById(R.id.act_privacy_webview)).getLastLoadedUrl());
        // Opening the asset shows that the page loaded in the WebView exists; the call throws if
        // it is missing.
        privacy.getAssets().open("about_privacy_hw.html").close();
        privacy.findViewById(R.id.act_privacy_agree).performClick();
        assertTrue(privacy.isFinishing());
        assertTrue(SharedPrefs.isUserAgreed(privacy));
        assertFalse(SharedPrefs.isPrivacyDenied());

        // The same call as before, now made after agreeing, must start TunerActivity.
        tools.checkPermissionsAndStart(BaseActivity1.PAGE_TUNER, "tuner");
        assertEquals(TunerActivity.class.getName(),
                shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    /** A screen whose work waits for the agreement. */
    public static class WaitingScreen extends AnalyzerHelpActivity {
        /**
         * This counts onAgreed calls so each round can check the work started exactly once.
         */
        int agreed;

        @Override
        public void onAgreed() {
            agreed++;
        }
    }

    /** Agreeing in the deny dialog, or after refusing it in the exit dialog, starts that work at once. */
    @Test
    public void agreeingInEitherDialogStartsTheScreensWork() {
        for (int refusals = 0; refusals < 2; refusals++) {
            // Both flags are reset each round, so the second round starts like the first: not
            // agreed and not denied.
            SharedPrefs.setUserAgreed(RuntimeEnvironment.getApplication(), false);
            SharedPrefs.setPrivacyDenied(false);
            WaitingScreen screen = Robolectric.setupActivity(WaitingScreen.class);
            screen.checkPrivacy();
            // In the second round, cancel first moves to the exit dialog, and its ok is what gets
            // pressed next.
            if (refusals == 1) {
                ShadowDialog.getLatestDialog().findViewById(R.id.dlgf_cancel).performClick();
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.dlgf_ok).performClick();
            assertTrue(SharedPrefs.isUserAgreed(screen));
            // Each round builds a fresh screen, so its count must be exactly 1.
            assertEquals(1, screen.agreed);
        }
    }
}
