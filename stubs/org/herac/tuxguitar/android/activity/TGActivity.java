// Stand-in for TuxGuitar, the outside tablature program: a plain screen that shows the title and the file it was handed.
package org.herac.tuxguitar.android.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Started with ACTION_VIEW, the file's Uri as data and its title as the "title" extra. Shows the
 * title, and the file's name and size as read from the Uri (a file, an asset or a content Uri).
 */
public class TGActivity extends Activity {
    private static final String ASSET_PREFIX = "/android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        Uri uri = getIntent().getData();
        if (title != null) {
            setTitle(title);
        }

        String text = getTitle().toString();
        if (uri != null) {
            text += "\n" + nameOf(uri);
            try {
                text += "\n" + Formatter.formatFileSize(this, sizeOf(uri));
            } catch (IOException e) {
                // An unreadable file shows its name only.
            }
        }
        TextView view = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(18);
        view.setText(text);
        setContentView(view);
    }

    private String nameOf(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    private long sizeOf(Uri uri) throws IOException {
        String path = uri.getPath();
        boolean asset = "file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX);
        try (InputStream in = asset ? getAssets().open(path.substring(ASSET_PREFIX.length()))
                : getContentResolver().openInputStream(uri)) {
            long size = 0;
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                size += read;
            }
            return size;
        }
    }
}
