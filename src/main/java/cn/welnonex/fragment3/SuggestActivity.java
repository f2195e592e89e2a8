/*
 * Feedback screen that mails the user's contact and message in the background, allowing at most
 * three successful sends per calendar day. A click passes the daily limit, network and input
 * checks in that order, locks the submit button and starts SendMailTask with a configured
 * MailSender. The task runs off the UI thread, so it hands toasts, field clearing and button
 * re-enabling to runOnUiThread. The day count lives in the KEY_USER_OPER_INFO preferences as a
 * dateFormat string plus a counter, written by recordSubmission and read by isSubmitLimitReached.
 */
package cn.welnonex.fragment3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.raldanix.widget.FButton;
import cn.mail.MailSender;
import cn.beldelix.NetworkChecker;
import cn.beldelix.ValidationUtils;
import cn.zhiyin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;

/** 提交反馈信息界面，邮箱以及密码都是硬编码在类中
 *
 */
public class SuggestActivity extends BaseActivity1 {
    @BindView(R.id.as_et1)
    EditText as_et1;
    @BindView(R.id.as_et2)
    EditText as_et2;
    @BindView(R.id.as_submit)
    FButton as_submit;

    /**
     * Account and password are given to MailSender; the account is also the From address, and the
     * recipient is the only To address.
     */
    private final String mailAccount = "feedback@mail.example";
    private final String mailPassword = "YOUR_MAIL_PASSWORD";
    private final String recipientAddress = "feedback@mail.example";

    /**
     * Created in onCreate with the pattern yyyy.MM.dd in the default time zone, so the daily limit
     * rolls over at local midnight. Dates are compared as strings, so every stored date must use
     * this same pattern.
     */
    private SimpleDateFormat dateFormat;

    /** 根据是否超过提交限制返回不同值
     * return true if submit to many times in a single day
     */
    private boolean isSubmitLimitReached(){
        //最多一天提交３次
        SharedPreferences sharedPreferences = getSharedPreferences("KEY_USER_OPER_INFO",MODE_PRIVATE);
        String dateToday = dateFormat.format(new Date());
        String lastSubmitDate = sharedPreferences.getString("VALUE_USER_SUBMIT_SUGGEST_TIME","no_submit");
        int submitTimes = sharedPreferences.getInt("VALUE_USER_SUBMIT_SUGGEST_COUNT",0);
        // A stored date from another day means no sends today, whatever the counter says, so
        // yesterday's count of 3 still allows a send.
        if (dateToday.equals(lastSubmitDate)){
            if (submitTimes>=3){
                return true;
            }
        }

        return false;
    }

    private boolean validateInput(String contact,String content){
        boolean canSendMail;
        // Checks run in order: both fields filled, content at least five characters, then contact
        // as a phone number or email. Only the first failing check is toasted.
        if (!(contact.equals("")||content.equals(""))){
            if (content.length()>=5){
                if (ValidationUtils.isPhoneNumber(contact) || ValidationUtils.isEmail(contact)){
                    canSendMail = true;
                }else{
                    canSendMail = false;
                    Toast.makeText(this,"手机号码或邮箱填写错误",Toast.LENGTH_SHORT).show();
                }
            }else{
                canSendMail = false;
                Toast.makeText(this,getString(R.string.activity_content_short),Toast.LENGTH_SHORT).show();
            }
        }else{
            canSendMail = false;
            Toast.makeText(this,getString(R.string.activity_suggest_alert),Toast.LENGTH_SHORT).show();
        }
        return canSendMail;
    }

    private void recordSubmission(Activity activity){
        SharedPreferences sharedPreferences
                = activity.getSharedPreferences("KEY_USER_OPER_INFO",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String dateToday = dateFormat.format(new Date());
        editor.putString("VALUE_USER_SUBMIT_SUGGEST_TIME",dateToday);
        // Writes today's date and the stored count plus one, counting from zero on a new date.
        // apply() saves in the background without blocking.
        String lastSubmitDate = sharedPreferences.getString("VALUE_USER_SUBMIT_SUGGEST_TIME","no_submit");
        // This read still sees the previously saved date, because the putString above takes effect
        // only on apply. Today is therefore compared with the last saved day.
        int submitTimes = dateToday.equals(lastSubmitDate)
                ? sharedPreferences.getInt("VALUE_USER_SUBMIT_SUGGEST_COUNT",0) : 0;
        editor.putInt("VALUE_USER_SUBMIT_SUGGEST_COUNT",submitTimes+1);
        editor.apply();
    }

    public void showToast(final String content){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SuggestActivity.this,content,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void enableSubmitButton(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                as_submit.setClickable(true);
            }
        });
    }

    @OnClick(R.id.as_submit)
    public void onButtonClick(){
        // Each failed check returns before the button is locked, so a rejected click leaves the
        // button clickable.
        if (isSubmitLimitReached()){
            Toast.makeText(this,"每天最多能提三次意见哦，明天再提吧",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkChecker.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.com_no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        String contact = as_et1.getText().toString();
        String content = as_et2.getText().toString();

        if (!validateInput(contact,content)){
            return;
        }

        // Stays locked until SendMailTask re-enables it, so a second click cannot start a parallel
        // send.
        as_submit.setClickable(false);
        Toast.makeText(this,getString(R.string.activity_sending),Toast.LENGTH_SHORT).show();

        String[] toArr = {recipientAddress};
        SendMailTask task = new SendMailTask();
        task.activity = this;
        task.mailSender = new MailSender(mailAccount,mailPassword);
        task.mailSender.setFrom(mailAccount);
        // The body carries the contact and the message on separate lines.
        task.mailSender.setBody("联系人："+contact+"\n"+"邮件内容："+content);
        task.mailSender.setTo(toArr);
        task.mailSender.setSubject("用户反馈信息");
        task.execute();
        //调用异步任务，发送邮件
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg3_suggestion));
        setTopBarButtons(false,false);

        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    }


    /** 异步任务类，在后台发送反馈邮件
     *
     */
    class SendMailTask extends AsyncTask<Void, Void, Boolean> {

        MailSender mailSender;
        SuggestActivity activity;

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Only a mail that went out is counted, toasted and cleared; after a failure the text
            // stays for another try. The button is re-enabled either way.
            boolean sendSuccess = false;
            try {
                mailSender.send();
                sendSuccess = true;
            } catch (AuthenticationFailedException e){
                e.printStackTrace();
            } catch (MessagingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!sendSuccess) {
                activity.enableSubmitButton();
                return false;
            }

            recordSubmission(activity);     //记录发送情况，方便在固定时间能发多少次
            activity.showToast("邮件发送成功");
            // Only the message field is cleared; the contact stays filled for the next feedback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    as_et2.setText("");
                }
            });
            activity.enableSubmitButton();
            return sendSuccess;
        }
    }
}
