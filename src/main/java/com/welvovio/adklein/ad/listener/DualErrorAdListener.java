/*
 * Ad callbacks that split load errors from show errors, plus click, close and show.
 */
package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;

public interface DualErrorAdListener {
    void onAdLoadError(AdKleinError error);

    void onAdShowError(AdKleinError error);

    void onAdClicked();

    void onAdClose();

    void onAdShow();
}
