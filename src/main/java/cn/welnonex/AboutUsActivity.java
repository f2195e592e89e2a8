/*
 * Shows an about page by reading HTML text from a raw resource and rendering it into a text view
 * with tappable links.
 */
package cn.welnonex;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.tunner.RawResourceReader;
import cn.zhiyin.R;

public class AboutUsActivity extends BaseActivity1 {
    @BindView(R.id.aau_tv) TextView aau_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView so that aau_tv can be found in the inflated layout.
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.frg3_about_me));
        // Both top-bar buttons are hidden, which leaves only the title.
        setTopBarButtons(false, false);

        String html = RawResourceReader.readText(this, R.raw.about_me);
        if (aau_tv != null) {
            // The link movement method is what makes the links produced by Html.fromHtml respond
            // to taps; without it they show but do nothing.
            aau_tv.setMovementMethod(LinkMovementMethod.getInstance());
            aau_tv.setText(Html.fromHtml(html));
        }
    }
}
