/*
 * Plays a video whose URL or path comes from saved instance state or, on a fresh start, from the
 * preference stored under KEY6, and closes with a toast when none is set. It builds a shortened
 * title from the last path segment and starts the source automatically. The playback position
 * survives pauses and recreation: onPause and onSaveInstanceState record it, and onResume and
 * onPrepared seek back to it.
 */
package cn.welnonex.exctractor;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseActivity1;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

public class VideoPlayerActivity extends BaseActivity1  implements EasyVideoCallback {
    private final String URL_KEY = "VIDEO_URL";
    private final String POSITION_KEY = "VIDEO_POS";
    private String videoUrl;
    @BindView(R.id.avp_player)
    EasyVideoPlayer avp_player;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        setTopBarButtons(false, false);
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString(URL_KEY);
            position = savedInstanceState.getInt(POSITION_KEY);
        } else {
            videoUrl = (String) PrefsUtils.getObject("KEY6");
        }
        if (videoUrl == null || videoUrl.equals("")) {
            Toast.makeText(this, getString(R.string.extract_video_path_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String videoName = null;
        try {
            // lastIndexOf returns -1 when there is no slash, so the whole URL is taken. A URL
            // ending in a slash gives an empty name, which is replaced by the URL just below.
            videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
        } catch (Exception e) {
            videoName = videoUrl;
        }
        if (videoName == null || videoName.equals("")) {
            videoName = videoUrl;
        }
        if (videoName == null || videoName.equals("")) {
            Toast.makeText(this, getString(R.string.extract_video_path_error), Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            // Names over 18 characters are cut and marked: a_very_long_video_name.mp4, at 26
            // characters, becomes a_very_long_video_ followed by three dots.
            if (videoName.length() > 18) {
                videoName = videoName.substring(0, 18) + "...";
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.extract_video_path_error), Toast.LENGTH_SHORT).show();
            finish();
        }
        setActionBarTitle(videoName);
        avp_player.setCallback(this);
        avp_player.setAutoPlay(true);
        avp_player.setSource(Uri.parse(videoUrl));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so onResume can return to the same point when the activity comes back.
        position = avp_player.getCurrentPosition();
        avp_player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        avp_player.seekTo(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(URL_KEY, videoUrl);
        // Stored with the URL, so a recreated activity skips the preference and resumes from this
        // position.
        outState.putInt(POSITION_KEY, avp_player.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void c(boolean b) {
        setActionBarVisible(b);
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // Seeks again once the source is ready, which covers the first load, where position is 0
        // or comes from saved state.
        avp_player.seekTo(position);

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // Restarting on completion makes the video play in a loop.
        avp_player.start();

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {

    }

}
