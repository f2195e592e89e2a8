/*
 * Shows a remote music page in a WebView and can hide the file area behind a keyword gate driven
 * by QR code info. onCreateView configures the WebView, shows a local fallback page and applies
 * any QrCodeInfo already posted as a sticky event. onResume and several EventBus events call
 * loadHomePage, which loads the site only when the user has agreed and the network is up. After
 * each page finishes, checkPageContent fetches the same URL again on a worker thread and picks the
 * zoom and the open-in-browser button. Typing or confirming the keyword sets a persisted auth flag
 * and swaps panels through a delayed Handler message; the save button downloads the QR image into
 * the public Pictures folder.
 */
package cn.quarevex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.MainActivity;
import cn.raldanix.widget.FButton;
import cn.cybevel.SharedPrefs;
import cn.beldelix.NetworkChecker;
import cn.beldelix.VersionUtils;
import cn.zhiyin.R;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.event.FlagHolder;
import app.event.FlagHolderAlt;
import app.event.QrCodeInfo;
import app.event.QrVerifiedEvent;
import app.event.PrivacyAgreedEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment2 extends MyFragment {
    @BindView(R.id.main_frg0_progress)
    ProgressBar progressBar;
    @BindView(R.id.frg0_webview)
    WebView webView;
    @BindView(R.id.frg0_fab_share)
    FloatingActionButton frg0_fab_share;
    @BindView(R.id.frg_file_browser_edit)
    EditText frg_file_browser_edit;
    @BindView(R.id.frg_file_browser_alert)
    TextView frg_file_browser_alert;
    @BindView(R.id.frg_file_qr_name)
    TextView frg_file_qr_name;
    @BindView(R.id.frg_file_qr_img)
    ImageView frg_file_qr_img;
    @BindView(R.id.frg_file_rlayout_qrcode)
    RelativeLayout frg_file_rlayout_qrcode;
    @BindView(R.id.frg_file_rlayout_file)
    RelativeLayout frg_file_rlayout_file;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    /**
     * Stays null until a QrCodeInfo arrives; the keyword checks silently do nothing while it is
     * null.
     */
    private QrCodeInfo qrCodeInfo;
    /**
     * Last URL that shouldOverrideUrlLoading allowed; the browser button ignores it when empty,
     * and checkPageContent compares against it to drop results for pages already left.
     */
    private String currentUrl = "";
    /**
     * Message 0 hides the QR panel and shows the file panel; markUnlocked posts it after 500 ms
     * and showEUnLock after 100 ms, and returning false lets the default handling run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                frg_file_rlayout_qrcode.setVisibility(View.GONE);
                frg_file_rlayout_file.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });
    @BindView(R.id.main_frg0_open_browser)
    FButton main_frg0_open_browser;
    /**
     * Becomes true only when loadHomePage actually starts the remote URL, so onResume keeps
     * retrying until that happens.
     */
    private boolean webLoaded = false;
    /**
     * The starting value serves as a not-yet-recorded marker: onScaleChanged stores oldScale only
     * while initialScale still equals it, so it keeps the first scale seen.
     */
    private float initialScale = -2.1474836E9F;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound right after inflation, since everything below uses @BindView fields.
        View v = inflater.inflate(R.layout.fragment2, container, false);
        ButterKnife.bind(this, v);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//js支持
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);//设置缩放工具
        webSettings.setDomStorageEnabled(true);//DOM存储特性支持
        webSettings.setAllowFileAccess(true);//允许读取文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不启用网络缓存（只使用本地DOM的缓存）

        // Lets an https page load http subresources instead of blocking them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 配置JS互相调用的桥梁，需要两端保持一致
        webView.addJavascriptInterface(this,"android");
        // 监听加载状态
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(webViewClient);
        // Hands the current page to an external app through an ACTION_VIEW intent; a null or empty
        // currentUrl makes the tap do nothing.
        main_frg0_open_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUrl == null || currentUrl.equals(""))
                    ;
                else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(currentUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });

        // The file panel is the default; showEQrCodeInfo may later switch to the QR panel.
        frg_file_rlayout_qrcode.setVisibility(View.GONE);
        frg_file_rlayout_file.setVisibility(View.VISIBLE);

        // Unlocks as soon as the typed text equals the keyword exactly (case-sensitive equals),
        // without waiting for the confirm button.
        frg_file_browser_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                String t2 = s.toString();
                if (qrCodeInfo != null) {
                    if (t2.equals(qrCodeInfo.getKeyWord())) {
                        markUnlocked();
                    }
                }
            }
        });

        // Gives the WebView local content at once; onResume or an event later decides whether to
        // load the real site.
        loadFallbackPage();
        setContainer(adContainer);
        onDialogResult("YOUR_AD_PLACEMENT_ID", true);
        // MainActivity asks for the QR info before the tabs are made: an answer that came first waits as a sticky event.
        QrCodeInfo info = EventBus.getDefault().getStickyEvent(QrCodeInfo.class);
        // Applies the early answer right away, once the views are bound.
        if (info != null) showEQrCodeInfo(info);
        return v;
    }

    /**
     * Destroying the WebView frees its resources; nulling the field makes goBackInWebView return
     * false afterwards instead of touching a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume until a remote load has started, so a fragment opened offline
        // retries once it becomes visible again.
        if (!webLoaded) {
            if (NetworkChecker.isNetworkConnected(getActivity())) {
                loadHomePage();
            } else {
                loadFallbackPage();
            }
        }
    }

    /**
     * The cast assumes the host activity is MainActivity; any exception, including a failed cast,
     * is swallowed and the tap does nothing.
     */
    @OnClick(R.id.frg0_fab_share)
    public void onShareButtonClicked () {
        try {
            String url = webView.getUrl();
            ((MainActivity)getActivity()).shareWebLink(url, webView.getTitle(), "乐谱工坊");

        } catch (Exception ex) {

        }
    }

    /**
     * Returns true only when it moved the WebView back one page, so the caller can use false to
     * handle back itself.
     */
    public boolean goBackInWebView() {
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        } catch (Exception ex) {

        }

        return false;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            checkPageContent(url);

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((url.contains(".taobao.com") && url.contains("detail")) ||
                    (url.contains(".tmall.com") && url.contains("detail"))) {
                return true;
            }else if (url.contains("https://shop") && url.contains(".taobao.com")) {
                return true;
            } else if (!url.contains("detail.") && url.contains(".tmall.com")) {
                return true;
            }else if (url.contains("https://item.jd.com/")) {
                return true;
            }else if (url.contains("https://mall.jd.com/")) {
                return true;
            }

            // For allowed URLs the progress bar shows and the browser button hides until
            // checkPageContent decides again; returning false lets the WebView load the page
            // itself.
            progressBar.setVisibility(View.VISIBLE);
            main_frg0_open_browser.setVisibility(View.GONE);
            currentUrl = url;
            return false;

        }
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            if (initialScale == -2.1474836E9F) {
                initialScale = oldScale;
            }
        }
    };

    /**
     * Persists the unlock flag so later QrCodeInfo events go straight to the file panel, then
     * swaps panels 500 ms later through the handler.
     */
    private void markUnlocked() {
        SharedPrefs.setAuthFlag(true);
        handler.sendEmptyMessageDelayed(0, 500);
        Toast.makeText(getActivity(), getString(R.string.frg_file_browser_qr_7),Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the site only when the user has agreed and the network is up; otherwise it shows the
     * fallback page and leaves webLoaded false so the next resume tries again.
     */
    private void loadHomePage() {
        boolean userAgreed = SharedPrefs.isUserAgreed(getActivity());

        if (userAgreed) {
            if (NetworkChecker.isNetworkConnected(getActivity())) {
                webLoaded = true;
                webView.loadUrl("https://www.musicsite.example/public/");
            } else {
                webLoaded = false;
                loadFallbackPage();
            }
        } else {
            webLoaded = false;
            loadFallbackPage();
        }
    }

    private void loadFallbackPage() {
        // Builds a minimal HTML page from two string resources; the breaks and non-breaking spaces
        // push the message down and indent it.
        String summary = "<html><head><title>"+getString(R.string.frg2_web_alert_title)+"</title></head>" +
                "<body><h4><br/><br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+getString(R.string.frg2_web_alert_content)+"</h4></body></html>";
        webView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // Shows the page's alert as a native dialog but confirms the result at once, so page
        // script continues without waiting for the user's tap; returning true marks the alert as
        // handled.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定",null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();

            result.confirm();
            return true;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and maps straight onto the bar.
            progressBar.setProgress(newProgress);
        }

    };

    /**
     * Page scripts can call this as android.getClient because of the interface name registered in
     * onCreateView; the empty body means the call has no effect.
     */
    @JavascriptInterface
    public void getClient(String str1) {
    }

    /**
     * Downloads the URL a second time outside the WebView on a new thread and reads the whole
     * body. If the page holds either marker string, it sets scale 75, shows the browser button and
     * a toast; otherwise it hides the button and picks a width-based zoom. Errors are only
     * printed.
     */
    public void checkPageContent(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlThd = new URL(url);
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlThd.openStream()));
                    String inputLine;
                    StringBuffer html = new StringBuffer();

                    // readLine drops line breaks, so the markers are found only when they do not
                    // span two lines.
                    while ((inputLine = in.readLine()) != null) {
                        html.append(inputLine);
                    }


                    // Drops the result if the WebView has navigated elsewhere while the download
                    // ran, so an old page cannot change the current page's zoom or button.
                    if (!url.equals(currentUrl))
                        return;

                    final String s = html.toString();
                    // View and Toast changes must happen on the main thread, not on this worker.
                    getActivity().runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            if (s.contains("alphaTab.alphaSynth") || s.contains("bootstrap-slider")) {
                                webView.setInitialScale(75);
                                main_frg0_open_browser.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), getString(R.string.gta_tuner_alert), Toast.LENGTH_LONG).show();
                            } else {
                                main_frg0_open_browser.setVisibility(View.GONE);
                                setInitialZoom();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        }).start();
    }

    /**
     * Maps the display width in pixels to an initial scale percentage using strict greater-than
     * checks. A 480-pixel width passes 450 and gets 140, while exactly 300 falls through to 100.
     */
    private void setInitialZoom() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();

        int init_zoom;
        if (screenWidth > 650) {
            init_zoom = 190;
        } else if (screenWidth > 520) {
            init_zoom = 160;
        } else if (screenWidth > 450) {
            init_zoom = 140;
        } else if (screenWidth > 300) {
            init_zoom = 120;
        } else {
            init_zoom = 100;
        }

        webView.setInitialScale(init_zoom);
    }

    /**
     * Both buttons share this handler. Confirm unlocks on an exact keyword match and shows a toast
     * otherwise, doing nothing while qrCodeInfo is null; save starts a background download of the
     * QR image from the info's URL.
     */
    @OnClick({R.id.frg_file_browser_confirm, R.id.act_lock_save})
    public void onConfirm(View v) {
        switch (v.getId()) {
            case R.id.frg_file_browser_confirm:
                if (qrCodeInfo != null) {
                    String t = frg_file_browser_edit.getText().toString();
                    if (t.equals(qrCodeInfo.getKeyWord())) {
                        markUnlocked();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.frg_file_browser_qr_6),Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.act_lock_save:
                downloadAndSaveQrCode(qrCodeInfo.getQrImgUrl());
                break;
        }
    }

    /**
     * A FlagHolderAlt event reloads the home page, which again checks agreement and network.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEChuanInit(FlagHolderAlt flagHolder) {
        loadHomePage();
    }

    /**
     * Decides which panel to show. If the auth flag is set, it shows the file panel and loads the
     * site. Otherwise a versionCode of 0 or less shows the file panel, and the QR panel appears
     * only when openFlag is set and versionCode differs from the installed one. For example, info
     * 13 with app 12 and openFlag shows the QR panel, while 12 against 12 shows files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEQrCodeInfo(QrCodeInfo info) {
        this.qrCodeInfo = info;

        if (SharedPrefs.isAuthFlag()) {
            frg_file_rlayout_qrcode.setVisibility(View.GONE);
            frg_file_rlayout_file.setVisibility(View.VISIBLE);

            loadHomePage();
        } else {
            if (info.getVersionCode() <= 0) {
                frg_file_rlayout_qrcode.setVisibility(View.GONE);
                frg_file_rlayout_file.setVisibility(View.VISIBLE);
            } else {
                if (info.isOpenFlag() && info.getVersionCode() != VersionUtils.getVersionCode(getActivity())) {
                    frg_file_rlayout_qrcode.setVisibility(View.VISIBLE);
                    frg_file_rlayout_file.setVisibility(View.GONE);
                    frg_file_qr_name.setText(info.getQrName());
                    // The instruction text embeds the QR name and the reply word between fixed
                    // resource strings.
                    String alertStr = getString(R.string.frg_file_browser_qr_1)+" ( "+info.getQrName()+" )， "+getString(R.string.frg_file_browser_qr_2)+" ( "+info.getReplyWord()+" ) "+getString(R.string.frg_file_browser_qr_3);
                    frg_file_browser_alert.setText(alertStr);
                    // Glide fetches and sets the image asynchronously, so the panel appears before
                    // the picture does.
                    Glide.with(getActivity()).load(info.getQrImgUrl()).into(frg_file_qr_img);

                } else {
                    frg_file_rlayout_qrcode.setVisibility(View.GONE);
                    frg_file_rlayout_file.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNetWorkChange(FlagHolder flagHolder) {

    }

    /**
     * Once the user agrees, this tries the site, or shows the fallback page when offline.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void showEUserAgree(PrivacyAgreedEvent privacyAgreedEvent) {
        if (NetworkChecker.isNetworkConnected(getActivity())) {
            loadHomePage();
        } else {
            loadFallbackPage();
        }
    }

    /**
     * Only swaps the panels, 100 ms later; unlike markUnlocked it does not set the persisted auth
     * flag.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void showEUnLock(QrVerifiedEvent event) {
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Runs off the main thread because it does network and file work. The nested finally blocks
     * close the stream before disconnecting. The image is scaled to 320 by 320, saved and
     * announced with a toast; any exception along the way ends in the failure toast instead.
     */
    private void downloadAndSaveQrCode(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL main_url = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) main_url.openConnection();
                    Bitmap bitmap;
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream is = connection.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    bitmap = scaleBitmap(bitmap, 320, 320);
                    saveQrBitmap(bitmap);
                    showToast(getString(R.string.a_lock_save_suc));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(getString(R.string.a_lock_save_fail));
                }
            }
        }).start();
    }

    /**
     * Writes into a subfolder of the public Pictures directory, creating it with its parents if
     * needed. The fixed file name means each save overwrites the previous one, and PNG ignores the
     * quality value of 100.
     */
    private void saveQrBitmap(Bitmap bitmap) throws IOException {
        // 保存到公共照片路径
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/lianer");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "shichanglianer_qrcode.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
        insertImageToMediaStore(file, "shichanglianer_qrcode.png");
    }

    /**
     * Called from worker threads, so the toast is posted to the UI thread.
     */
    private void showToast(String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Arguments are height then width, and each axis is scaled on its own, so aspect is not kept.
     * A 640x480 source gives factors 0.5 and about 0.667, ending at 320x320; false turns off
     * filtering.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newHeight, int newWidth) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        return newBM;
    }

    /**
     * Registers the saved file with the MediaStore and then asks the media scanner to index its
     * path; a FileNotFoundException from the insert is only printed, and the scan still runs.
     */
    public void insertImageToMediaStore(File flie, String fileName) {
        try {
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    flie.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String[] filePaths = new String[]{flie.getAbsolutePath()};
        MediaScannerConnection.scanFile(getActivity(), filePaths, null, null);
    }
}
