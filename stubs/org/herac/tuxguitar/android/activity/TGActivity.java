// Stand-in for TuxGuitar, the outside tablature program: a plain screen that shows the title and the Uri of the file it was handed.
package org.herac.tuxguitar.android.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Started with ACTION_VIEW, the file's Uri as data and its title as the "title" extra. Shows the
 * title and the Uri.
 */
public class TGActivity extends Activity {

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
            text += "\n" + uri;
        }
        TextView view = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(18);
        view.setText(text);
        setContentView(view);
    }
}
