// Stand-in for the ad library's ad listener: the callbacks its ad controller makes.
package com.welvovio.adklein.ad;

public interface InfoFlowAdListener {
    void onAdLoaded();

    void onAdError(AdKleinError error);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onCountdown(int time);

    void onAdSkip();
}
