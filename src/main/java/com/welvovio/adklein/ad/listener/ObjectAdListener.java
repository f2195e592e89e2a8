/*
 * Ad callbacks that hand the loaded or failed ad over as a plain Object.
 */
package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;

public interface ObjectAdListener {
    void onAdError(AdKleinError error);

    void onAdLoaded(Object ad);

    void onAdFailed(Object ad, AdKleinError error);

    void onAdClicked();

    void onAdShow();
}
