/*
 * Lists the extracted MP3 files and plays them through Mp3PlayerService2. reloadItems scans the
 * extract folder on a background thread, but the shown list changes only when an
 * ExtractedItemListAlt event arrives. Play, pause and seek requests go out on the EventBus as
 * ValueHolder values. AltPlayProgressEvent and AltPlaybackCompleteEvent drive the controller bar.
 * The same EExtractResult success that ExtractTab1 handles makes this tab rescan, and rename or
 * delete rescan too.
 */
package cn.welnonex.exctractor;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velmetia.EExtractResult;
import cn.beldelix.FileUtils;
import cn.widget.MyItemDivider;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.event.ExtractedItemListAlt;
import app.event.AltPlayProgressEvent;
import app.event.AltPlaybackCompleteEvent;
import app.event.ValueHolder;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频列表
 */

public class ExtractTab2 extends Fragment {

    @BindView(R.id.aet2_recycler)
    RecyclerView aet_recycler;

    private ExtractAdapter2 adapter;
    /**
     * Last list received in onEAudioListUpdate, which the rename check scans; it starts empty
     * rather than null.
     */
    private ArrayList<AudioFileInfo> items = new ArrayList<>();
    @BindView(R.id.run_time)
    TextView mRunTime;
    @BindView(R.id.img_play_btn)
    View mPlayMedia;
    @BindView(R.id.pause)
    View mPauseMedia;
    @BindView(R.id.play_pause_layout)
    FrameLayout play_pause_layout;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.media_seekbar)
    SeekBar mMediaSeekBar;
    @BindView(R.id.aa_player_controller)
    View aa_player_controller;
    @BindView(R.id.aapp_next)
    ImageView aapp_next;
    @BindView(R.id.aapp_pre)
    ImageView aapp_pre;

    /**
     * Adapter position of the track last started from this tab; previous and next step from it.
     */
    private int currentIndex = 0;

    /**
     * Stops the other MP3 service, then starts Mp3PlayerService2 with the path in the mp3Path
     * extra and shows the pause button right away.
     */
    private void playFile(String path) {
        //stop currently playing
        getActivity().stopService(new Intent(getActivity(), Mp3PlayerService.class));

        Intent intent = new Intent(getActivity(), Mp3PlayerService2.class);
        intent.putExtra("mp3Path", path);
        getActivity().startService(intent);
        mPauseMedia.setVisibility(View.VISIBLE);
        mPlayMedia.setVisibility(View.GONE);
    }

    /**
     * Steps to the neighbouring row and plays it, stopping at both ends with a toast instead of
     * wrapping. With 3 rows and currentIndex 2, next makes it 3, which is past the last index 2,
     * so it is reset to 2, the toast shows and nothing plays.
     */
    private void playNeighbor(boolean isPrev) {
        // Rows deleted since the last play can leave the index past the list's end.
        if (currentIndex > adapter.getItemCount()) currentIndex = adapter.getItemCount();
        if (isPrev) {
            --currentIndex;
            if (currentIndex < 0) {
                currentIndex = 0;
                Toast.makeText(getActivity(), getString(R.string.extract_first_item), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            ++currentIndex;
            if (currentIndex > adapter.getItemCount() - 1) {
                currentIndex = adapter.getItemCount() - 1;
                Toast.makeText(getActivity(), getString(R.string.extract_last_item), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //Play
        AudioFileInfo info = adapter.getItem(currentIndex);
        playFile(info.getPath());
    }

    /**
     * Each reload replaces this with a new scanner.
     */
    private AudioFileScanner worker;

    /**
     * The scan runs off the UI thread and returns nothing here; the list changes only in
     * onEAudioListUpdate.
     */
    private void reloadItems() {
        worker = new AudioFileScanner(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                worker.scan();//scan extract folder
            }
        }).start();
    }

    /**
     * Registers on the bus only once, starts the first scan, then wires the controls and the
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_extractor_tab2, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //scan
        reloadItems();

        //play/pause toggle
        play_pause_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible button tells the current state. When play shows, ValueHolder(false)
                // is posted; otherwise ValueHolder(true) is posted. This class has no subscriber
                // for ValueHolder.
                if (mPlayMedia.getVisibility() == View.VISIBLE) {
                    //will play .
                    mPauseMedia.setVisibility(View.VISIBLE);
                    mPlayMedia.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ValueHolder(false));//play
                } else {
                    //will pause
                    mPauseMedia.setVisibility(View.GONE);
                    mPlayMedia.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ValueHolder(true));//pause
                }

            }
        });

        //drag listener
        mMediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only the final position after a drag is sent, as a ValueHolder holding the int
            // progress; changes made during the drag are not sent.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                EventBus.getDefault().post(new ValueHolder(progress));//drag

            }
        });


        adapter = new ExtractAdapter2(getActivity(), new ExtractAdapter2.Tab2Listener() {
            @Override
            public void onItemClick(AudioFileInfo info, int index) {
                currentIndex = index;
                playFile(info.getPath());
            }

            @Override
            public void onItemLongClick(AudioFileInfo info, int index) {
                showItemMenu(info, index);
            }

            // This list offers no conversion, so the click does nothing.
            @Override
            public void onConvertClick(AudioFileInfo info, int index) {
            }
        });

        aet_recycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        aet_recycler.setLayoutManager(layoutManager);

        aet_recycler.addItemDecoration(new MyItemDivider(getActivity()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEAudioListUpdate(ExtractedItemListAlt result) {
        items = result.getItems();
        adapter.setItems(items);
    }


    /**
     * Rescans when an extraction succeeds so the new MP3 appears; progress and failure events are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEExtractResult(EExtractResult result) {
        if (result.getResult() == EExtractResult.RESULT.SUCCESS) {
            //reload file list
            reloadItems();
        }
    }

    /**
     * Music is playing ui updating
     *
     * @param event as named.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEMusicPlaying2(AltPlayProgressEvent event) {
        aa_player_controller.setVisibility(View.VISIBLE);
        mRunTime.setText(event.getRunTime());
        mTotalTime.setText(event.getTotalTime());
        mMediaSeekBar.setProgress(event.getProgress());
        mMediaSeekBar.setMax((int) event.getDuration());

        // The bar hides when the progress equals the duration exactly, for example progress 180000
        // of duration 180000.
        if (mMediaSeekBar.getProgress() == (int) event.getDuration()) {
            //All over
            aa_player_controller.setVisibility(View.GONE);
        }
    }

    /**
     * Music play complete ui updating
     *
     * @param event as named.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEPlayComplete2(final AltPlaybackCompleteEvent event) {
        aa_player_controller.setVisibility(View.GONE);
    }

    /**
     * Both arrow buttons share this handler; the view id picks the direction.
     */
    @OnClick({R.id.aapp_next, R.id.aapp_pre})
    public void onPreNextClicked(View view) {
        switch (view.getId()) {
            case R.id.aapp_pre:
                //previous
                playNeighbor(true);
                break;
            case R.id.aapp_next:
                //next
                playNeighbor(false);
                break;
        }
    }

    /**
     * On resume, the controller follows Mp3PlayerService2's static playing flag rather than past
     * events; when playing, the pause button is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Mp3PlayerService2.playing) {
            //UI updating
            aa_player_controller.setVisibility(View.VISIBLE);
            mPauseMedia.setVisibility(View.VISIBLE);
            mPlayMedia.setVisibility(View.GONE);
        } else {
            aa_player_controller.setVisibility(View.GONE);
        }
    }

    /**
     * Same confirm-then-delete flow as the video tab, but the reload rescans the extract folder
     * instead of touching the database.
     */
    public void showDeleteDialog(AudioFileInfo item) {
        //delete the physical file after confirmation
        new MaterialDialog.Builder(getActivity())
                .title(R.string.com_delete)
                .content(item.getName() + ", " + getActivity().getResources().getString(R.string.extract_delete_forever))
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //delete physical file
                        File file = new File(item.getPath());
                        if (file.exists()) {
                            FileUtils.deleteFile(file, "showDeleteDialog 2");
                            //reset list
                            reloadItems();
                        }
                    }
                })
                .show();
    }

    /**
     * Same rule as the video tab: 2 to 16 characters, refused when any name in items contains the
     * input, and folder and extension kept. The old name must contain a '.'.
     */
    public void showRenameDialog(AudioFileInfo item) {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.com_rename) + ":" + item.getName())
                .content(R.string.com_pls_input_new_name)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 16)

                .positiveText(R.string.com_confirm)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        //check existence
                        //just physical file

                        File file = new File(item.getPath());
                        if (file.exists()) {
                            //refuse names already used by the list
                            for (AudioFileInfo fileInfo : items) {
                                if (fileInfo.getName().contains(input.toString())) {
                                    Toast.makeText(getActivity(), getString(R.string.extract_name_exist), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            String filePath = item.getPath();
                            String rootPath = filePath.substring(0, filePath.lastIndexOf(File.separator)) + File.separator;
                            String fileExt = item.getName().substring(item.getName().lastIndexOf('.'), item.getName().length());
                            //noinspection ConstantConditions
                            String newPath = rootPath + input + fileExt;


                            //rename physical file
                            file.renameTo(new File(newPath));
                            //reload the list
                            reloadItems();
                        }
                    }
                })
                .show();
    }

    /**
     * Menu with rename and delete; each choice opens its dialog and closes the menu.
     */
    public void showItemMenu(AudioFileInfo item, int itemIndex) {
        //show dialog window
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.rename_del_layout, null);
        final TextView rdl_rename = (TextView) view.findViewById(R.id.rdl_rename);//rename
        TextView rdl_delete = (TextView) view.findViewById(R.id.rdl_delete);//delete

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .show();
        dialog.dismiss();

        rdl_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(item);
                dialog.dismiss();
            }
        });

        rdl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(item);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
