/*
 * Lists the files in AppConfig.STORM_MUSIC_DIR through an AudiosAdapter and plays a tapped file by
 * starting Mp3PlayerService with its path. The activity never talks to the player directly. It
 * posts ValueHolderAlt events on EventBus for the play/pause toggle and for seeking, and it
 * updates the controller bar from PlayProgressEvent and PlaybackCompleteEvent. currentIndex holds
 * the list position that the previous and next buttons step from. A file whose name appears in
 * AudioRecorderActivity.recordingPath cannot be played, renamed or deleted. Registration on
 * EventBus happens in onCreate and is undone in onDestroy.
 */
package cn.welnonex.audiorecord.audioplayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.welnonex.audiorecord.AudioRecorderActivity;
import cn.welnonex.exctractor.Mp3PlayerService;
import cn.welnonex.exctractor.Mp3PlayerService2;
import cn.cybevel.AppConfig;
import cn.beldelix.FileUtils;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.event.PlayProgressEvent;
import app.event.PlaybackCompleteEvent;
import app.event.ValueHolderAlt;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudiosActivity extends BaseActivity1 {

    @BindView(R.id.img_play_btn)
    View mPlayMedia;
    @BindView(R.id.pause)
    View mPauseMedia;
    @BindView(R.id.aa_player_controller)
    View aa_player_controller;
    @BindView(R.id.media_seekbar)
    SeekBar mMediaSeekBar;
    @BindView(R.id.run_time)
    TextView mRunTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;

    @BindView(R.id.play_pause_layout)
    FrameLayout play_pause_layout;

    @BindView(R.id.aa_recycler_view)
    RecyclerView aa_recycler_view;
    @BindView(R.id.aapp_pre)
    ImageView aapp_pre;
    @BindView(R.id.aapp_next)
    ImageView aapp_next;

    /**
     * This is the list position used by previous and next; skipTrack and a row tap change it.
     */
    private int currentIndex = 0;


    private AudiosAdapter adapter;

    /**
     * Stops Mp3PlayerService2 before it starts Mp3PlayerService with the "mp3Path" extra, then
     * shows the pause button. The controller bar itself becomes visible only when the first
     * PlayProgressEvent arrives.
     */
    private void playFile(String path) {
        stopService(new Intent(AudiosActivity.this, Mp3PlayerService2.class));

        Intent intent = new Intent(AudiosActivity.this, Mp3PlayerService.class);
        intent.putExtra("mp3Path", path);
        startService(intent);

        mPauseMedia.setVisibility(View.VISIBLE);
        mPlayMedia.setVisibility(View.GONE);
    }

    /**
     * The first step pulls a stale index back to one past the end, because the list may have
     * shrunk since the index was set. Example with 3 files: an index of 5 becomes 3, and
     * "previous" then plays index 2. "Next" from index 2 reaches 3, is clamped back to 2 and
     * returns without playing. "Previous" from 0 stays at 0. With an empty list, neither direction
     * reaches getFile.
     */
    private void skipTrack(boolean pre) {
        int currentBot = adapter.getItemCount() - 1;
        if (currentIndex > currentBot) currentIndex = currentBot + 1;

        if (pre) {
            if (--currentIndex < 0) {
                currentIndex = 0;
                return;
            }
        } else {
            if (++currentIndex > currentBot) {
                currentIndex = currentBot;
                return;
            }
        }
        File next = adapter.getFile(currentIndex);
        playFile(next.getAbsolutePath());
    }

    /**
     * Replaces the adapter's list with a fresh directory listing. currentIndex is not adjusted
     * here; skipTrack clamps it instead.
     */
    private void refreshList() {
        adapter.setFiles(FileUtils.listFiles(AppConfig.STORM_MUSIC_DIR));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static playing flag restores the controller state when the screen comes back while
        // audio is still running.
        if (Mp3PlayerService.playing) {
            aa_player_controller.setVisibility(View.VISIBLE);
            mPauseMedia.setVisibility(View.VISIBLE);
            mPlayMedia.setVisibility(View.GONE);
        } else {
            aa_player_controller.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audios);
        // Binding has to come before anything that touches the view fields below, and registering
        // makes the @Subscribe methods receive events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.aar_audios));

        adapter = new AudiosAdapter(this, new AudiosAdapter.AudioItemListener() {
            @Override
            public void onItemLongClick(File file) {
                String recordingPath = AudioRecorderActivity.recordingPath;
                // This is a substring test on the file name, so any file whose name occurs within
                // the active recording path is blocked.
                if (recordingPath == null || !recordingPath.contains(file.getName()))
                    showFileOptions(file);
                else
                    Toast.makeText(AudiosActivity.this, getString(R.string.com_file_using), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemClick(File file) {
                String recordingPath = AudioRecorderActivity.recordingPath;
                if (recordingPath == null || !recordingPath.contains(file.getName())) {
                    // Linear search for the tapped file. If no entry equals it, currentIndex keeps
                    // its old value, yet the file still plays.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getFile(i).equals(file)) currentIndex = i;
                    }
                    playFile(file.getAbsolutePath());
                } else
                    Toast.makeText(AudiosActivity.this, getString(R.string.com_file_using), Toast.LENGTH_SHORT).show();
            }
        });
        aa_recycler_view.setAdapter(adapter);
        aa_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        play_pause_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the play icon serves as the local play state: a tap swaps the
                // two icons and posts the Boolean matching the new state.
                if (mPlayMedia.getVisibility() == View.VISIBLE) {
                    mPauseMedia.setVisibility(View.VISIBLE);
                    mPlayMedia.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ValueHolderAlt(false));
                } else {
                    mPauseMedia.setVisibility(View.GONE);
                    mPlayMedia.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ValueHolderAlt(true));
                }
            }
        });

        mMediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek is posted only when the thumb is released, so dragging does not send a
            // stream of positions. The value is in seek-bar units, whose max is set from the track
            // duration in onEMusicPlaying.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                EventBus.getDefault().post(new ValueHolderAlt(progress));
            }
        });

        refreshList();
        Toast.makeText(this, getString(R.string.act_asl_long_press_del), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, then posts the same true value that the pause branch of the toggle
        // sends, so leaving the screen sends it once more.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new ValueHolderAlt(true));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEMusicPlaying(PlayProgressEvent mp) {
        // Each progress event forces the controller to be visible. It is hidden again once the
        // progress value equals the duration.
        aa_player_controller.setVisibility(View.VISIBLE);
        mRunTime.setText(mp.getRunTime());
        mTotalTime.setText(mp.getTotalTime());
        mMediaSeekBar.setProgress(mp.getProgress());
        mMediaSeekBar.setMax((int) mp.getDuration());
        if (mMediaSeekBar.getProgress() == (int) mp.getDuration())
            aa_player_controller.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEPlayComplete(PlaybackCompleteEvent mp) {
        // Hides the controller when playback ends, whatever the current seek position is.
        aa_player_controller.setVisibility(View.GONE);
    }

    /**
     * Shows the rename/delete chooser for one file. Each choice opens its own follow-up dialog and
     * then dismisses this one.
     */
    public void showFileOptions(File f) {
        // custom dialog
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.rename_del_layout, null);
        TextView rename = (TextView) view.findViewById(R.id.rdl_rename);
        TextView delete = (TextView) view.findViewById(R.id.rdl_delete);

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .show();
        dialog.dismiss();

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(f);
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(f);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.aapp_pre, R.id.aapp_next})
    public void onPreNextClicked(View v) {
        // Both arrow buttons share this handler and are told apart by view id. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.aapp_pre:
                skipTrack(true);
                break;
            case R.id.aapp_next:
                skipTrack(false);
                break;
            default:
                break;
        }
    }

    public void showDeleteDialog(File file) {
        // After confirmation the file is deleted and the list is reloaded so that the row
        // disappears.
        new MaterialDialog.Builder(this)
                .title(R.string.com_delete_file)
                .content(getString(R.string.com_delete) + " " + file.getName())
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FileUtils.deleteFile(file, "audios delete");
                        refreshList();
                    }
                })
                .show();
    }

    public void showRenameDialog(File file) {
        // Input must be 2 to 16 characters long. The new path is the music directory with the
        // input and ".wav" appended directly, with no separator added, and the list is reloaded
        // after the rename attempt.
        new MaterialDialog.Builder(AudiosActivity.this)
                .title(getString(R.string.com_rename) + " " + file.getName())
                .content(R.string.com_pls_input_new_name)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 16)
                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String newName = AppConfig.STORM_MUSIC_DIR + input.toString() + ".wav";
                        File newFile = new File(newName);
                        file.renameTo(newFile);
                        refreshList();
                    }
                }).show();
    }
}
