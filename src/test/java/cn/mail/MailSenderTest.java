package cn.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.mail.AuthenticationFailedException;

import jakarta.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {

    private static final String ACCOUNT = "feedback@mail.example";
    private GreenMail smtp;

    @Before
    public void setUp() {
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        smtp.setUser(ACCOUNT, ACCOUNT, "secret");
        System.setProperty(MailSender.SMTP_SETTING, "localhost:" + smtp.getSmtp().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(MailSender.SMTP_SETTING);
        smtp.stop();
    }

    private MailSender mail(String password) {
        MailSender sender = new MailSender(ACCOUNT, password);
        sender.setFrom(ACCOUNT);
        sender.setTo(new String[]{ACCOUNT});
        sender.setSubject("用户反馈信息");
        sender.setBody("联系人：a@b.example\n邮件内容：more exercises");
        return sender;
    }

    @Test
    public void theMailArrivesWithItsSubjectAndBody() throws Exception {
        mail("secret").send();

        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("用户反馈信息", received[0].getSubject());
        assertEquals("联系人：a@b.example\n邮件内容：more exercises", received[0].getContent().toString().replace("\r\n", "\n"));
    }

    @Test
    public void aRefusedLoginThrowsToTheCaller() throws Exception {
        try {
            mail("wrong").send();
            fail("sent with a wrong password");
        } catch (AuthenticationFailedException expected) {
            assertEquals(0, smtp.getReceivedMessages().length);
        }
    }
}
