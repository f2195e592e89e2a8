/*
 * Shows a help screen whose text is parsed from an HTML string resource with tappable links, and
 * closes when the Home/Up item is selected.
 */
package cn.welnonex.analyzer;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import cn.welnonex.BaseActivity1;
import cn.zhiyin.R;

public class AnalyzerHelpActivity extends BaseActivity1 {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.analyzer_help);

    TextView helpText = (TextView) findViewById(R.id.help);
    // The null check skips the text setup if the layout has no view with this id.
    if (helpText != null) {
      // LinkMovementMethod makes the links in the parsed HTML respond to taps.
      helpText.setMovementMethod(LinkMovementMethod.getInstance());
      helpText.setText(parseHtml(getString(R.string.instructions_text)));
    }

    setActionBarTitle(getString(R.string.com_help_des));
    setTopBarButtons(false, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;

      default:
        // Returning false for any other item reports it as not handled here.
        handled = false;
    }
    return handled;
  }

  @SuppressWarnings("deprecation")
  public static Spanned parseHtml(String text) {
    // API 24 and later take a flags argument (0 here); older versions only have the deprecated
    // one-argument form, whose warning the annotation suppresses.
    if (Build.VERSION.SDK_INT >= 24) {
      return Html.fromHtml(text, 0);
    } else {
      return Html.fromHtml(text);
    }
  }
}
