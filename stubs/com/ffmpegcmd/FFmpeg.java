// Stand-in for mobile-ffmpeg's FFmpeg, in the package this app's callers name: runs the system's ffmpeg program.
package com.ffmpegcmd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Runs ffmpeg command lines such as "-i in.mp4 out.mp3". */
public class FFmpeg {

    /** Exit code reported when the program can't be started, as ffmpeg's own for a failure. */
    private static final int RETURN_CODE_FAILED = 1;

    private static final AtomicLong executionIds = new AtomicLong();

    /** Runs {@code command} to its end and returns ffmpeg's exit code. */
    public static int execute(String command) {
        return execute(command.trim().split("\\s+"));
    }

    /** Runs ffmpeg with these arguments, each one whole (a path may hold spaces), and returns its exit code. */
    public static int execute(String[] command) {
        List<String> arguments = new ArrayList<>();
        arguments.add("ffmpeg");
        arguments.add("-nostdin");
        arguments.addAll(Arrays.asList(command));
        try {
            Process process = new ProcessBuilder(arguments)
                    .redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "ffmpeg.log"))
                    .start();
            return process.waitFor();
        } catch (IOException e) {
            return RETURN_CODE_FAILED;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return RETURN_CODE_FAILED;
        }
    }

    /** Runs ffmpeg with these arguments on a new thread and hands its exit code to {@code callback} there. */
    public static long executeAsync(final String[] command, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.apply(executionId, execute(command));
            }
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }
}
