/*
 * Ad callbacks that separate load errors from render errors, with render success, click, close and
 * show.
 */
package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;

public interface RenderAdListener {
    void onAdLoadError(AdKleinError error);

    void onAdRenderError(AdKleinError error);

    void onAdClicked();

    void onAdClosed();

    void onAdShow();

    void onRenderSuccess();
}
