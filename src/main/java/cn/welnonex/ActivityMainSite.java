/*
 * Shows a web page in a WebView with a floating share button and reloads the start page when a
 * network event reports that the network is available. onCreate binds the views, registers with
 * EventBus and loads the start URL, and onDestroy unregisters. The share button hands the
 * WebView's current URL and title to shareWebPage. That method opens a share panel limited to
 * WeChat targets, but only once SharedPrefs reports that the user has agreed.
 */
package cn.welnonex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.event.FlagHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMainSite extends BaseActivity1 {
    @BindView(R.id.frg0_webview) WebView frg0_webview;
    @BindView(R.id.frg0_fab_share) FloatingActionButton frg0_fab_share;

    public void shareWebPage(String url, String title, String descrip) {
        // Without agreement the request is dropped silently, with no message to the user.
        if (SharedPrefs.isUserAgreed(this) == false) {
            return;
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage image = new UMImage(this, R.drawable.ic_launcher);
            web.setThumb(image);  //缩略图
            web.setDescription(descrip);//描述

            new ShareAction(this).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .open();
        }
    }

    @OnClick(R.id.frg0_fab_share)
    public void onShareButtonClicked() {
        // The URL and title are those of whatever page is shown at click time, which can differ
        // from the start page after navigation.
        shareWebPage(frg0_webview.getUrl(), frg0_webview.getTitle(), "音乐小站");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_main);
        ButterKnife.bind(this);

        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.com_music_theory));
        // Registration is paired with the unregister in onDestroy; without it EventBus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an outside browser.
        frg0_webview.setWebViewClient(new WebViewClient());
        frg0_webview.getSettings().setJavaScriptEnabled(true);
        frg0_webview.loadUrl("https://www.musicsite.example/public/");
        frg0_fab_share.setImageResource(R.drawable.com_svg_share);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which WebView calls require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(FlagHolder flagHolder) {
        boolean networkAvail = flagHolder.getFlag();
        // A false flag is ignored, so the page that is already loaded stays on screen while the
        // network is down.
        if (networkAvail == true) {
            frg0_webview.loadUrl("https://www.musicsite.example/public/");
        }
    }

}
