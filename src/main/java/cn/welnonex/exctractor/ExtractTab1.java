/*
 * Lists the device's videos and lets the user play, rename, delete or convert each one to an MP3
 * in the extract folder. loadItems scans the media store on a worker thread, syncs the rows into
 * the greenDAO FileItemDao table and hands the filtered rows to ExtractAdapter1 on the UI thread.
 * A convert click passes permission, queue and file checks, then extractItem picks a free output
 * name and enqueues the job with ExtractTaskManager. Progress and outcome come back as
 * EExtractResult events on the main thread. Those events update the row whose adapter position
 * extractItem stored in the item's status field.
 */
package cn.welnonex.exctractor;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raldanix.basehelper.BasePractiseActivity;
import cn.velmetia.EExtractResult;
import cn.cybevel.AppConfig;
import cn.beldelix.FileUtils;
import cn.beldelix.PrefsUtils;
import cn.widget.MyItemDivider;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;
import cn.zhiyin.greendao.FileItemDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import event.ConvertCompleteEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 从视频文件中，提取音频文件...
 */

public class ExtractTab1 extends Fragment {
    /**
     * Both view fields are filled by ButterKnife.bind in onCreateView and are used only after that
     * call.
     */
    @BindView(R.id.aet_recycler)
    RecyclerView aet_recycler;
    /**
     * Loading text that stays visible until the first load hands its list to the adapter.
     */
    @BindView(R.id.aet_fab_loading)
    TextView aet_fab_loading;

    private ExtractAdapter1 adapter;

    /**
     * Threshold that loadItems compares against each item's size, not its duration; with the value
     * 1, only entries whose size is above 1 are shown.
     */
    private long minDuration = 1;

    /**
     * items holds every database row from the last load and is the list the rename check scans; it
     * is null until a load reaches the database step. filteredItems is the subset shown by the
     * adapter, and each load clears and refills that same list.
     */
    private ArrayList<AudioFileInfo> items, filteredItems = new ArrayList<>();
    private FileItemDao fileItemDao;//数据库

    private boolean pendingRefresh = false;

    /**
     * Listed by extractItem to detect name clashes. The output path is built by appending the file
     * name to the same AppConfig.EXTRACT_MP3_DIR string, so that string must end with a separator.
     */
    File outputDir = new File(AppConfig.EXTRACT_MP3_DIR);

    /**
     * Runs one extraction at a time: while the task manager reports a running job, it only shows a
     * busy toast. Otherwise it marks the row as waiting and stores the row's position in the
     * item's status, which is how onEExtractResult finds the row again.
     */
    private void extractItem(AudioFileInfo item, int position) {
        if (ExtractTaskManager.getInstance(getActivity()).isRunning()) {
            Toast.makeText(getActivity(), getString(R.string.extract_busy), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getActivity(), getString(R.string.extract_start), Toast.LENGTH_SHORT).show();
        //标记处理中...
        adapter.markWaiting(position);
        item.setStatus(position);

        // The output name swaps the extension for .mp3, so "clip.mp4" becomes "clip.mp3". A name
        // with no dot, or whose only dot is the first character, is kept unchanged and gets no
        // .mp3 added.
        String mp3Name = item.getName().lastIndexOf('.') > 0 ? item.getName().substring(0, item.getName().lastIndexOf('.')) + ".mp3" : item.getName();
        // listFiles returns null when the folder is missing or unreadable, and then no clash check
        // is done.
        File[] files = outputDir.listFiles();
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().equals(mp3Name)) {
                    // On a clash, a random number from 0 to 99 is appended to the base name, for
                    // example "clip42.mp3".
                    mp3Name = (item.getName().lastIndexOf('.') > 0 ? item.getName().substring(0, item.getName().lastIndexOf('.')) : item.getName()) + new Random().nextInt(100) + ".mp3";
                    Toast.makeText(getActivity(), getString(R.string.extract_alert_name_same), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        //转换文件
        String cmdString = "-i " + item.getPath() + " " + AppConfig.EXTRACT_MP3_DIR + mp3Name;
        //paths are passed as single arguments so that spaces in them are kept
        String[] command = {"-i", item.getPath(), AppConfig.EXTRACT_MP3_DIR + mp3Name};

        ExtractTaskManager.getInstance(getActivity()).enqueue(command, cmdString, item);


    }

    /**
     * Joins fixed text, the value of BasePractiseActivity.getFixedKey() and more fixed text,
     * separated by single spaces.
     */
    public static String getKeyString() {
        return "328 " + BasePractiseActivity.getFixedKey() + " 9564";
    }

    public static String getMarker() {
        return "ThisIs";
    }

    /**
     * Registers on the bus only if not already registered, so a recreated view does not register
     * twice; the registration is undone in onDestroy, not when the view goes away. The DAO is set
     * before loadItems because its worker thread reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_extractor_tab1, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //initialize view
        adapter = new ExtractAdapter1(getActivity(), new ExtractAdapter1.Tab1Listener() {
            // Opening a video needs ExtractorActivity's permission flag and an existing file. Both
            // MP3 services are stopped so their audio does not overlap the video.
            @Override
            public void onItemClick(AudioFileInfo info, int index) {
                //Play video
                if (!ExtractorActivity.permissionGranted) {
                    Toast.makeText(getContext(), getString(R.string.extract_no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                String filePath = info.getPath();
                File mp3File = new File(filePath);
                if (!mp3File.exists()) {
                    Toast.makeText(getContext(), getString(R.string.com_file_not_exists), Toast.LENGTH_SHORT).show();
                    return;
                }

                //Play newly, stop older ones
                getActivity().stopService(new Intent(getActivity(), Mp3PlayerService.class));
                getActivity().stopService(new Intent(getActivity(), Mp3PlayerService2.class));

                // The player activity gets the path through preferences under KEY6, not as an
                // intent extra.
                PrefsUtils.put("KEY6", info.getPath());//hand the video path to the player
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                startActivity(intent);
            }

            // The long-press menu opens only when the permission flag is set.
            @Override
            public void onItemLongClick(AudioFileInfo info, int index) {
                if (!ExtractorActivity.permissionGranted) {
                    Toast.makeText(getContext(), getString(R.string.extract_no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                //show the rename/del dialog
                showItemMenu(info, index);
            }


            // Checks run in order: permission, already queued (ignored silently), then the source
            // file must exist. An item marked selected, which onEExtractResult sets after a
            // successful extraction, asks for confirmation before converting again.
            @Override
            public void onConvertClick(AudioFileInfo info, int index) {
                if (!ExtractorActivity.permissionGranted) {
                    Toast.makeText(getContext(), getString(R.string.extract_no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                //check if already queued
                if (ExtractTaskManager.getInstance(getActivity()).isQueued(info)) {
                    return;
                }

                String filePath = info.getPath();
                File mp3File = new File(filePath);
                if (!mp3File.exists()) {
                    Toast.makeText(getContext(), getString(R.string.com_file_not_exists), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (info.isSelected()) {
                    showExtractConfirm(info, index);
                } else {
                    extractItem(info, index);
                }
            }
        });
        aet_recycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        aet_recycler.setLayoutManager(layoutManager);


        aet_recycler.addItemDecoration(new MyItemDivider(getActivity()));
        // Must be set before loadItems runs, because its background thread queries this DAO.
        fileItemDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getFileItemDao();
        //file loading, from external source
        loadItems();
        return view;
    }

    /**
     * After unregistering, extraction events no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEConvertComplete(ConvertCompleteEvent event) {
        if (pendingRefresh) {
            pendingRefresh = false;
            Toast.makeText(getActivity(), getString(R.string.extract_refresh_alert), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The row to update is the position that extractItem stored in the item's status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEExtractResult(EExtractResult result) {
        if (result.getResult() == EExtractResult.RESULT.PROGRESS) {
            // Progress is shown only for items with a positive duration; a count of 37 sets the
            // row label to "37%".
            if (result.getItem().getDuration() > 0) {
                String tag = result.getCount() + "%";
                adapter.renameItem(result.getItem().getStatus(), tag);
            }
        } else if (result.getResult() == EExtractResult.RESULT.SUCCESS) {
            Toast.makeText(getActivity(), getString(R.string.extract_success), Toast.LENGTH_SHORT).show();
            // On success the progress tag is cleared and the item is marked selected, which later
            // makes onConvertClick ask before extracting again. The change is saved to the
            // database, so the next loadItems keeps it.
            AudioFileInfo info = result.getItem();
            info.setTag("");
            info.setSelected(true);
            fileItemDao.update(info);
            adapter.markExtracted(result.getItem().getStatus());
        } else {
            Toast.makeText(getActivity(), getString(R.string.extract_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans the videos of the media store, syncs them into the database
     * and shows the named entries larger than {@code minDuration}.
     */
    public void loadItems() {
        // All scanning and database work runs on a plain background thread. Only the toasts and
        // the adapter update are posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //scan video folder
                try {
                    ContentResolver mResolver = getActivity().getContentResolver();
                    Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//all video files on external storage

                    Cursor cursor = null;
                    try {
                        // If the query throws, a toast is shown and the load ends, so the loading
                        // text stays visible.
                        cursor = mResolver.query(queryUri, null, null, null, null);
                    } catch (Exception ex) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getString(R.string.extract_per_alert), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }

                    ArrayList<AudioFileInfo> videoList = new ArrayList<>();
                    // moveToFirst is false for an empty result, which gives an empty video list.
                    if (cursor != null && cursor.moveToFirst()) {
                        // Duration uses getColumnIndex, while path and name use the throwing
                        // variant. A missing path or name column therefore ends the whole load in
                        // the outer catch.
                        int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);//时间
                        int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);//path
                        int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);//name

                        while (true) {
                            long duration = cursor.getLong(durationIndex);

                            String filePath = cursor.getString(pathIndex);
                            File file = new File(filePath);
                            // Size is read from disk; File.length gives 0 for a path that does not
                            // exist.
                            long length = file.length();
                            String fileName = cursor.getString(nameIndex);
                            videoList.add(new AudioFileInfo(fileName, filePath, length, duration));

                            if (!cursor.moveToNext())
                                break;
                        }

                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    //merge into database
                    items = (ArrayList<AudioFileInfo>) fileItemDao.queryBuilder().list();
                    for (AudioFileInfo item : items) {
                        if (!(new File(item.getPath()).exists())) {
                            //remove non exist path

                            fileItemDao.delete(item);
                        }
                    }


                    for (AudioFileInfo videoItem : videoList) {
                        //look the path up, insert when it is new
                        AudioFileInfo result = fileItemDao.queryBuilder().where(FileItemDao.Properties.Path.eq(videoItem.getPath())).unique();
                        if (null == result) {
                            fileItemDao.insert(videoItem);
                        }
                    }

                    //now video folder is stored in db
                    items = (ArrayList<AudioFileInfo>) fileItemDao.queryBuilder().list();

                    filteredItems.clear();
                    //only named items over minDuration
                    for (AudioFileInfo item : items) {
                        // Kept rows have a size above minDuration and a non-empty name; with
                        // minDuration 1, a 0-byte entry, such as a missing file, is dropped.
                        if (item.getSize() > minDuration) {
                            if (null != item.getName() && !item.getName().equals(""))
                                filteredItems.add(item);
                        }
                    }


                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter receives the same filteredItems instance on every load.
                            aet_fab_loading.setVisibility(View.GONE);
                            adapter.setItems(filteredItems);
                        }
                    });

                } catch (Exception ex) {

                }
            }
        }).start();

    }

    /**
     * The file is deleted and the list reloaded only if it still exists. The reload then removes
     * its database row because the path is gone.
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
                            FileUtils.deleteFile(file, "showDeleteDialog");
                            //reset list
                            loadItems();
                        }
                    }
                })
                .show();
    }

    /**
     * Shown before re-extracting an item already marked as extracted. Confirming calls extractItem
     * with the same row index, so the busy check still applies.
     */
    public void showExtractConfirm(AudioFileInfo item, int index) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.com_alert_title)
                .content(getString(R.string.extract_alert))
                .positiveText(R.string.com_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        extractItem(item, index);
                    }
                })
                .show();
    }

    /**
     * The dialog accepts 2 to 16 characters. The new name keeps the folder and extension of the
     * old one: "/sdcard/Movies/clip.mp4" with input "Trip" becomes "/sdcard/Movies/Trip.mp4".
     * Nothing happens if the file is already gone.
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
                                // The input is refused when any listed name contains it as a
                                // substring; for example, "Trip" is refused if "Trip2.mp4" is
                                // listed.
                                if (fileInfo.getName().contains(input.toString())) {
                                    Toast.makeText(getActivity(), getString(R.string.extract_name_exist), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            String filePath = item.getPath();
                            String rootPath = filePath.substring(0, filePath.lastIndexOf(File.separator)) + File.separator;

                            // The extension comes from the display name, which must contain a '.';
                            // otherwise lastIndexOf gives -1 and substring throws.
                            String fileExt = item.getName().substring(item.getName().lastIndexOf('.'), item.getName().length());
                            //noinspection ConstantConditions
                            String newPath = rootPath + input + fileExt;


                            //rename physical file
                            file.renameTo(new File(newPath));
                            //reload the list, which also resyncs the database
                            loadItems();
                        }
                    }
                })
                .show();

    }

    /**
     * Builds a menu from the rename/delete layout; each choice opens its own dialog and closes the
     * menu.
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
