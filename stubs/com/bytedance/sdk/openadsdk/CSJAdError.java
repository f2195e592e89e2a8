// Stand-in for the Pangle (CSJ) ad SDK: the error that its "no ad" answers carry.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final String msg;

    public CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
