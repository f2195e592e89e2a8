/*
 * MailSender collects the sender, recipients, subject and body through setters and sends them in
 * one send call. Those four setters must run before send, because send reads the fields directly.
 * The server is read from the system property on every send, so a changed setting applies to the
 * next mail.
 */
package cn.mail;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP, logging in with the account's user and password. A refused
 * login throws AuthenticationFailedException, any other failure a MessagingException.
 */
public class MailSender {

    /**
     * The setting (a system property) that names the SMTP server as host or host:port.
     */
    public static final String SMTP_SETTING = "zhiyin.smtp";
    private static final String DEFAULT_SMTP = "smtp.mail.example:25";

    private final String user;
    private final String password;
    private String from;
    private String[] to;
    private String subject;
    private String body;

    public MailSender(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void send() throws MessagingException {
        // The value is split on ':'. For example, "mail.host:587" gives host mail.host and port
        // 587, while "mail.host" alone gives port 25.
        String[] server = System.getProperty(SMTP_SETTING, DEFAULT_SMTP).split(":");
        Properties props = new Properties();
        props.put("mail.smtp.host", server[0]);
        props.put("mail.smtp.port", server.length > 1 ? server[1] : "25");
        props.put("mail.smtp.auth", "true");
        // STARTTLS is requested and the server's certificate identity is checked. Because auth is
        // on, Transport.send uses the user and password.
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.ssl.checkserveridentity", "true");
        // Each send builds a new Session from these properties instead of sharing a default one.
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(from));
        InternetAddress[] recipients = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            // A malformed address throws AddressException, a MessagingException, before anything
            // is sent.
            recipients[i] = new InternetAddress(to[i]);
        }
        message.setRecipients(Message.RecipientType.TO, recipients);
        // Setting UTF-8 on the subject and body carries non-ASCII text intact.
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        Transport.send(message, user, password);
    }
}
