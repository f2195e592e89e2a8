// Stand-in for the Umeng share SDK: the system chooser takes text, so a thumbnail is not handed on.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
