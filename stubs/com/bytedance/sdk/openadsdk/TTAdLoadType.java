// Stand-in for the Pangle (CSJ) ad SDK: every load answers "no ad".
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
