/*
 * Runs ffmpeg extraction jobs one at a time from a FIFO queue and reports each job's progress and
 * outcome as EExtractResult events on the default EventBus. enqueue appends a job and calls
 * processQueue, which starts the head job only when none is running. The ffmpeg callback posts
 * SUCCESS or FAIL, stops progress and calls processQueue again, so the queue drains job by job.
 * Progress is not read from ffmpeg: startProgressThread posts a timed estimate, coordinated with
 * the callback through currentTask, taskFinished and progressActive. A single shared instance is
 * created on the first getInstance call.
 */
package cn.welnonex.exctractor;

import android.content.Context;

import cn.velmetia.EExtractResult;
import cn.cybevel.AppConfig;

import com.ffmpegcmd.ExecuteCallback;
import com.ffmpegcmd.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ExtractTaskManager {

    private static ExtractTaskManager instance;

    private Context context;
    private List<ExtractTask> taskQueue;
    private boolean running = false;
    private ExtractTask currentTask;
    private Thread progressThread;
    /**
     * A one-element array, so the anonymous Runnable can change the counter it shares with
     * resetProgress.
     */
    private int[] progressHolder = new int[1];
    private boolean progressActive = true;
    private boolean taskFinished = false;


    private ExtractTaskManager(Context context) {
        this.context = context;
        this.taskQueue = new ArrayList<>();
    }

    public synchronized static ExtractTaskManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; contexts passed on later calls are ignored.
            instance = new ExtractTaskManager(context);
        }
        return instance;
    }

    /**
     * Starts the first waiting job, unless one runs. The ffmpeg callback clears the flag when a
     * job ends and starts the next.
     */
    private synchronized void processQueue() {
        if (running) {
            return;
        }
        if (taskQueue.size() > 0) {
            running = true;
            currentTask = taskQueue.get(0);
            // Captured locally so the callback reports this job's info even after currentTask
            // moves on to the next job.
            AudioFileInfo info = currentTask.audioInfo;
            // Removed before the job runs, so isQueued no longer finds the running job.
            taskQueue.remove(0);
            taskFinished = false;
            startProgressThread();
            FFmpeg.executeAsync(currentTask.command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    // 0 means success
                    if (returnCode == 0) {
                        EventBus.getDefault().post(new EExtractResult(EExtractResult.RESULT.SUCCESS, info));
                    } else if (returnCode == 255) {
                        EventBus.getDefault().post(new EExtractResult(EExtractResult.RESULT.FAIL, info));
                    } else {
                        EventBus.getDefault().post(new EExtractResult(EExtractResult.RESULT.FAIL, info));
                    }

                    // Set before resetProgress, so a progress thread that wakes between the two
                    // steps posts nothing more for this job.
                    taskFinished = true;
                    resetProgress();
                    // Cleared before processQueue, which would otherwise return at its running
                    // check and leave the remaining jobs waiting.
                    running = false;
                    processQueue();
                }
            });
        }
    }

    public void enqueue(String[] command, String outputPath, AudioFileInfo audioInfo) {
        ExtractTask task = new ExtractTask();
        task.command = command;
        task.outputPath = outputPath;
        task.audioInfo = audioInfo;
        taskQueue.add(task);

        File exportDir = new File(AppConfig.EXTRACT_MP3_DIR);
        if (!exportDir.exists()) {
            // mkdir creates only the last directory, so the parent of EXTRACT_MP3_DIR has to exist
            // already.
            exportDir.mkdir();
        }

        processQueue();
    }

    public void runCommand(String command) {
        // running is true only around the execute call; after it, processQueue starts any job
        // enqueued in the meantime.
        running = true;
        FFmpeg.execute(command);
        running = false;
        processQueue();
    }

    public boolean isRunning() {
        return running;
    }


    public boolean isQueued(AudioFileInfo audioFileInfo) {
        for (ExtractTask task : taskQueue) {
            AudioFileInfo info = task.audioInfo;
            // Checks only jobs still waiting, matching on path; a null path on the argument throws
            // here.
            if (audioFileInfo.getPath().equals(info.getPath())) {
                return true;
            }
        }
        return false;
    }


    public class ExtractTask {
        public String[] command;
        public String outputPath;
        public AudioFileInfo audioInfo;
    }


    public void startProgressThread() {
        // Signal a previous progress thread to stop
        if (progressThread != null) {
            // The old thread also sees that it is no longer progressThread, and that check is what
            // ends it, since the new thread sets progressActive back to true.
            progressActive = false;
        }
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                progressActive = true;
                progressHolder[0] = 0;
                if (!taskFinished) {
                    // Posts 0 at once, so listeners see the job begin before the first timed step.
                    EventBus.getDefault().post(new EExtractResult(EExtractResult.RESULT.PROGRESS, currentTask.audioInfo, progressHolder[0]));
                }
                // Simulated progress: one step every 3 to 5 seconds, capped at 99
                // A thread replaced by the next job's ends too.
                while (progressActive && progressThread == Thread.currentThread()) {
                    Random random = new Random();
                    // nextInt(2001) gives 0 to 2000, so each step waits 3000 to 5000 ms; at about
                    // 4 s a step, reaching the cap of 99 takes roughly 400 s.
                    long sleep = random.nextInt(2001) + 3000;
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!progressActive || progressThread != Thread.currentThread()) {
                        break;
                    }
                    progressHolder[0]++;
                    if (progressHolder[0] > 99) {
                        progressHolder[0] = 99;
                    }
                    if (!taskFinished) {
                        EventBus.getDefault().post(new EExtractResult(EExtractResult.RESULT.PROGRESS, currentTask.audioInfo, progressHolder[0]));
                    }
                }
            }
        });
        progressThread.start();
    }


    /**
     * Ends the current progress thread at its next check and leaves the counter at 0 for the next
     * job.
     */
    public void resetProgress() {
        progressHolder[0] = 0;
        progressActive = false;
    }
}
