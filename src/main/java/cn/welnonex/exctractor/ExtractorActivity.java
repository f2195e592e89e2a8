package cn.welnonex.exctractor;

import cn.welnonex.BaseActivity1;

/** Placeholder until the audio extractor is written (issue 11, T9). */
public class ExtractorActivity extends BaseActivity1 {
    public static boolean permissionGranted;
}
