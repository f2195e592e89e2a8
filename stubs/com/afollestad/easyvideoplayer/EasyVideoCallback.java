// Stand-in for afollestad's EasyVideoCallback, under the member names this app's callers use.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/** Told what an {@link EasyVideoPlayer} is doing. All calls come on the main thread. */
public interface EasyVideoCallback {

    /** The controls were shown (true) or hidden (false) by a tap. */
    void c(boolean controlsShown);

    /** The source started preparing. */
    void d(EasyVideoPlayer player);

    /** A tap on the video while it had failed: the player prepares the source again. */
    void f(EasyVideoPlayer player, Uri source);

    /** Not raised by this stand-in, which has no submit button. */
    void g(EasyVideoPlayer player, Uri source);

    /** The source is prepared; seeks and starts now take effect. */
    void j(EasyVideoPlayer player);

    /** Playback started. */
    void k(EasyVideoPlayer player);

    /** Percent of a streamed source buffered so far. */
    void l(int percent);

    /** Playback paused. */
    void m(EasyVideoPlayer player);

    /** Playback reached the end. */
    void n(EasyVideoPlayer player);

    /** The source failed to load or play. */
    void r(EasyVideoPlayer player, Exception e);

    /** The video was tapped. */
    void t(EasyVideoPlayer player);
}
