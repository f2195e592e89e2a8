// Stand-in for afollestad's EasyVideoCallback; c(boolean), which the library's documentation doesn't name, keeps the callers' name.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/** Told what an {@link EasyVideoPlayer} is doing. All calls come on the main thread. */
public interface EasyVideoCallback {

    /** The controls were shown (true) or hidden (false) by a tap. */
    void c(boolean controlsShown);

    /** The source started preparing. */
    void onPreparing(EasyVideoPlayer player);

    /** A tap on the video while it had failed: the player prepares the source again. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** Not raised by this stand-in, which has no submit button. */
    void onSubmit(EasyVideoPlayer player, Uri source);

    /** The source is prepared; seeks and starts now take effect. */
    void onPrepared(EasyVideoPlayer player);

    /** Playback started. */
    void onStarted(EasyVideoPlayer player);

    /** Percent of a streamed source buffered so far. */
    void onBuffering(int percent);

    /** Playback paused. */
    void onPaused(EasyVideoPlayer player);

    /** Playback reached the end. */
    void onCompletion(EasyVideoPlayer player);

    /** The source failed to load or play. */
    void onError(EasyVideoPlayer player, Exception e);

    /** The video was tapped. */
    void onClickVideoFrame(EasyVideoPlayer player);
}
