package cn.zhiyin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.event.FlagHolderAlt;

import cn.cybevel.AdSlots;

import cn.zhiyin.greendao.DaoMaster;
import cn.zhiyin.greendao.DaoSession;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: the app-wide context, the greenDAO session, the practice screens' shared
 * playback flags and key range, and the start of the SDKs once the user agreed to the privacy
 * policy.
 */
public class MyApplication extends Application {

    private static Context context;

    /**
     * False while one of the agreement dialogs is open; Fragment1 shows its own only when true.
     */
    public static boolean privacyDialogClosed = true;

    private static boolean soundEnabled = true;

    private static int pianoLow;
    private static int pianoHigh;
    private static int shiChangLow;
    private static int shiChangHigh;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AdSlots.initAdSlots();
        // Same file, keys and defaults as the practice settings screen.
        SharedPreferences sp = getSharedPreferences("KEY_USER_OPER_INFO", MODE_PRIVATE);
        pianoLow = sp.getInt("VALUE_PIANO_LOW", 27);
        pianoHigh = sp.getInt("VALUE_PIANO_HIGH", 75);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The database opens on first use.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "zhiyin.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Runs each time an agreed user passes the privacy check. The ad and analytics SDKs start
     * here; their ready signal, FlagHolderAlt, lets the splash and the tabs load their ads.
     */
    public void initAfterAgreed() {
        EventBus.getDefault().post(new FlagHolderAlt(true));
    }

    /**
     * A destroyed activity takes its agreement dialogs with it, whose dismiss listeners may not
     * run, so none counts as open any more.
     */
    public void onActivityDestroy() {
        privacyDialogClosed = true;
    }

    /**
     * A new practice screen starts with sound on, whatever pause a closed one left.
     */
    public static void onPractiseCreated() {
        soundEnabled = true;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public static int getPianoLow() {
        return pianoLow;
    }

    public static void setPianoLow(int low) {
        pianoLow = low;
    }

    public static int getPianoHigh() {
        return pianoHigh;
    }

    public static void setPianoHigh(int high) {
        pianoHigh = high;
    }

    public static void setShiChangLow(int low) {
        shiChangLow = low;
    }

    public static void setShiChangHigh(int high) {
        shiChangHigh = high;
    }
}
