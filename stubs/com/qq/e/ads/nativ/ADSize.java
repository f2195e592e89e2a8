// Stand-in for the Tencent (GDT) ad SDK: every load answers "no ad", so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
