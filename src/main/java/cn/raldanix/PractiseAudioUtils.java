/*
 * Keeps one process-wide SoundPool that has one sound loaded for each key in a fixed table of
 * KeyItem objects, and plays those sounds on request. The constructor builds the pool first, then
 * the KeyItem table, then loads each item's raw resource. Loading fills two lookups: name to raw
 * id, and raw id to pool sound id. A name is resolved through both lookups in turn. Each play
 * posts the new stream id as a CodeHolder on the default EventBus, so other code can stop that
 * stream later. stop() releases the pool and drops the singleton.
 */
package cn.raldanix;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.welnonex.piano2.KeyItem;
import app.event.CodeHolder;
import cn.zhiyin.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 声音工具类
 */

public class PractiseAudioUtils {

    /**
     * Shared by every play and stop call; it is set to null by stop(), so an instance must not be
     * used after that.
     */
    private SoundPool soundPool;
    /**
     * Maps a KeyItem's raw resource id to the sound id that SoundPool.load returned for it; a raw
     * id that was never loaded reads as 0.
     */
    private SparseIntArray keyMap;
    private Context context;
    private ExecutorService service;
    private static final int MAX_STREAM = 100;
    /**
     * Maps a KeyItem name to its raw resource id, which is then looked up in keyMap; a duplicate
     * name keeps the last item loaded.
     */
    private Map<String, Integer> nameMap;
    private static PractiseAudioUtils instance = null;
    /**
     * KeyItems keyed by view id; only read by loadAllSound.
     */
    private SparseArray<KeyItem> keyItems;

    private PractiseAudioUtils(Context context) {
        service = Executors.newCachedThreadPool();
        keyMap = new SparseIntArray();
        this.context = context;
        nameMap = new HashMap<>();
        // The order matters: loadAllSound reads both soundPool and keyItems, so the pool and the
        // table must exist before it runs.
        createSoundPool();
        initKeyItems();
        loadAllSound();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument and return the existing object until stop() clears it.
     */
    public static PractiseAudioUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (PractiseAudioUtils.class) {
                if (instance == null) {
                    instance = new PractiseAudioUtils(context);
                }
            }
        }
        return instance;
    }



    /**
     * API 21 and above use SoundPool.Builder with attributes; older devices fall back to the
     * constructor that takes a stream type.
     */
    protected void createSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        } else {
            createOldSoundPool();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(MAX_STREAM)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void createOldSoundPool() {
        // Same stream limit as the builder path, routed to the music stream; the last argument is
        // source quality 0.
        soundPool = new SoundPool(MAX_STREAM, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Takes a raw resource id, not a view id or pool sound id; the result is the stream id to pass
     * to stopSoundByRawId.
     */
    public int playSoundByRawId(int keyCode) {
        // Left and right volume 1, priority 0, loop 0 so it plays once, rate 1 for normal speed;
        // SoundPool returns 0 if nothing started.
        int streamId = soundPool.play(keyMap.get(keyCode), 1, 1, 0, 0, 1);
        EventBus.getDefault().post(new CodeHolder(streamId));
        return streamId;
    }

    public void stopSoundByRawId(int streamId) {
        soundPool.stop(streamId);
    }

    /**
     * The name must be one that loadAllSound stored; otherwise nameMap.get returns null and
     * unboxing it into int throws NullPointerException. The stream id is only reported through the
     * EventBus, not returned.
     */
    public void playSoundByRawName(String name) {
        int id = nameMap.get(name);
        int streamId = soundPool.play(keyMap.get(id), 1, 1, 0, 0, 1);
        EventBus.getDefault().post(new CodeHolder(streamId));
    }

    /**
     * SparseArray iterates in ascending view-id order, not insertion order; two items with the
     * same raw id share one keyMap entry, and the last one loaded wins.
     */
    public void loadAllSound() {
        for (int i = 0; i < keyItems.size(); i++) {
            KeyItem keyItem = keyItems.valueAt(i);
            // SoundPool.load decodes asynchronously, so the id is usable at once but a sound
            // played before decoding finishes may not be heard.
            int id = soundPool.load(context, keyItem.getSoundRawId(), 1);
            keyMap.put(keyItem.getSoundRawId(), id);
            nameMap.put(keyItem.getName(), keyItem.getSoundRawId());

        }
    }

    /**
     * After this the instance cannot play again. soundPool is null, so any later play call on it
     * dereferences null. The singleton is cleared, so the next getInstance builds a new one.
     */
    public void stop() {
        soundPool.release();
        soundPool = null;
        // Sound ids from the released pool mean nothing to a new pool, so the raw-to-sound lookup
        // is emptied.
        keyMap.clear();
        // Clears the singleton only if it is still this object, so calling stop() on an older
        // instance never drops a newer one.
        synchronized (PractiseAudioUtils.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Builds 88 entries: three single keys, then seven groups of twelve (seven "w" names and five
     * "b" names each), then one last "w" key; each maps a view id to a KeyItem created from the
     * context and its name.
     */
    private void initKeyItems() {
        keyItems = new SparseArray<>();
        keyItems.put(R.id.pv_w_00, new KeyItem(context, "w00"));
        keyItems.put(R.id.pv_w_01, new KeyItem(context, "w01"));
        keyItems.put(R.id.pv_b_00, new KeyItem(context, "b00"));
        keyItems.put(R.id.pv_w_10, new KeyItem(context, "w10"));
        keyItems.put(R.id.pv_w_11, new KeyItem(context, "w11"));
        keyItems.put(R.id.pv_w_12, new KeyItem(context, "w12"));
        keyItems.put(R.id.pv_w_13, new KeyItem(context, "w13"));
        keyItems.put(R.id.pv_w_14, new KeyItem(context, "w14"));
        keyItems.put(R.id.pv_w_15, new KeyItem(context, "w15"));
        keyItems.put(R.id.pv_w_16, new KeyItem(context, "w16"));
        keyItems.put(R.id.pv_b_10, new KeyItem(context, "b10"));
        keyItems.put(R.id.pv_b_11, new KeyItem(context, "b11"));
        keyItems.put(R.id.pv_b_12, new KeyItem(context, "b12"));
        keyItems.put(R.id.pv_b_13, new KeyItem(context, "b13"));
        keyItems.put(R.id.pv_b_14, new KeyItem(context, "b14"));
        keyItems.put(R.id.pv_w_20, new KeyItem(context, "w20"));
        keyItems.put(R.id.pv_w_21, new KeyItem(context, "w21"));
        keyItems.put(R.id.pv_w_22, new KeyItem(context, "w22"));
        keyItems.put(R.id.pv_w_23, new KeyItem(context, "w23"));
        keyItems.put(R.id.pv_w_24, new KeyItem(context, "w24"));
        keyItems.put(R.id.pv_w_25, new KeyItem(context, "w25"));
        keyItems.put(R.id.pv_w_26, new KeyItem(context, "w26"));
        keyItems.put(R.id.pv_b_20, new KeyItem(context, "b20"));
        keyItems.put(R.id.pv_b_21, new KeyItem(context, "b21"));
        keyItems.put(R.id.pv_b_22, new KeyItem(context, "b22"));
        keyItems.put(R.id.pv_b_23, new KeyItem(context, "b23"));
        keyItems.put(R.id.pv_b_24, new KeyItem(context, "b24"));
        keyItems.put(R.id.pv_w_30, new KeyItem(context, "w30"));
        keyItems.put(R.id.pv_w_31, new KeyItem(context, "w31"));
        keyItems.put(R.id.pv_w_32, new KeyItem(context, "w32"));
        keyItems.put(R.id.pv_w_33, new KeyItem(context, "w33"));
        keyItems.put(R.id.pv_w_34, new KeyItem(context, "w34"));
        keyItems.put(R.id.pv_w_35, new KeyItem(context, "w35"));
        keyItems.put(R.id.pv_w_36, new KeyItem(context, "w36"));
        keyItems.put(R.id.pv_b_30, new KeyItem(context, "b30"));
        keyItems.put(R.id.pv_b_31, new KeyItem(context, "b31"));
        keyItems.put(R.id.pv_b_32, new KeyItem(context, "b32"));
        keyItems.put(R.id.pv_b_33, new KeyItem(context, "b33"));
        keyItems.put(R.id.pv_b_34, new KeyItem(context, "b34"));
        keyItems.put(R.id.pv_w_40, new KeyItem(context, "w40"));
        keyItems.put(R.id.pv_w_41, new KeyItem(context, "w41"));
        keyItems.put(R.id.pv_w_42, new KeyItem(context, "w42"));
        keyItems.put(R.id.pv_w_43, new KeyItem(context, "w43"));
        keyItems.put(R.id.pv_w_44, new KeyItem(context, "w44"));
        keyItems.put(R.id.pv_w_45, new KeyItem(context, "w45"));
        keyItems.put(R.id.pv_w_46, new KeyItem(context, "w46"));
        keyItems.put(R.id.pv_b_40, new KeyItem(context, "b40"));
        keyItems.put(R.id.pv_b_41, new KeyItem(context, "b41"));
        keyItems.put(R.id.pv_b_42, new KeyItem(context, "b42"));
        keyItems.put(R.id.pv_b_43, new KeyItem(context, "b43"));
        keyItems.put(R.id.pv_b_44, new KeyItem(context, "b44"));
        keyItems.put(R.id.pv_w_50, new KeyItem(context, "w50"));
        keyItems.put(R.id.pv_w_51, new KeyItem(context, "w51"));
        keyItems.put(R.id.pv_w_52, new KeyItem(context, "w52"));
        keyItems.put(R.id.pv_w_53, new KeyItem(context, "w53"));
        keyItems.put(R.id.pv_w_54, new KeyItem(context, "w54"));
        keyItems.put(R.id.pv_w_55, new KeyItem(context, "w55"));
        keyItems.put(R.id.pv_w_56, new KeyItem(context, "w56"));
        keyItems.put(R.id.pv_b_50, new KeyItem(context, "b50"));
        keyItems.put(R.id.pv_b_51, new KeyItem(context, "b51"));
        keyItems.put(R.id.pv_b_52, new KeyItem(context, "b52"));
        keyItems.put(R.id.pv_b_53, new KeyItem(context, "b53"));
        keyItems.put(R.id.pv_b_54, new KeyItem(context, "b54"));
        keyItems.put(R.id.pv_w_60, new KeyItem(context, "w60"));
        keyItems.put(R.id.pv_w_61, new KeyItem(context, "w61"));
        keyItems.put(R.id.pv_w_62, new KeyItem(context, "w62"));
        keyItems.put(R.id.pv_w_63, new KeyItem(context, "w63"));
        keyItems.put(R.id.pv_w_64, new KeyItem(context, "w64"));
        keyItems.put(R.id.pv_w_65, new KeyItem(context, "w65"));
        keyItems.put(R.id.pv_w_66, new KeyItem(context, "w66"));
        keyItems.put(R.id.pv_b_60, new KeyItem(context, "b60"));
        keyItems.put(R.id.pv_b_61, new KeyItem(context, "b61"));
        keyItems.put(R.id.pv_b_62, new KeyItem(context, "b62"));
        keyItems.put(R.id.pv_b_63, new KeyItem(context, "b63"));
        keyItems.put(R.id.pv_b_64, new KeyItem(context, "b64"));
        keyItems.put(R.id.pv_w_70, new KeyItem(context, "w70"));
        keyItems.put(R.id.pv_w_71, new KeyItem(context, "w71"));
        keyItems.put(R.id.pv_w_72, new KeyItem(context, "w72"));
        keyItems.put(R.id.pv_w_73, new KeyItem(context, "w73"));
        keyItems.put(R.id.pv_w_74, new KeyItem(context, "w74"));
        keyItems.put(R.id.pv_w_75, new KeyItem(context, "w75"));
        keyItems.put(R.id.pv_w_76, new KeyItem(context, "w76"));
        keyItems.put(R.id.pv_b_70, new KeyItem(context, "b70"));
        keyItems.put(R.id.pv_b_71, new KeyItem(context, "b71"));
        keyItems.put(R.id.pv_b_72, new KeyItem(context, "b72"));
        keyItems.put(R.id.pv_b_73, new KeyItem(context, "b73"));
        keyItems.put(R.id.pv_b_74, new KeyItem(context, "b74"));
        keyItems.put(R.id.pv_w_80, new KeyItem(context, "w80"));
    }
}
