/*
 * Lazily created singleton that maps each piano key view id to a KeyItem and builds two-way
 * lookups between key names and raw sound ids. It plays a key on a worker thread with a fresh
 * MediaPlayer. That player keeps sounding while MyPianoActivity2 reports the key view as pressed,
 * then for delayTime more milliseconds, and is then stopped and released. The constructor's order
 * matters: the maps and delayTime are set first, then the keys are registered, then the lookups
 * are filled from them. delayTime is static, so it is shared by every playback thread and by every
 * caller of setDelayTime.
 */
package cn.welnonex.piano2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.zhiyin.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 对整个钢琴按键声音的管理类，单例的实现
 * 
 */
public class PianoAudioUtils
{
    /**
     * Sleep step of the release-delay loop; the delay is counted in 10 ms steps, so T0 takes 80
     * sleeps.
     */
    public static final int T_C = 10;  // 时间量化
    public static final int T0 = 800;   // 默认时长
    public static final int T1 = 200;  // 快速时长
    public static final int T2 = 500; // 中速时长
    public static final int T3 = 2000;  // 慢速时长

    private static PianoAudioUtils   instance;
    private Context                  context;
    /**
     * Holds both white (w) and black (b) keys, keyed by their view id.
     */
    private SparseArray<KeyItem>     keyItems_white;
    private SparseIntArray           keyMap        = new SparseIntArray();

    /**
     * Name to raw id; nameMapConvert below is its inverse, so if two names resolve to the same id,
     * only the later name stays in nameMapConvert.
     */
    private Map<String, Integer>     nameMap;
    private Map<Integer, String>     nameMapConvert;
    private Map<Integer, MediaPlayer> playerMap;

    /**
     * Read by every playback thread after the key is released; changing it affects threads already
     * waiting in their delay loop.
     */
    public static int                                delayTime;

    /** 读取界面设置的音频延时时长 **/
    public static void setDelayTime(Context context)
    {
        int defaultSet = 0;
        SharedPreferences sp_message = context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        // Stored preference 0..3 selects T0..T3; e.g. 2 gives 500 ms, and any value outside 0..3
        // falls back to T0.
        defaultSet = sp_message.getInt("VALUE_MYPIANO2_SET", 0);

        switch (defaultSet)
        {
            case 0:
                delayTime = T0;
                break;
            case 1:
                delayTime = T1;
                break;
            case 2:
                delayTime = T2;
                break;
            case 3:
                delayTime = T3;
                break;
            default:
                delayTime = T0;
                break;
        }
    }

    private PianoAudioUtils(Context context)
    {
        this.context = context;
        nameMap = new HashMap<String, Integer>();
        nameMapConvert = new HashMap<>();
        playerMap = new HashMap<Integer, MediaPlayer>();
        // Runs before any playback, so delayTime is valid from the first press; calling
        // setDelayTime later updates it for all players.
        setDelayTime(context);

        // Must come before loadAllSound, which iterates keyItems_white and would fail on a null
        // array.
        initKeyItems();
        loadAllSound();
    }

    /**
     * Double-checked locking creates one instance; the context passed on later calls is ignored,
     * because the first one is kept.
     */
    public static PianoAudioUtils getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (PianoAudioUtils.class)
            {
                if (instance == null)
                    instance = new PianoAudioUtils(context);
            }
        }
        return instance;
    }

    /**
     * 按键点击的播放
     **/
    public int playSoundByRawId(int resId,int viewId)
    {
        // 取得 name 即 key ，如 w31
        String name=nameMapConvert.get(resId);
        // resId is expected to be one of the ids registered by loadAllSound; it is turned into a
        // name and back into an id with the same lookup KeyItem used.
        final int soundRawId=context.getResources().getIdentifier(name, "raw", context.getPackageName());

        // 钢琴音乐播放线程
        new Thread(new Runnable()
        {
            /**
             * 1.播放 2.等待viewId的钢琴按键松开后再延时delayTime
             * 3.结束播放并释放资源
             */
            @Override
            public void run()
            {
                // Opened on the worker thread so that resource and player setup do not block the
                // caller.
                AssetFileDescriptor file = context.getResources().openRawResourceFd(soundRawId);

                try
                {
                    // A new player per press lets several keys, or repeated presses of one key,
                    // sound at the same time.
                    MediaPlayer temp = new MediaPlayer();
                    // 设置数据源
                    temp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    // 缓冲
                    temp.prepare();

                    // 开始播放
                    temp.start();

                    // Inner try means an interrupt while waiting still reaches release and close
                    // below.
                    try
                    {
                        int time_sum = 0; // 已经过去的时间总和，单位 ms
                        // 等待按键松开
                        while (MyPianoActivity2.isKeyItemPressing(viewId))
                        {
                            // Polls every 5 ms; the note keeps sounding for as long as the
                            // activity reports this view as pressed.
                            Thread.sleep(5);
                        }

                        /** 按键松开后再延时 delayTime 毫秒 **/
                        while (time_sum < delayTime)
                        {
                            // After release, e.g. delayTime 500 gives 50 sleeps of 10 ms before
                            // the stop.
                            Thread.sleep(T_C);
                            time_sum += T_C;
                        }

                        // A short sample may already have finished during the wait, so stop is
                        // only called if it is still playing.
                        if (temp.isPlaying()) temp.stop();
                    }
                    catch (InterruptedException e)
                    {
                        // On interrupt the stop is skipped, but the player is still released just
                        // after.
                        e.printStackTrace();
                    }
                    // 完成播放后释放资源
                    temp.release();
                    // Closed after release so the descriptor stays valid for the whole time the
                    // player reads from it.
                    file.close();
                    
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }).start();

        // Returned at once, before the thread has opened or started the sound.
        return soundRawId;
    }

    public void stopSoundByRawId(int resId)
    {
    }

    /**
     * Reads no audio data; it only fills both name/id maps from the registered keys, so it must
     * run after initKeyItems.
     */
    public void loadAllSound()
    {
        for (int i = 0; i < keyItems_white.size(); i++)
        {
            KeyItem key = keyItems_white.valueAt(i);
            nameMap.put(key.getName(), key.getSoundRawId());
            nameMapConvert.put(key.getSoundRawId(), key.getName());
        }
    }

    /**
     * Only clears keyMap; players already running on their threads keep going until their own
     * delay ends.
     */
    public void stop()
    {
        keyMap.clear();
    }

    /**
     * Registers 88 keys, each under its view id: group 0 has w00, w01 and b00, groups 1 to 7 have
     * seven white and five black keys each, and w80 ends the range. Each KeyItem constructor
     * resolves its raw id here, on the thread that first calls getInstance.
     */
    private void initKeyItems()
    {
        keyItems_white = new SparseArray<>();

        // Names are "w" or "b" plus a group digit and an index digit, and each must match a raw
        // resource name.
        keyItems_white.put(R.id.pv_w_00, new KeyItem(context, "w00"));
        keyItems_white.put(R.id.pv_w_01, new KeyItem(context, "w01"));

        keyItems_white.put(R.id.pv_b_00, new KeyItem(context, "b00"));

        // Groups 1 to 7 each register white keys x0 to x6 and then black keys x0 to x4.
        keyItems_white.put(R.id.pv_w_10, new KeyItem(context, "w10"));
        keyItems_white.put(R.id.pv_w_11, new KeyItem(context, "w11"));
        keyItems_white.put(R.id.pv_w_12, new KeyItem(context, "w12"));
        keyItems_white.put(R.id.pv_w_13, new KeyItem(context, "w13"));
        keyItems_white.put(R.id.pv_w_14, new KeyItem(context, "w14"));
        keyItems_white.put(R.id.pv_w_15, new KeyItem(context, "w15"));
        keyItems_white.put(R.id.pv_w_16, new KeyItem(context, "w16"));

        keyItems_white.put(R.id.pv_b_10, new KeyItem(context, "b10"));
        keyItems_white.put(R.id.pv_b_11, new KeyItem(context, "b11"));
        keyItems_white.put(R.id.pv_b_12, new KeyItem(context, "b12"));
        keyItems_white.put(R.id.pv_b_13, new KeyItem(context, "b13"));
        keyItems_white.put(R.id.pv_b_14, new KeyItem(context, "b14"));

        keyItems_white.put(R.id.pv_w_20, new KeyItem(context, "w20"));
        keyItems_white.put(R.id.pv_w_21, new KeyItem(context, "w21"));
        keyItems_white.put(R.id.pv_w_22, new KeyItem(context, "w22"));
        keyItems_white.put(R.id.pv_w_23, new KeyItem(context, "w23"));
        keyItems_white.put(R.id.pv_w_24, new KeyItem(context, "w24"));
        keyItems_white.put(R.id.pv_w_25, new KeyItem(context, "w25"));
        keyItems_white.put(R.id.pv_w_26, new KeyItem(context, "w26"));

        keyItems_white.put(R.id.pv_b_20, new KeyItem(context, "b20"));
        keyItems_white.put(R.id.pv_b_21, new KeyItem(context, "b21"));
        keyItems_white.put(R.id.pv_b_22, new KeyItem(context, "b22"));
        keyItems_white.put(R.id.pv_b_23, new KeyItem(context, "b23"));
        keyItems_white.put(R.id.pv_b_24, new KeyItem(context, "b24"));

        keyItems_white.put(R.id.pv_w_30, new KeyItem(context, "w30"));
        keyItems_white.put(R.id.pv_w_31, new KeyItem(context, "w31"));
        keyItems_white.put(R.id.pv_w_32, new KeyItem(context, "w32"));
        keyItems_white.put(R.id.pv_w_33, new KeyItem(context, "w33"));
        keyItems_white.put(R.id.pv_w_34, new KeyItem(context, "w34"));
        keyItems_white.put(R.id.pv_w_35, new KeyItem(context, "w35"));
        keyItems_white.put(R.id.pv_w_36, new KeyItem(context, "w36"));

        keyItems_white.put(R.id.pv_b_30, new KeyItem(context, "b30"));
        keyItems_white.put(R.id.pv_b_31, new KeyItem(context, "b31"));
        keyItems_white.put(R.id.pv_b_32, new KeyItem(context, "b32"));
        keyItems_white.put(R.id.pv_b_33, new KeyItem(context, "b33"));
        keyItems_white.put(R.id.pv_b_34, new KeyItem(context, "b34"));

        keyItems_white.put(R.id.pv_w_40, new KeyItem(context, "w40"));
        keyItems_white.put(R.id.pv_w_41, new KeyItem(context, "w41"));
        keyItems_white.put(R.id.pv_w_42, new KeyItem(context, "w42"));
        keyItems_white.put(R.id.pv_w_43, new KeyItem(context, "w43"));
        keyItems_white.put(R.id.pv_w_44, new KeyItem(context, "w44"));
        keyItems_white.put(R.id.pv_w_45, new KeyItem(context, "w45"));
        keyItems_white.put(R.id.pv_w_46, new KeyItem(context, "w46"));

        keyItems_white.put(R.id.pv_b_40, new KeyItem(context, "b40"));
        keyItems_white.put(R.id.pv_b_41, new KeyItem(context, "b41"));
        keyItems_white.put(R.id.pv_b_42, new KeyItem(context, "b42"));
        keyItems_white.put(R.id.pv_b_43, new KeyItem(context, "b43"));
        keyItems_white.put(R.id.pv_b_44, new KeyItem(context, "b44"));

        keyItems_white.put(R.id.pv_w_50, new KeyItem(context, "w50"));
        keyItems_white.put(R.id.pv_w_51, new KeyItem(context, "w51"));
        keyItems_white.put(R.id.pv_w_52, new KeyItem(context, "w52"));
        keyItems_white.put(R.id.pv_w_53, new KeyItem(context, "w53"));
        keyItems_white.put(R.id.pv_w_54, new KeyItem(context, "w54"));
        keyItems_white.put(R.id.pv_w_55, new KeyItem(context, "w55"));
        keyItems_white.put(R.id.pv_w_56, new KeyItem(context, "w56"));

        keyItems_white.put(R.id.pv_b_50, new KeyItem(context, "b50"));
        keyItems_white.put(R.id.pv_b_51, new KeyItem(context, "b51"));
        keyItems_white.put(R.id.pv_b_52, new KeyItem(context, "b52"));
        keyItems_white.put(R.id.pv_b_53, new KeyItem(context, "b53"));
        keyItems_white.put(R.id.pv_b_54, new KeyItem(context, "b54"));

        keyItems_white.put(R.id.pv_w_60, new KeyItem(context, "w60"));
        keyItems_white.put(R.id.pv_w_61, new KeyItem(context, "w61"));
        keyItems_white.put(R.id.pv_w_62, new KeyItem(context, "w62"));
        keyItems_white.put(R.id.pv_w_63, new KeyItem(context, "w63"));
        keyItems_white.put(R.id.pv_w_64, new KeyItem(context, "w64"));
        keyItems_white.put(R.id.pv_w_65, new KeyItem(context, "w65"));
        keyItems_white.put(R.id.pv_w_66, new KeyItem(context, "w66"));

        keyItems_white.put(R.id.pv_b_60, new KeyItem(context, "b60"));
        keyItems_white.put(R.id.pv_b_61, new KeyItem(context, "b61"));
        keyItems_white.put(R.id.pv_b_62, new KeyItem(context, "b62"));
        keyItems_white.put(R.id.pv_b_63, new KeyItem(context, "b63"));
        keyItems_white.put(R.id.pv_b_64, new KeyItem(context, "b64"));

        keyItems_white.put(R.id.pv_w_70, new KeyItem(context, "w70"));
        keyItems_white.put(R.id.pv_w_71, new KeyItem(context, "w71"));
        keyItems_white.put(R.id.pv_w_72, new KeyItem(context, "w72"));
        keyItems_white.put(R.id.pv_w_73, new KeyItem(context, "w73"));
        keyItems_white.put(R.id.pv_w_74, new KeyItem(context, "w74"));
        keyItems_white.put(R.id.pv_w_75, new KeyItem(context, "w75"));
        keyItems_white.put(R.id.pv_w_76, new KeyItem(context, "w76"));

        keyItems_white.put(R.id.pv_b_70, new KeyItem(context, "b70"));
        keyItems_white.put(R.id.pv_b_71, new KeyItem(context, "b71"));
        keyItems_white.put(R.id.pv_b_72, new KeyItem(context, "b72"));
        keyItems_white.put(R.id.pv_b_73, new KeyItem(context, "b73"));
        keyItems_white.put(R.id.pv_b_74, new KeyItem(context, "b74"));

        // Single white key after group 7; the range has no black key after it.
        keyItems_white.put(R.id.pv_w_80, new KeyItem(context, "w80"));
    }
}
