// Stand-in for mobile-ffmpeg's ExecuteCallback, in the package this app's callers name.
package com.ffmpegcmd;

/** Told how an asynchronous ffmpeg run ended. */
public interface ExecuteCallback {

    /** {@code returnCode} is ffmpeg's exit code: 0 on success. */
    void apply(long executionId, int returnCode);
}
