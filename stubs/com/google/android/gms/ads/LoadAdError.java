// Stand-in for Google Mobile Ads: the error that its "no ad" answers carry.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
