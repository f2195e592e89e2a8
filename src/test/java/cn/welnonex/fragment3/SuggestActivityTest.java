/*
 * Sends feedback from SuggestActivity to a GreenMail SMTP server that runs inside the test,
 * pointed at through a system property that MailSender reads. The tests check the daily limit of
 * three mails, a count that restarts when the stored date is an earlier day, and that a mail the
 * server refuses is neither counted nor cleared from the form. Each test gets a new server and a
 * new activity, and the property is removed afterwards.
 */
package cn.welnonex.fragment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import app.prefs.PrefKeys;
import cn.mail.MailSender;
import cn.zhiyin.R;

import butterknife.internal.DebouncingOnClickListener;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    private static final String ACCOUNT = "feedback@mail.example";
    private GreenMail smtp;
    private SuggestActivity screen;

    @Before
    public void setUp() {
        // A dynamic port keeps the server from clashing with anything already listening on the
        // test port.
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        // Set before the activity is built, so every mail it sends goes to this local server.
        System.setProperty(MailSender.SMTP_SETTING, "localhost:" + smtp.getSmtp().getPort());
        // A click in an earlier test may leave ButterKnife's shared click guard closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        screen = Robolectric.buildActivity(SuggestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so later tests do not send to a server that has been stopped.
        System.clearProperty(MailSender.SMTP_SETTING);
        smtp.stop();
    }

    /** Fills the form, submits it and waits until the mail task has ended. */
    private void submit(String content) throws Exception {
        ((EditText) screen.findViewById(R.id.as_et1)).setText("a@b.example");
        ((EditText) screen.findViewById(R.id.as_et2)).setText(content);
        // Without the reset, the latest toast could still be one from an earlier submit.
        ShadowToast.reset();
        screen.findViewById(R.id.as_submit).performClick();
        // the task gives the button back last, after its toast and the cleared text
        for (int i = 0; i < 500 && !screen.findViewById(R.id.as_submit).isClickable(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The stored count of feedback mails sent today; 0 when none has been stored.
     */
    private int countToday() {
        return screen.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE)
                .getInt(PrefKeys.VALUE_USER_SUBMIT_SUGGEST_COUNT, 0);
    }

    @Test
    public void feedbackIsMailedAtMostThreeTimesADay() throws Exception {
        // The server accepts the account only with this password, the one the mail sender logs in
        // with; the refusal test registers a different one.
        smtp.setUser(ACCOUNT, ACCOUNT, "YOUR_MAIL_PASSWORD");
        for (int i = 1; i <= 3; i++) {
            submit("more exercises, please " + i);
            assertEquals("邮件发送成功", ShadowToast.getTextOfLatestToast());
            assertEquals(i, smtp.getReceivedMessages().length);
        }
        // Index 2 is the third mail; its body must hold both the contact address and the text.
        String body = smtp.getReceivedMessages()[2].getContent().toString();
        assertTrue(body, body.contains("a@b.example") && body.contains("more exercises, please 3"));
        // After a mail is sent, the content field is emptied.
        assertEquals("", ((EditText) screen.findViewById(R.id.as_et2)).getText().toString());

        submit("one more time");
        // The fourth submit of the day is turned away with the limit toast and no mail reaches the
        // server.
        assertEquals("每天最多能提三次意见哦，明天再提吧", ShadowToast.getTextOfLatestToast());
        assertEquals(3, smtp.getReceivedMessages().length);
    }

    @Test
    public void aNewDayCountsItsMailsFromZero() throws Exception {
        smtp.setUser(ACCOUNT, ACCOUNT, "YOUR_MAIL_PASSWORD");
        // An old date stored with a count of 3 would block sending if it were taken as today.
        screen.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE).edit()
                .putString(PrefKeys.VALUE_USER_SUBMIT_SUGGEST_TIME, "2000.01.01")
                .putInt(PrefKeys.VALUE_USER_SUBMIT_SUGGEST_COUNT, 3).commit();
        for (int i = 1; i <= 3; i++) {
            submit("more exercises, please " + i);
        }
        assertEquals(3, smtp.getReceivedMessages().length);
        // The count restarted from 0 on the new day, and the three mails made it 3.
        assertEquals(3, countToday());
    }

    @Test
    public void aMailTheServerRefusesIsNeitherReportedSentNorCounted() throws Exception {
        smtp.setUser(ACCOUNT, ACCOUNT, "another password");
        submit("more exercises, please");
        assertEquals(0, smtp.getReceivedMessages().length);
        // On failure the toast last shown is the "sending" one, the count stays 0 and the text
        // stays in the field.
        assertEquals(screen.getString(R.string.activity_sending), ShadowToast.getTextOfLatestToast());
        assertEquals(0, countToday());
        assertEquals("more exercises, please", ((EditText) screen.findViewById(R.id.as_et2)).getText().toString());
    }
}
