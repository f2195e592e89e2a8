/*
 * Plays one audio file at a time as a started service and keeps listeners informed through the
 * default EventBus. onStartCommand loads the path from the intent extra, starts playback and
 * begins a 500 ms loop that posts PlayProgressEvent while the player is playing. ValueHolderAlt
 * events seek, pause or resume the same player, and the end of playback posts
 * PlaybackCompleteEvent. The static playing flag mirrors these changes for code outside the
 * service. onCreate sets up the player, handler and bus registration, and onDestroy tears them
 * down, so events act only while the service exists.
 */
package cn.welnonex.exctractor;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import app.event.PlayProgressEvent;
import app.event.PlaybackCompleteEvent;
import app.event.ValueHolderAlt;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mp3PlayerService extends Service{

    private MediaPlayer mediaPlayer;
    private static final int PROGRESS_INTERVAL_MS = 500;
    private Handler handler;
    /**
     * Computed once for each started file by getDurationText and reused in every progress event.
     */
    private String durationText = "";

    /**
     * Static, so code without a service reference can read it; it is set on start and resume, and
     * cleared on pause, completion and destroy.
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
        // A duration of zero, whether real or left over from a failed call, yields an empty string
        // instead of 00:00.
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
                // The loop stops rescheduling once playback is paused or finished, which is why
                // resume and a new file post it again.
                if (handler != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int progress = mediaPlayer.getCurrentPosition();
                    String progressStr = formatTime(progress);

                    EventBus.getDefault()
                            .post(new PlayProgressEvent(mediaPlayer.getDuration(),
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
        // Minutes are not capped at 59 or split into hours: 125000 ms gives 2 min and 125 − 120 =
        // 5 s, so 02:05, while 6000000 ms gives 100:00.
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
        // Created on the service's main thread, so progressRunnable runs there too.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        try {
            // stop throws IllegalStateException when the player was never prepared; reset and
            // release still run after it.
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // Nothing was prepared, so there is nothing to stop
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        playing=false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStartOrPause(ValueHolderAlt holderAlt) {
        // A value of 0 or more is a seek position in milliseconds, and the flag is then ignored; a
        // negative value pauses when the flag is set and resumes otherwise.
        if (holderAlt.getValue() >= 0) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(holderAlt.getValue());
            }
        } else if (holderAlt.isFlag()) {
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
        // START_STICKY lets the system restart the service with a null intent, which leaves the
        // current player state unchanged.
        if (intent != null) {
            String mp3Path = intent.getStringExtra(EXTRA_MP3_PATH);
            if (mp3Path != null && new File(mp3Path).exists()) {
                try {
                    // reset returns the player to idle, so setDataSource can be called again for a
                    // new file.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(mp3Path);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            EventBus.getDefault().post(new PlaybackCompleteEvent());
                            playing=false;
                        }
                    });
                    // prepare blocks until the file is ready, so start and the duration read below
                    // see a loaded source.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playing=true;
                    // Read after prepare, when the player can report the length.
                    durationText = getDurationText();
                    // Removing the callback first keeps a single progress loop even if a previous
                    // one is still scheduled.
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
