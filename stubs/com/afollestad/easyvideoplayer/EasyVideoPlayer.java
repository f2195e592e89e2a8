// Stand-in for afollestad's EasyVideoPlayer, under the member names this app's callers use: plays a video through MediaPlayer.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A video surface with a play/pause button as its controls; a tap on the video shows or hides
 * them. Seeks and starts asked for before the source is prepared are applied once it is.
 */
public class EasyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * The play/pause button is the only control in this stub; the library's control bar also holds
     * a seek bar, position and duration labels, and a loading indicator while the source prepares.
     */
    private final Button playPause;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surface;
    private EasyVideoCallback callback;
    private Uri source;
    private boolean autoPlay;
    private boolean prepared;
    private boolean failed;
    private boolean startWhenPrepared;
    private boolean controlsDisabled;
    private int pendingSeek = -1;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView video = new SurfaceView(context);
        video.getHolder().addCallback(this);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playPause = new Button(context);
        playPause.setText("▶");
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    /** Whether playback starts by itself once the source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Loads {@code source} (a file, content or http URI) and prepares it. */
    public void setSource(Uri source) {
        this.source = source;
        release();
        prepared = false;
        failed = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (callback != null) {
                    callback.onPrepared(EasyVideoPlayer.this);
                }
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (autoPlay || startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPause.setText("▶");
                if (callback != null) {
                    callback.onCompletion(EasyVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBuffering(percent);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new Exception("MediaPlayer error " + what + ", " + extra));
                return true;
            }
        });
        if (callback != null) {
            callback.onPreparing(this);
        }
        try {
            mediaPlayer.setDataSource(getContext(), source);
            if (surface != null) {
                mediaPlayer.setDisplay(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    /** Hides the controls for good; taps then only reach the click listener. */
    public void disableControls() {
        controlsDisabled = true;
        playPause.setVisibility(GONE);
    }

    /** Seeks to {@code position} ms, at once or as soon as the source is prepared. */
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    /** The playback position in ms; 0 until the source is prepared. */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        playPause.setText("❚❚");
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            playPause.setText("▶");
            if (callback != null) {
                callback.onPaused(this);
            }
        }
    }

    /** Stops playback; the source must be set again to play. */
    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
            playPause.setText("▶");
        }
    }

    /** Frees the media player; also done when the view leaves the window. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (callback != null) {
                callback.onClickVideoFrame(this);
            }
            if (failed && source != null) {
                if (callback != null) {
                    callback.onRetry(this, source);
                }
                setSource(source);
            } else if (!controlsDisabled) {
                playPause.setVisibility(playPause.getVisibility() == VISIBLE ? GONE : VISIBLE);
                if (callback != null) {
                    callback.c(playPause.getVisibility() == VISIBLE);
                }
            }
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    private void fail(Exception e) {
        failed = true;
        prepared = false;
        if (callback != null) {
            callback.onError(this, e);
        }
    }
}
