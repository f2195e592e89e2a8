/*
 * Gates an activity behind the user agreement. checkPrivacy reads the stored agreed and denied
 * flags from SharedPrefs and does one of three things: it runs the post-agreement setup, it shows
 * a refusal toast, or it opens the deny dialog. Declining the deny dialog opens the exit dialog,
 * and declining that one finishes the activity. Accepting in either dialog stores agreement
 * through acceptPrivacy before anything else is notified. The static
 * MyApplication.privacyDialogClosed flag is shared by the dialogs: the deny and exit dialogs set
 * it false before showing, and their dismiss listeners set it back.
 */
package cn.welnonex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.cybevel.SharedPrefs;
import cn.widget.DialogFactory;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import app.event.DenyEvent;
import app.event.PrivacyAgreedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity that gates use on the user agreement. Its privacy, deny and exit dialogs share one
 * listener shape, and every accept path saves agreement, posts PrivacyAgreedEvent and calls
 * initAfterAgreed and onAgreed.
 */
public class BaseDlgActivity extends AppCompatActivity {
    private final int timeoutMillis = 5000;
    private Dialog privacyDialog = null;
    /**
     * Created on the first showDenyDialog call and reused afterwards, so a reopened dialog keeps
     * the listener it was built with.
     */
    private Dialog denyDialog;
    /**
     * Rebuilt on every showExitDialog call; the deny dialog's dismiss listener reads whether it is
     * showing.
     */
    private Dialog exitDialog;

    /**
     * 弹出用户协议
     */
    private void showPrivacyDialog() {
        if (this.privacyDialog != null) {
            this.privacyDialog.show();
            return;
        }
        this.privacyDialog = DialogFactory.createPrivacyDialog(this, new DialogFactory.DialogListener() {
            @Override
            public void onAgree() {
                acceptPrivacy();

                EventBus.getDefault().post(new PrivacyAgreedEvent());
                privacyDialog.dismiss();

                ((MyApplication) getApplication()).initAfterAgreed();
                onAgreed();
            }

            @Override
            public void onOpenPrivacy() {
                startActivity(new Intent(BaseDlgActivity.this,PrivacyActivity.class));
                privacyDialog.dismiss();
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new DenyEvent());
                privacyDialog.dismiss();
                showExitDialog();
            }
        });

        MyApplication.privacyDialogClosed = false;
        privacyDialog.show();
        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MyApplication.privacyDialogClosed = true;
            }
        });
    }

    private void showDenyDialog() {
        // A reused dialog already has its dismiss listener, so only the shared flag needs
        // resetting before it is shown again.
        if (this.denyDialog != null) {
            MyApplication.privacyDialogClosed = false;
            this.denyDialog.show();
            return;
        }
        this.denyDialog = DialogFactory.createDenyDialog(this, new DialogFactory.DialogListener() {
            @Override
            public void onAgree() {
                // Agreement is stored before the event is posted, so whatever reacts to
                // PrivacyAgreedEvent, initAfterAgreed or onAgreed finds it already saved.
                acceptPrivacy();

                EventBus.getDefault().post(new PrivacyAgreedEvent());
                denyDialog.dismiss();

                ((MyApplication) getApplication()).initAfterAgreed();
                onAgreed();
            }

            @Override
            public void onOpenPrivacy() {
                // The dialog is only dismissed, not cleared, so a later checkPrivacy that still
                // finds neither flag set shows this same instance again.
                startActivity(new Intent(BaseDlgActivity.this,PrivacyActivity.class));
                denyDialog.dismiss();
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new DenyEvent());
                denyDialog.dismiss();
                // Recording the denial makes a later checkPrivacy show only the refusal toast
                // instead of this dialog, until acceptPrivacy clears the flag.
                SharedPrefs.setPrivacyDenied(true);
                showExitDialog();
            }
        });

        MyApplication.privacyDialogClosed = false;
        denyDialog.show();
        denyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The exit dialog may already be open when this listener runs.
                MyApplication.privacyDialogClosed = exitDialog == null || !exitDialog.isShowing();
            }
        });
    }

    /**
     * 点击了同意后的动作
     */
    private void acceptPrivacy() {
        // 提示：已同意用户协议
        Toast.makeText(this, getString(R.string.act_privacy_ok), Toast.LENGTH_SHORT).show();
        // Setting agreement and clearing the denied flag together keeps the two stored flags from
        // both being true after an accept.
        SharedPrefs.setUserAgreed(this, true);
        SharedPrefs.setPrivacyDenied(false);
    }

    /**
     * 退出的对话框
     */
    private void showExitDialog() {
        // Any earlier exit dialog is dismissed and dropped first, so repeated declines never stack
        // two exit dialogs.
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }
        this.exitDialog = DialogFactory.createExitDialog(this, new DialogFactory.DialogListener() {
            @Override
            public void onAgree() {
                acceptPrivacy();

                EventBus.getDefault().post(new PrivacyAgreedEvent());

                ((MyApplication) getApplication()).initAfterAgreed();
                onAgreed();

                // Unlike the deny dialog's accept path, this one dismisses only after onAgreed has
                // run.
                exitDialog.dismiss();
                SharedPrefs.setPrivacyDenied(false);
            }

            @Override
            public void onOpenPrivacy() {
                // The exit dialog stays open behind PrivacyActivity, so the user comes back to the
                // same choice.
                startActivity(new Intent(BaseDlgActivity.this,PrivacyActivity.class));
            }

            @Override
            public void onCancel() {
                // Declining here finishes the activity, and the stored denial means the next
                // checkPrivacy shows the toast rather than any dialog.
                SharedPrefs.setPrivacyDenied(true);
                EventBus.getDefault().post(new DenyEvent());
                exitDialog.dismiss();
                finish();
            }
        });
        MyApplication.privacyDialogClosed = false;
        exitDialog.show();
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MyApplication.privacyDialogClosed = true;
            }
        });
    }

    /**
     * 检测是否同意了用户协议
     */
    public void checkPrivacy(){
        // Worked case: on a first run neither flag is set, so the deny dialog opens. After the
        // user accepts, the agreed flag sends every later call to this branch, which runs
        // initAfterAgreed and onAgreed each time it is called.
        if (SharedPrefs.isUserAgreed(this)) {
            ((MyApplication) getApplication()).initAfterAgreed();
            onAgreed();
            // Once agreement is stored, a leftover privacy dialog is closed and released.
            if (privacyDialog != null) {
                privacyDialog.dismiss();
                privacyDialog = null;
            }
        } else {
            if(SharedPrefs.isPrivacyDenied()){
                /*
                需要告知用户，如果不同意无法使用
                 */
                Toast.makeText(this,getString(R.string.dlg_agree_deny_alert),Toast.LENGTH_SHORT).show();
            }else {
                showDenyDialog();
            }
        }
    }

    //同意用户协议之后的操作，由子类实现
    public void onAgreed(){

    }

    //由子类按需实现
    public void onDelay(int timeoutMillis){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base1);
    }

    @Override
    protected void onDestroy() {
        // Without their listeners, which would otherwise run late and touch the next screen's flag.
        if (denyDialog != null) {
            denyDialog.setOnDismissListener(null);
            denyDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.setOnDismissListener(null);
            exitDialog.dismiss();
        }
        // The application is told about the destruction only after the activity's own teardown has
        // run.
        super.onDestroy();
        ((MyApplication) getApplication()).onActivityDestroy();
    }

}
