/*
 * Lets the user build a score by tapping a pitch list and a duration list, adding notes, rests,
 * bar lines, triplets and chords to a Composer, then redraws it on an FM_Score view and plays it
 * through a ScorePlayer. On creation two preference keys decide whether it starts a new score from
 * a stored time signature and speed, opens a named file, or restores the cache file. One
 * main-thread Handler serves two jobs: message 1 redraws the stave 100 ms after an edit, and
 * message 0 writes the score to disk and reschedules itself every 5 s while the screen is resumed.
 * Saving writes JSON, and optionally a PNG preview, on a worker thread, then shows a message and
 * closes the screen.
 */
package cn.welnonex.composition;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.BaseActivity1;
import cn.cybevel.AppConfig;
import cn.beldelix.CacheDirs;
import cn.beldelix.FileUtils;
import cn.beldelix.PrefsUtils;
import cn.tallavo.ChordSpeedDialogs;
import cn.tallavo.FileDialogs;
import cn.zhiyin.R;

import cn.beldelix.JsonUtils;
import logging.Logger;
import cn.beldelix.VersionUtils;

import compose.Composer;
import compose.NoteStyle;
import compose.NoteType;
import compose.ScoreDefaults;

import app.event.CodeHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import ro.belnebex.music_score.FM_Score;
import ro.belnebex.music_score.ScorePlayer;

public class KeyboardActivity extends BaseActivity1 {
    /**
     * Accidental modes: 0 is sharp and 1 is natural; flat is the literal 2 in setAccidentalMode
     * and onBtnClick2, and addNote treats any value other than 0 or 1 as flat.
     */
    private final int raiseMode = 0;
    private final int naturalMode = 1;
    private final int maxNoteCount = 100;
    /**
     * Static, so every instance of this activity shares it; releaseResources closes each entry on
     * a worker thread.
     */
    private static List<AssetFileDescriptor> openDescriptors = new ArrayList<>();
    private Context context;
    private Composer composition;
    private IntervalListAdapter intervalAdapter;
    private NoteListAdapter noteAdapter;
    /**
     * Stays null until refreshStave has bound the shared player to the stave, so togglePlayback
     * checks it after redrawing.
     */
    private ScorePlayer player;
    private long lastActionTime = 0;

    private final int bufferSize = 512;
    /**
     * The first refreshStave call skips the scroll step and clears this flag.
     */
    private boolean firstLoad = true;
    /**
     * Null for a new score, which makes autosaves go to the cache path; otherwise the file that
     * autosaves write back into.
     */
    private String songFileName = null;
    // Set when opening a file fails, so the autosave does not overwrite it or the cache with an empty score.
    private boolean loadFailed = false;
    /**
     * Replaced by the file's keysignature in loadCompositionJson and passed to the Composer
     * constructor in createComposition.
     */
    private String keySignature = "DO";
    @BindView(R.id.rp_keyboard_stave)
    FM_Score rp_keyboard_stave;//五线谱显示
    @BindView(R.id.rp_keyboard_panel)
    LinearLayout rp_keyboard_panel;//五线谱底部工具面板
    @BindView(R.id.rp_recycler_notes)
    RecyclerView rp_recycler_notes;//音高列表
    @BindView(R.id.rp_recycler_interval)
    RecyclerView rp_recycler_interval;//音符类型列表
    @BindView(R.id.rp_keyboard_raise)
    RelativeLayout rp_keyboard_raise;//升号模式
    @BindView(R.id.rp_keyboard_flat)
    RelativeLayout rp_keyboard_flat;//还原号模式
    @BindView(R.id.rp_keyboard_down)
    RelativeLayout rp_keyboard_down;//降号模式
    @BindView(R.id.rp_keyboard_chord)
    RelativeLayout rp_keyboard_chord;//和弦模式
    /**
     * Runs on the main thread because the Handler is created there, so the worker threads below
     * can post to it and the redraw touches the views safely.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 calls startCacheTimer, which posts message 0 again, so autosaving
                // repeats until the message is removed.
                case 0:
                    //记录缓存
                    startCacheTimer();
                    break;
                case 1:
                    // Redraw after an edit; false makes the stave scroll to its end so the newest
                    // note is visible.
                    refreshStave(false);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android refuses window features once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_keyboard);
        // Binds the annotated views, so it must precede layoutStave and the list setup, which all
        // use them.
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        context = this;
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.composition_title));
        //计算和布局五线谱位置
        layoutStave();
        // KEY14 names a file to open and KEY15 marks a cached edit; a stored value that is not a
        // String makes these casts throw.
        String songNameTemp = (String) PrefsUtils.getObject("KEY14");
        String editNameTemp = (String) PrefsUtils.getObject("KEY15");
        // Created first so the new-score branch can set its fields, which createComposition then
        // reads to build the real Composer.
        composition = new Composer();
        // A non-null KEY15 wins and reloads the cache file even when KEY14 is set; otherwise a
        // null KEY14 means a new score.
        if (editNameTemp == null) {
            if (songNameTemp == null) {//新建
                // Unboxing casts: a missing preference here throws NullPointerException.
                composition.baseLength = ((Integer) PrefsUtils.getObject("KEY11"));
                composition.denominator = ((Integer) PrefsUtils.getObject("KEY12"));
                composition.speed = ((Integer) PrefsUtils.getObject("KEY13"));
                //创建演奏五线谱
                createComposition();
            } else {//打开
                // Kept, so saveCache later overwrites this file rather than the cache file.
                songFileName = songNameTemp;
                //读取五线谱文件
                //加载读取的五线谱
                readCompositionFile(songFileName);
            }
        } else {
            //读取五线谱文件
            readCompositionFile(AppConfig.CACHE_FILE_PATH);
        }

        //初始化音高列表
        setupNoteList();
        //初始化音符类型列表
        setupIntervalList();

        // Set after loading because createComposition builds a new Composer, which would otherwise
        // lack a selected style and note type.
        composition.style = ScoreDefaults.DEFAULT_STYLE;
        composition.noteType = ScoreDefaults.DEFAULT_NOTE_TYPE;
        styleScore(rp_keyboard_stave, false);
        // Saves once right away on a worker thread and schedules the next save 5 s later.
        startCacheTimer();
        // Syncs the three accidental buttons with the field's default of naturalMode.
        setAccidentalMode(naturalMode);
    }

    //三连音组序号
    int measureIndex = 1;
    //三连音组内已加的音符数
    int barCounter = 0;

    /**
     * Builds the key by splitting the style label at its last slash and inserting the accidental
     * before it; for a label like e/5, sharp gives e#/5 and flat gives eb/5. Triplet notes carry
     * the current group number and a count of 3, and only the third note of a group schedules a
     * redraw. For example, with measureIndex 1 the three notes all carry 1, and the third resets
     * barCounter to 0 and moves measureIndex to 2.
     */
    private void addNote() {
        String key = composition.style.label;
        String base = key.substring(0, key.lastIndexOf("/"));
        String tail = key.substring(key.lastIndexOf("/") + 1);
        String keyStr;
        //升号--降号--还原
        if ( accidentalMode == naturalMode ) {
            keyStr = base + "/" + tail;
        } else if ( accidentalMode == raiseMode) {// #
            keyStr = base + "#" + "/" + tail;
        } else {// b
            keyStr = base + "b" + "/" + tail;
        }

        if (composition.noteType.triplet) {
            barCounter++;
            //加音符
            int qno = composition.getNextQno();
            composition.addKeyNote(keyStr, "" + composition.noteType.getDurationName(), "up", "", measureIndex + "", (3 + ""), "0", "0", qno + "");
            if (barCounter == 3) {
                barCounter = 0;
                measureIndex++;
                scheduleAutoSave();
            }
        } else {
            int qno = composition.getNextQno();
            // In chord mode the position number is one below the one a normal note gets; triplet
            // notes ignore chordMode.
            if ( chordMode ) {
                qno--;
            }
            // Non-triplet notes carry group 0 and an empty count, and each one schedules a redraw.
            composition.addKeyNote(keyStr, "" + composition.noteType.getDurationName(), "up", "", "0", "", "0", "0", qno + "");
            scheduleAutoSave();
        }
    }

    //和弦模式
    boolean chordMode = false;

    /**
     * Keeps its value across notes until another accidental button is pressed.
     */
    int accidentalMode = naturalMode;

    /**
     * A rest uses key R and ignores the accidental mode, chord mode and triplet grouping.
     */
    private void addRest() {
        int qno = composition.getNextQno();
        composition.addKeyNote("R", "" + composition.noteType.getDurationName(), "up", "", "0", "", "0", "0", qno + "");
        scheduleAutoSave();
    }

    //往后移动五线谱
    private void moveStaveDown() {
        // The Composer keeps the vertical offset, which createComposition takes as offset and
        // loadCompositionJson reads from adjustY, so the view is given the Composer's value rather
        // than tracking its own.
        composition.shiftAdjustY(true);
        //更新五线谱adjust属性
        rp_keyboard_stave.setAdjustY(composition.getAdjustY());
    }

    //往前移动五线谱
    private void moveStaveUp() {
        composition.shiftAdjustY(false);
        //更新五线谱adjust属性
        rp_keyboard_stave.setAdjustY(composition.getAdjustY());
    }

    //显示消息并退出页面
    private void showMessageAndExit(final String message) {
        // Posted to the UI thread because the save worker calls this, and a Toast needs the main
        // looper; the empty catch makes sure finish() is still reached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(KeyboardActivity.this, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                KeyboardActivity.this.finish();
            }
        });
    }

    //点击了Play/Stop按钮，播放或停止音符
    private void togglePlayback() {
        // Redraws first so the player is rebuilt from the current notes; player stays null until a
        // refresh has succeeded. Rebinding the score stops a running play, so its state is read first.
        boolean running = player != null && player.isRunning();
        // Passing true scrolls the stave to its start before playback begins.
        refreshStave(true);
        if (player != null) {
            if (running) {
                player.stop();
            } else {
                player.play();
            }
        }
    }

    private void createComposition() {
        // Builds a fresh Composer from the current fields; for example baseLength 3 and
        // denominator 4 give the time signature 3/4, always with a treble clef. Notes on the
        // previous object are not copied over.
        composition = new Composer(keySignature, (composition.baseLength + "/" + composition.denominator), "treble", composition.speed + "", composition.offset);
    }

    //延时刷新五线谱
    private void scheduleAutoSave() {
        // Debounce: each edit cancels the pending redraw and posts a new one, so a burst of taps
        // causes a single redraw 100 ms after the last.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 100);
    }

    private void releaseResources() {
        // Runs off the UI thread so stopping playback and closing files does not block onDestroy;
        // each close has its own try so one failure does not skip the rest.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //停止播放
                try {
                    if (player != null && player.isRunning()) {
                        player.stop();
                    }
                } catch (Exception ex) {
                }
                //关闭声音文件
                for (AssetFileDescriptor afd : openDescriptors) {
                    try {
                        afd.close();
                    } catch (Exception ex) {
                    }
                }
            }
        });
        thread.start();
    }

    @OnClick({R.id.rp_keyboard_raise, R.id.rp_keyboard_flat, R.id.rp_keyboard_down,
            R.id.rp_keyboard_rest,
            R.id.rp_keyboard_chord,
            R.id.rp_keyboard_move_up,
            R.id.rp_keyboard_move_down})
    public void onBtnClick2(View view) {
        switch (view.getId()) {
            case R.id.rp_keyboard_raise:
                setAccidentalMode(raiseMode);
                break;
            case R.id.rp_keyboard_flat:
                setAccidentalMode(naturalMode);
                break;
            case R.id.rp_keyboard_down:
                // 2 is the flat mode, the third accidental button.
                setAccidentalMode(2);
                break;
            case R.id.rp_keyboard_rest:
                addRest();
                break;
            case R.id.rp_keyboard_chord:
                // Toggles chord mode and mirrors it on the button's selected state; only addNote
                // reads it.
                chordMode = !chordMode;
                rp_keyboard_chord.setSelected(chordMode);
                break;
            case R.id.rp_keyboard_move_up:
                moveStaveUp();
                break;
            case R.id.rp_keyboard_move_down:
                moveStaveDown();
                break;
        }
    }

    /**
     * Stores any value, but only 0, 1 and 2 update the button highlights.
     */
    private void setAccidentalMode(int mode) {
        this.accidentalMode = mode;
        switch (mode) {
            case raiseMode:
                rp_keyboard_raise.setSelected(true);
                rp_keyboard_flat.setSelected(false);
                rp_keyboard_down.setSelected(false);
                break;
            case naturalMode:
                rp_keyboard_raise.setSelected(false);
                rp_keyboard_flat.setSelected(true);
                rp_keyboard_down.setSelected(false);
                break;
            case 2:
                rp_keyboard_raise.setSelected(false);
                rp_keyboard_flat.setSelected(false);
                rp_keyboard_down.setSelected(true);
                break;
        }
    }

    @OnClick({R.id.rp_keyboard_play, R.id.rp_keyboard_delete, R.id.rp_keyboard_next,
            R.id.rp_keyboard_speed})
    public void onBtnClick1(View view) {
        switch (view.getId()) {
            case R.id.rp_keyboard_play:
                //开启演奏
                togglePlayback();
                break;
            case R.id.rp_keyboard_delete:
                deleteLastNote();
                break;
            case R.id.rp_keyboard_next:
                showShortToast(getString(R.string.composition_next_note_enter));
                // Appends a bar line without scheduling a redraw, so it first shows on the next
                // redraw.
                composition.addBar();
                break;
            case R.id.rp_keyboard_speed:
                showSpeedPicker();
                break;
        }
    }

    //按底部面板高度计算五线谱大小
    private void layoutStave() {
        // post waits until the panel has been laid out so its height is known, and the extra 33 ms
        // delay comes on top of that. The stave gets the full width and the screen height minus
        // panel, action bar and a 10 px margin; for example 1920 − 400 − 168 − 10 = 1342.
        rp_keyboard_panel.post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int dimen10 = 10;
                        RelativeLayout.LayoutParams params;
                        int statusATbHeight = getActionBarHeight();
                        int draH = VersionUtils.getScreenWidth(KeyboardActivity.this);
                        int draV = VersionUtils.getScreenHeight(KeyboardActivity.this);
                        int bottomButtonH = rp_keyboard_panel.getHeight();
                        int realHeight = draV - bottomButtonH - statusATbHeight - dimen10;

                        params = new RelativeLayout.LayoutParams(draH, realHeight);
                        params.setMargins(0, 0, 0, dimen10);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rp_keyboard_stave.setLayoutParams(params);
                    }
                }, 33);
            }
        });
    }

    public Bitmap renderViewToBitmap(View view) {
        // createBitmap throws if the view has zero width or height, so the view must already be
        // laid out. The background is drawn first, or white when there is none, so the PNG is not
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    //Bitmap保存到PNG文件
    private void saveBitmapToPng(Bitmap bitmap, String fileName) {
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileName);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void showSpeedPicker() {
        // The dialog also reports a time signature, but only the speed is applied, as a string.
        ChordSpeedDialogs.showSpeedDialog(this, composition.getSpeed(), new ChordSpeedDialogs.SpeedCallback() {
            @Override
            public void onSpeedSelected(int baseLength, int denominator, int speed) {
                composition.setSpeed(speed + "");
            }
        });
    }

    private void setupIntervalList() {
        //设置音符长度按钮
        rp_recycler_interval.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        rp_recycler_interval.setHasFixedSize(true);
        intervalAdapter = new IntervalListAdapter(this);
        intervalAdapter.setListener(new IntervalListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int sel, NoteType noteType) {
                //设置当前音符类型
                composition.noteType = noteType;
            }
        });
        rp_recycler_interval.setAdapter(intervalAdapter);
        // The duration choices depend on the time signature, so this must run after the score has
        // been created or loaded.
        List<NoteType> noteTypes = ScoreDefaults.getNoteTypes(composition.baseLength, composition.denominator);
        intervalAdapter.setItems(noteTypes);
        rp_recycler_interval.scrollToPosition(6);
    }

    private void setupNoteList() {
        rp_recycler_notes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        rp_recycler_notes.setHasFixedSize(true);
        noteAdapter = new NoteListAdapter(this);
        NoteListAdapter.ItemClickListener mClickListener = new NoteListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, NoteStyle noteStyle) {
                // Tapping a pitch both selects it and adds a note with the current accidental and
                // duration.
                composition.style = noteStyle;
                addNote();
            }
        };
        noteAdapter.setOnItemClickListener(mClickListener);
        rp_recycler_notes.setAdapter(noteAdapter);

        List<NoteStyle> noteStyles = ScoreDefaults.getNoteStyles("c1");
        noteAdapter.setItems(noteStyles);
        // Starts the horizontal pitch list scrolled to position 24.
        rp_recycler_notes.scrollToPosition(24);
    }

    @OnClick({R.id.rp_keyboard_save})
    public void onSaveClick(View view) {
        // A score that isShortPhrase reports is refused before the name dialog opens.
        if (composition.isShortPhrase()) {
            Toast.makeText(this, getString(R.string.composition_save_content_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        //获取五线谱json内容
        final String json = composition.getComposeJson().toString();

        FileDialogs.showSaveDialog(this, songFileName, new FileDialogs.SaveCallback() {
            @Override
            public void onSave(final String fileName, final boolean imageToo) {
                // File writes run on a worker thread, and both the success and the failure path
                // end in showMessageAndExit, so the screen closes either way.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (songFileName != null) {
                                songFileName.equals(fileName);
                            }
                            try {//保存json五线谱文件
                                // A failed JSON write is logged and passed on, so the failure
                                // message is shown instead of the steps below.
                                FileUtils.writeFile(AppConfig.COMPOSITION_DIR + fileName + ".json", json);
                            } catch (Exception ex) {
                                Logger.logDefaultError("save song exception " + ex.toString());
                                throw ex;
                            }
                            //删除临时文件
                            saveCache(true);
                            // later autosaves (onPause) go to the saved file, not to a new cache
                            songFileName = AppConfig.COMPOSITION_DIR + fileName + ".json";
                            loadFailed = false;
                            //生成png图片文件
                            if (imageToo) {
                                //1、生成曲谱预览图片
                                File f = new File(AppConfig.COMPOS_PNG_DIR);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                //2、保存PNG文件
                                String fn = AppConfig.COMPOS_PNG_DIR + fileName + ".png";
                                // The preview is whatever the stave view currently shows.
                                final View view = rp_keyboard_stave;
                                Bitmap bitmap = renderViewToBitmap(view);
                                saveBitmapToPng(bitmap, fn);
                            }
                            //3、返回成功
                            String message = String.format(getString(R.string.composition_save_suc), AppConfig.COMPOS_PNG_DIR, fileName);
                            showMessageAndExit(message);
                        } catch (Exception ex) {
                            // Any failure, including the rethrown JSON write error, ends up here
                            // with the exception text in the message.
                            showMessageAndExit(String.format(getString(R.string.composition_save_fail), ex.toString()));
                        }
                    }
                });
                thread.start();
            }
        });

    }

    //读取乐谱
    private void readCompositionFile(String fileName) {
        // A read error is ignored and leaves the content empty, which loadCompositionJson then
        // fails to parse, marking the load as failed. Lines are joined with no separator, which
        // JSON tolerates.
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
            String text;
            while ((text = reader.readLine()) != null) {
                content.append(text);
            }
        } catch (IOException ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        //转换json为五线谱数据
        loadCompositionJson(content.toString());
    }

    //加载五线谱文件至五线谱数据
    private void loadCompositionJson(String jsonChart) {
        try {
            // The speed is stored under qno and the offset under adjustY. A missing field defaults
            // to an empty string, so parseInt throws and the catch below marks the load as failed.
            JSONObject score = new JSONObject(jsonChart);
            String speed = JsonUtils.getString(score, "qno", "");
            String offset = JsonUtils.getString(score, "adjustY", "");
            String keysignature = JsonUtils.getString(score, "keysignature", "");
            String timesignature = JsonUtils.getString(score, "timesignature", "");
            JSONArray keys = JsonUtils.getArray(score, "keys", "");

            composition.speed = Integer.parseInt(speed);
            // For example 3/4 gives baseLength 3 and denominator 4; with no slash, times[1] throws
            // and the load fails.
            String[] times = timesignature.split("/");
            composition.baseLength = Integer.parseInt(times[0]);
            composition.denominator = Integer.parseInt(times[1]);
            composition.offset = Integer.parseInt(offset);
            keySignature = keysignature;
            // Must come after the fields above are parsed, because createComposition reads them;
            // the notes are then added to the new object.
            createComposition();
            //设置各音符
            composition.setComposeKeys(keys);

            int i = keys.length() - 1;
            while (i > 0) {
                if (((JSONArray) keys.get(i)).get(0).equals("BAR")) {
                    break;
                }
                i--;
            }
            scheduleAutoSave();
        } catch (Exception ex) {
            // Blocks every later autosave so an unreadable file or cache is not replaced by an
            // empty score.
            loadFailed = true;
            showToastOnUi(getString(R.string.composition_file_error));
        }
    }

    /**
     * With false, writes the score to the open file or to the cache path, deleting the old file
     * first; with true, deletes the cache file only for a score that has never been saved.
     */
    private void saveCache(boolean deleOld) {
        //设置缓存目录
        CacheDirs.setupCacheDirs(true);
        try {
            if (!deleOld) {//写入缓存文件
                if (loadFailed) return;
                // Called before getData, whose content is what gets written; its return value is
                // not used here.
                composition.getTempComposeJson();
                String json = composition.getData().toString();
                String fileName = (songFileName == null ? AppConfig.CACHE_FILE_PATH : songFileName);
                FileUtils.deleteFile(new File(fileName), "del cacheComposition");
                FileUtils.writeFile(fileName, json);
            } else {//删除临时五线谱文件
                if (songFileName == null) {
                    FileUtils.deleteFile(new File(AppConfig.CACHE_FILE_PATH), "cacheComposition 2");
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; when called from the timer thread, other exceptions
            // are swallowed there.
            showToastOnUi(getString(R.string.composition_file_error));
        }
    }

    //定时保存五线谱乐谱
    private void startCacheTimer() {
        // Each call starts a thread that first posts the next message 0 and then saves, so the 5 s
        // loop goes on even if this save fails. Posting from that thread works because the handler
        // belongs to the main looper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.sendEmptyMessageDelayed(0, 5000);//安排下一次缓存
                    saveCache(false);
                } catch (Exception err) {
                }
            }
        });
        thread.start();
    }

    /**
     * endsWithBar is read before the removal. If the removed entry's fifth field matches the
     * current triplet group, barCounter is reset; for example, with measureIndex 2 and barCounter
     * 2, removing a note from group 2 sets barCounter to 0, so the next triplet note counts as the
     * first of its group.
     */
    private void deleteLastNote() {
        // A triplet goes as a whole group, so an open group starts again from its first note; a
        // bar goes alone.
        boolean bar = composition.endsWithBar();
        JSONArray removed = composition.removeLastNote();
        if (!bar && removed != null && String.valueOf(measureIndex).equals(removed.optString(4)))
            barCounter = 0;
        scheduleAutoSave();
    }

    /**
     * Deletes every file in the score and preview folders whose name contains songFileName, which
     * must not be null here.
     */
    private void deleteOldFiles() {
        File f = new File(AppConfig.COMPOSITION_DIR);
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File f1 : files) {
                if (f1.getName().contains(songFileName)) {//乐谱文件
                    FileUtils.deleteFile(f1, "deleteOldFile");
                }
            }
        }
        f = new File(AppConfig.COMPOS_PNG_DIR);
        files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File f1 : files) {
                if (f1.getName().contains(songFileName)) {//乐谱预览文件
                    FileUtils.deleteFile(f1, "deleteOldFile 2");
                }
            }
        }
    }

    /**
     * Rebuilds the display from the Composer's current JSON and rebinds the shared player to the
     * stave at the current speed, so playback always matches the latest edits.
     */
    private void refreshStave(boolean play) {
        //生成json 原始乐谱数据
        JSONObject composeJson = composition.getTempComposeJson();

        //更新五线谱显示
        if (composeJson != null) {
            try {
                if (rp_keyboard_stave != null) {
                    //获取五线谱adjust属值
                    rp_keyboard_stave.setAdjustY(composition.getAdjustY());
                    rp_keyboard_stave.loadJson(composeJson);
                    //设置显示播放
                    player = ScorePlayer.getInstance(getApplicationContext());
                    player.setScore(rp_keyboard_stave, composition.getSpeed());
                    player.setScoreEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On a later call, scrolls to the start before playback or to the end after an edit.
        if (!firstLoad) {
            try {
                if (play) {
                    rp_keyboard_stave.scrollToStart();
                } else {
                    rp_keyboard_stave.scrollToEnd();
                }
            } catch (Exception e) {

            }
        }

        firstLoad = false;
    }

    /**
     * Returns the stored count and saves it plus one, with values above 99 treated as 99; for
     * example 5 returns 5 and stores 6, while 150 returns 99 and stores 100.
     */
    private int incrementAlertCounter() {
        SharedPreferences spf = getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        int alertCounter = spf.getInt("VALUE_ALERT_COUNTER", 0);
        SharedPreferences.Editor editor = spf.edit();
        if (alertCounter > 99) //上限99
            alertCounter = 99;
        editor.putInt("VALUE_ALERT_COUNTER", alertCounter + 1);
        editor.apply();
        return alertCounter;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and removes all pending handler messages so no autosave or
        // redraw runs after destroy, then releases playback and files in the background.
        super.onDestroy();

        //注销EventBus
        EventBus.getDefault().unregister(this);
        //关闭所有计时器
        handler.removeCallbacksAndMessages(null);
        //释放资源
        releaseResources();
    }

    @Override
    public void onPause() {
        // Saves on the UI thread and stops the timer while hidden; a redraw that is still pending
        // is left in place.
        super.onPause();
        //保存五线谱缓存
        saveCache(false);
        //删除五线谱保存消息
        handler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        //五线谱保存
        handler.removeMessages(0);
        // Restarts the autosave loop 10 s after resuming; removing message 0 first prevents two
        // loops running at once.
        handler.sendEmptyMessageDelayed(0, 10000);
    }

    @Override
    public void onTopBarAction() {

    }

    /**
     * CodeHolder events arrive on the main thread and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStopPianoSound(CodeHolder p) {

    }
}
