// Stand-in for the Tencent (GDT) ad SDK: every load answers "no ad".
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
