// Stand-in for Google Mobile Ads: no ad ever fills, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad fills. The callers set no ad listener, so there is nobody to tell: the banner stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
