/*
 * Forwards a performance mode to an AudioTrack.Builder and returns the builder for chaining.
 */
package ro.belnebex.music_score;

import android.media.AudioTrack;

public final class AudioTrackUtils {
  public static AudioTrack.Builder setPerformanceMode(AudioTrack.Builder builder, int mode) {
    return builder.setPerformanceMode(mode);
  }
}
