/*
 * Runs a second audio player as a started service, talking to the app through the default EventBus
 * with its own event types. A start intent carrying an existing file path replaces whatever is
 * loaded and begins playback. While playing, a handler loop posts AltPlayProgressEvent every 500
 * ms. ValueHolder events drive seek, pause and resume, and the end of playback posts
 * AltPlaybackCompleteEvent. The static playing flag tracks these changes, and onCreate sets up the
 * bus registration, player and handler that onDestroy releases.
 */
package cn.welnonex.exctractor;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import app.event.AltPlayProgressEvent;
import app.event.AltPlaybackCompleteEvent;
import app.event.ValueHolder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mp3PlayerService2 extends Service{

    private MediaPlayer mediaPlayer;
    private static final int PROGRESS_INTERVAL_MS = 500;
    private Handler handler;
    /**
     * Filled by getDurationText after each file is prepared and sent unchanged with every progress
     * event.
     */
    private String durationText = "";

    /**
     * Static and readable without a service reference; true after start or resume, false after
     * pause, completion or destroy.
     */
    public static boolean playing=false;

    public static final String EXTRA_MP3_PATH = "mp3Path";

    @SuppressLint("DefaultLocale")
    private String getDurationText() {
        StringBuilder sb = new StringBuilder();
        long duration = 0;
        if (mediaPlayer != null) {
            try {
                duration = mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to an empty string when the length is 0, including when getDuration threw.
        if (duration != 0) {
            sb.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        }
        return sb.toString();
    }

    private Runnable progressRunnable = new Runnable() {
        public void run() {
            try {
                // The loop keeps itself going only while playing; once paused or finished it stops
                // rescheduling and has to be posted again.
                if (handler != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int progress = mediaPlayer.getCurrentPosition();
                    String progressStr = formatTime(progress);

                    EventBus.getDefault()
                            .post(new AltPlayProgressEvent(mediaPlayer.getDuration(),
                                    progress,
                                    progressStr,
                                    durationText));

                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            } catch (Exception e) {
                // Stops the updates on any player error
            }
        }
    };

    @SuppressLint("DefaultLocale")
    private String formatTime(int progress) {
        // Whole minutes, then the leftover seconds: 61500 ms gives 1 min and 61 − 60 = 1 s, so
        // 01:01, and minutes grow past 59 with no hour field.
        return "" + String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(progress),
                TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        mediaPlayer = new MediaPlayer();
        // A Handler built without a looper uses the current thread's, here the main thread, where
        // the progress loop then runs.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // Nothing was prepared, so there is nothing to stop
        }
        // After release the player cannot be reused; it is nulled so the null checks in the event
        // handler and the progress loop skip it.
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        playing=false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStartOrPause2(ValueHolder valueHolder) {
        // Seeking takes precedence: any value of 0 or more is a position in milliseconds and the
        // flag is ignored, while below 0 the flag picks pause (true) or resume (false).
        if (valueHolder.getValue() >= 0) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(valueHolder.getValue());
            }
        } else if (valueHolder.isFlag()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                playing=false;
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                playing=true;
                // Progress updates stop while paused, so restart them
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String mp3Path = intent.getStringExtra(EXTRA_MP3_PATH);
            // A null or missing path is ignored, so a sticky restart with a null intent, or a
            // stale path, leaves the player as it is.
            if (mp3Path != null && new File(mp3Path).exists()) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // reset is needed even after stop, since setDataSource works only from the
                    // idle state.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(mp3Path);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // playing is cleared before the completion event is posted.
                            playing=false;
                            EventBus.getDefault()
                                    .post(new AltPlaybackCompleteEvent());

                        }
                    });
                    // prepare is synchronous, so the file is loaded before start and
                    // getDurationText can read its length.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playing=true;
                    durationText = getDurationText();
                    // Clearing pending callbacks first keeps two loops from posting duplicate
                    // progress events.
                    handler.removeCallbacks(progressRunnable);
                    handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return START_STICKY;
    }

    @Override
    public void onLowMemory() {

    }
}
