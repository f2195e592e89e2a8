/*
 * Shows the privacy text from a bundled HTML asset in a WebView with agree and deny buttons, and
 * records the user's choice through SharedPrefs. Agreeing stores the agreement, runs the
 * application's post-consent initialisation and closes the screen. Denying stores the denial,
 * posts a DenyEvent on the default EventBus and closes shortly after. When agreement is already
 * stored, the buttons are hidden on open, so the screen only shows the text.
 */
package cn.welnonex;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.widget.FButton;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import app.event.DenyEvent;

import org.greenrobot.eventbus.EventBus;

public class PrivacyActivity extends BaseActivity2 {
    @BindView(R.id.act_privacy_webview) WebView act_privacy_webview;
    @BindView(R.id.act_privacy_agree) FButton act_privacy_agree;
    @BindView(R.id.act_privacy_deny) FButton act_privacy_deny;
    @BindView(R.id.act_privacy_linear) LinearLayout act_privacy_linear;

    private boolean isPrivacyAccepted(){
        return SharedPrefs.isUserAgreed(this);
    }

    private void acceptPrivacy(){
        SharedPrefs.setUserAgreed(this, true);
    }

    @OnClick(R.id.act_privacy_agree)
    public void onAgree(View view){
        acceptPrivacy();
        act_privacy_linear.setVisibility(View.GONE);
        Toast.makeText(this, this.getString(R.string.act_privacy_ok), Toast.LENGTH_SHORT).show();
        MyApplication app = (MyApplication) getApplication();
        // Runs after the agreement is stored; the denied flag is then cleared so an earlier denial
        // does not stay recorded.
        app.initAfterAgreed();
        SharedPrefs.setPrivacyDenied(false);
        this.finish();
    }

    @OnClick(R.id.act_privacy_deny)
    public void onDeny(View view){
        SharedPrefs.setPrivacyDenied(true);
        act_privacy_linear.setVisibility(View.GONE);
        EventBus.getDefault().post(new DenyEvent());
        // The Handler is created on the UI thread, so finish runs there about 100 ms after the
        // event is posted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PrivacyActivity.this.finish();
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        setTopBarTitle(this.getString(R.string.frg3_about_privacy));
        setTopBarButtons(false, false);
        // With a WebViewClient set, links in the page load inside this WebView instead of being
        // handed to another app.
        act_privacy_webview.setWebViewClient(new WebViewClient());
        WebSettings setting = act_privacy_webview.getSettings();
        setting.setJavaScriptEnabled(true);
        act_privacy_webview.loadUrl("file:///android_asset/about_privacy_hw.html");
        if(isPrivacyAccepted()) {
            act_privacy_linear.setVisibility(View.GONE);
        }
    }
}
