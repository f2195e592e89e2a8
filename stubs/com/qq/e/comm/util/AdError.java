// Stand-in for the Tencent (GDT) ad SDK: the error that its "no ad" answers carry.
package com.qq.e.comm.util;

public class AdError {
    public static final AdError NO_AD = new AdError("no ad");

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorMsg;
    }
}
