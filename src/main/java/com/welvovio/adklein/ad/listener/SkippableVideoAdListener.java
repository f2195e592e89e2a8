package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;

/**
 * Interface definition for ad skippable video.
 */
public interface SkippableVideoAdListener {
    /**
     * Callback when the ad is prepared.
     */
    void onAdPrepared();

    /**
     * Callback when the ad is shown.
     */
    void onAdShow();

    /**
     * Callback when the ad fails; errorCode carries the AdKleinError for the failure.
     */
    void onAdError(AdKleinError errorCode);

    /**
     * Callback when the ad is clicked.
     */
    void onAdClicked();

    /**
     * Callback when the ad is closed.
     */
    void onAdClose();

    /**
     * Callback when the video is completely played.
     */
    void onVideoComplete();

    /**
     * Callback when the video is Skipped.
     */
    void onSkippedVideo();
}
