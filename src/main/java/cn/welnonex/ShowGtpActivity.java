/*
 * Displays a page built from the my_show_gtp.html asset in a WebView, titled and filled in with
 * values read from PrefsUtils under KEY8 and KEY9. onCreate reads the asset into one string,
 * replaces the __gtp_url__ placeholder with the URL, and loads the result with the asset folder as
 * base URL, so relative references resolve to bundled files. JavaScript is enabled and the
 * activity itself is exposed to scripts as "android"; the two client objects handle navigation and
 * alert() calls.
 */
package cn.welnonex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShowGtpActivity extends BaseActivity1 {
    @BindView(R.id.act_ad_web) WebView webView;

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only this exact URL string is blocked: returning true cancels the load, while any
            // other URL falls through to the default, which lets the WebView load it.
            if (url.equals("http://www.google.com/")) {
                return true; // 返回true表示你已处理此次跳转请求
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setMessage(message).setPositiveButton("确定",null);
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * Joins the asset's lines with no separator, so line breaks are dropped: lines "a" and "b"
     * yield "ab". If opening or reading throws, the exception is swallowed and whatever was read
     * so far is returned, an empty string if the open failed.
     */
    private String readAssetText(String fileName, Context context)  {
        InputStream input = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder builder = new StringBuilder();
        try {
            input = context.getResources().getAssets().open(
                    fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(input);
            br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception ex) {
            String msgInfo = ex.getMessage();
        } finally{
            // Closes the readers and stream; any error while closing is swallowed too.
            try{
                if(isr != null)
                    isr.close();
                if(input != null)
                    input.close();
                if(br != null)
                    br.close();
            }
            catch(Exception exp){
                String msgInfo = exp.getMessage();
            }
        }

        return builder.toString();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gtp);
        ButterKnife.bind(this);

        String gtpTitle = (String)PrefsUtils.getObject("KEY8");
        String gtpUrl = (String)PrefsUtils.getObject("KEY9");
        Uri gtpAdUri = (Uri)PrefsUtils.getObject("KEY10");
        setActionBarTitle(gtpTitle);
        setTopBarButtons(false, false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许使用js
        settings.setDisplayZoomControls(false);

        // 可用JS去调用java中的方法,第一参数是需要被调用的类对象，第二个是JS中使用的对象名
        webView.addJavascriptInterface(this, "android");

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network rather than its cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        // 设置是否显示用于缩放的控件
        webView.getSettings().setBuiltInZoomControls(true);

        String js = readAssetText("my_show_gtp.html", this);
        // Nothing is substituted when no URL was handed over under KEY9.
        if (gtpUrl != null) js = js.replace("__gtp_url__", gtpUrl);
        // The value is a percentage, so 50 shows the page at half size.
        webView.setInitialScale(50);//初始缩放为50%
        // The page with the URL filled in; loading the asset file itself would drop the substitution.
        webView.loadDataWithBaseURL("file:///android_asset/", js, "text/html", "utf-8", null);
    }
}
