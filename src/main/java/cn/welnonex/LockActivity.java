/*
 * Shows a stored QR entry and unlocks access once the user enters its keyword. onCreate loads the
 * entry from PrefsUtils, fills the name and the prompt text, and loads the QR image with Glide. A
 * match, typed live or confirmed with the button, runs onVerified, which stores the auth flag,
 * posts QrVerifiedEvent and closes the screen through the handler. The save button downloads the
 * QR image on a worker thread, scales it, writes it to the public Pictures directory and reports
 * the result on the UI thread.
 */
package cn.welnonex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cybevel.SharedPrefs;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import com.bumptech.glide.Glide;

import app.event.QrCodeInfo;
import app.event.QrVerifiedEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class LockActivity extends BaseActivity1 {

    @BindView(R.id.frg_file_browser_alert)
    TextView frg_file_browser_alert;
    @BindView(R.id.frg_file_browser_edit)
    EditText frg_file_browser_edit;
    @BindView(R.id.frg_file_qr_img)
    ImageView frg_file_qr_img;
    @BindView(R.id.frg_file_qr_name)
    TextView frg_file_qr_name;

    /**
     * Loaded once in onCreate; it supplies the name, reply word, keyword and image URL that the
     * screen uses.
     */
    private QrCodeInfo qrInfo;

    /**
     * Bound to the main looper, because the field is initialized while the activity is constructed
     * on the main thread; message 0 closes the screen.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                finish();
            }
            return false;
        }
    });

    @OnClick({R.id.frg_file_browser_confirm, R.id.act_lock_save})
    public void onConfirm(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.frg_file_browser_confirm:
                if (qrInfo != null) {
                    String text = frg_file_browser_edit.getText().toString();
                    // The match is exact and case-sensitive; a mismatch only shows a toast and
                    // leaves the input for another try.
                    if (text.equals(qrInfo.getKeyWord())) {
                        onVerified();
                    } else {
                        Toast.makeText(this, getString(R.string.frg_file_browser_qr_6), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.act_lock_save:
                downloadQr(qrInfo.getQrImgUrl());
                break;
        }
    }

    private void downloadQr(String str) {
        // The download runs off the main thread because Android forbids network access there;
        // results reach the user through showToast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(str);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    Bitmap bitmap;
                    try {
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        try {
                            // decodeStream returns null for data it cannot decode; scaleBitmap
                            // then throws, and the catch below reports the failure.
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } finally {
                        // Stream and connection are released in finally blocks even when decoding
                        // throws.
                        conn.disconnect();
                    }

                    // The output is always 320 by 320, whatever the source's aspect ratio.
                    Bitmap result = scaleBitmap(bitmap, 320, 320);
                    saveBitmap(result);

                    showToast(getString(R.string.a_lock_save_suc));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.a_lock_save_fail));
                }
            }
        }).start();
    }


    private void saveBitmap(Bitmap bitmap) throws IOException {
        // 创建一个保存的目录
        String directoryPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/sampleapp").getAbsolutePath();
        File directory = new File(directoryPath);
        // mkdirs also creates missing parent directories, such as Pictures itself.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // 创建一个文件
        String fileName = "sampleapp_qrcode.png";
        // The fixed name means each save overwrites the previous image.
        File file = new File(directory, fileName);

        // 创建一个文件输出流
        FileOutputStream stream = new FileOutputStream(file);

        // 将 Bitmap 写入文件
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        // 关闭流
        stream.flush();
        // After the stream is closed, the file is handed to the media scanner so gallery apps can
        // list it; the completion callback does nothing.
        stream.close();

        // 通知系统媒体扫描器扫描新文件
        MediaScannerConnection.scanFile(
                this,
                new String[]{file.getAbsolutePath()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                }
        );
    }

    /**
     * A Toast needs a thread with a looper, so worker-thread callers post through runOnUiThread.
     */
    private void showToast(final String text){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LockActivity.this,text,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onVerified() {
        // The auth flag is stored before the event is posted, and the screen finishes 500 ms later
        // through the handler.
        SharedPrefs.setAuthFlag(true);
        EventBus.getDefault().post(new QrVerifiedEvent());
        handler.sendEmptyMessageDelayed(0, 500);
        Toast.makeText(this, getString(R.string.frg_file_browser_qr_7), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.frg_file_browser_qr_8));
        setTopBarButtons(false, false);

        // Without stored QR info there is nothing to verify, so the screen closes at once.
        qrInfo = (QrCodeInfo) PrefsUtils.getObject("KEY7");
        if (qrInfo == null) {
            finish();
            return;
        }
        frg_file_qr_name.setText(qrInfo.getQrName());
        // The prompt joins three strings with the QR name and the reply word, each in parentheses.
        String msg = getString(R.string.frg_file_browser_qr_1) +
                " ( " + qrInfo.getQrName() + " )， " +
                getString(R.string.frg_file_browser_qr_2) +
                " ( " + qrInfo.getReplyWord() + " ) " +
                getString(R.string.frg_file_browser_qr_3);
        frg_file_browser_alert.setText(msg);
        Glide
                .with(this)
                .load(qrInfo.getQrImgUrl())
                .into(frg_file_qr_img);

        // Typing the keyword verifies at once, without pressing confirm.
        frg_file_browser_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String t = editable.toString();
                if (qrInfo != null)
                    if (t != null) {
                        // Each edit that leaves the text equal to the keyword calls onVerified
                        // again, queuing another delayed finish.
                        if (t.equals(qrInfo.getKeyWord())) {
                            onVerified();
                        }
                    }
            }
        });
    }

    /**
     * Parameters are height then width. Example: a 640 wide by 480 high bitmap scaled to 320 by
     * 320 uses factors 0.5 and about 0.667, so the result is square and stretched.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);

        // With filter set to false the scaled pixels are sampled without smoothing.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
}
