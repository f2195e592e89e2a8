/*
 * Runs the guitar tuner screen under Robolectric, with Tone supplying a synthetic microphone
 * signal in real time. One test grants the recording and storage permissions and feeds a tone 20
 * cents below 110 Hz. It then waits for the message and checks that the matching string label is
 * drawn larger. The other test leaves the permissions ungranted and answers the permission alert,
 * first with agree and then with deny.
 */
package cn.welnonex.simpletuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.zhiyin.R;

@RunWith(RobolectricTestRunner.class)
public class GuitarTunerActivityTest {

    private static void grant() {
        // Granting all three permissions before the screen starts means its permission check
        // passes and opens nothing else.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A string plucked 20 cents flat is named, enlarged, and told to be tightened. With the
     * permissions granted, the tuner's own check starts no other tuner.
     */
    @Test
    public void toneShowsItsStringAndHowFarOff() throws Exception {
        grant();
        // 110 × 2^(-20/1200) is about 108.7 Hz, 20 cents flat. It is set before setup, because the
        // screen reads the microphone as soon as it comes up.
        Tone.feed(110 * Math.pow(2, -20 / 1200.0));
        ActivityController<GuitarTunerActivity> controller = Robolectric.buildActivity(GuitarTunerActivity.class).setup();
        GuitarTunerActivity activity = controller.get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = activity.findViewById(R.id.gat_message);
        // Tone.await runs the looper for up to 10 s until the message is non-empty.
        assertTrue(Tone.await(() -> message.getText().length() > 0));
        // The pattern accepts 19 to 21 cents, because the detected pitch need not land exactly on
        // 20.
        assertTrue(message.getText().toString(), message.getText().toString().matches("5弦 A2：偏低 (19|20|21) 音分，请调紧"));
        TextView a = activity.findViewById(R.id.gta_string2), e = activity.findViewById(R.id.gta_string1);
        // The label of the heard string must be drawn larger than the neighbouring string's label.
        assertTrue(a.getTextSize() > e.getTextSize());
        // Pausing, stopping and destroying the screen shuts it down before the next test.
        controller.pause().stop().destroy();
    }

    /** Without them the alert's agree asks for them and keeps the screen; its deny closes it. */
    @Test
    public void permissionAlertAgreeAsksAndKeepsTheScreen() {
        ActivityController<GuitarTunerActivity> controller = Robolectric.buildActivity(GuitarTunerActivity.class).setup();
        GuitarTunerActivity activity = controller.get();
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        alert.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(activity.isFinishing());
        // Agreeing requests the permissions, with RECORD_AUDIO first, and the screen stays open.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Running the check again brings the alert back. This time it is answered with the
        // negative button, which closes the screen.
        activity.checkPermissionsAndStart(0, "x");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
