/*
 * Shows a full-screen landscape keyboard of 88 key views, each paired with a PianoKey that plays a
 * raw sound resource. onCreate binds the views with ButterKnife, registers for EventBus events and
 * then builds the static keyMap from view ids. The touch handler and the static isKeyPressed both
 * read that map. A touch-down marks a key pressed and plays it through AudioController, and an up
 * or cancel clears the flag. When a CodeHolder event arrives, the sound with that code is stopped
 * two seconds later.
 */
package cn.welnonex.piano2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.welnonex.BaseActivity1;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import app.event.CodeHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPianoActivity2 extends BaseActivity1 {
    /**
     * Scroll container holding the keyboard; onCreate scrolls it once after layout so the keyboard
     * does not stay at its starting scroll position.
     */
    @BindView(R.id.pv_scroll)
    HorizontalScrollView pv_scroll;
    /**
     * Used as the position reference for that first scroll: its left and top offsets set the
     * distance.
     */
    @BindView(R.id.pv_b_43)
    TextView pv_b_43;

    /**
     * Static so isKeyPressed can be called without an activity instance; keys are layout view ids
     * and values are the key objects. It is null until the first initKeys runs, and each onCreate
     * replaces it with a new map built from the new activity's context.
     */
    private static SparseArray<PianoKey> keyMap;
    /**
     * Set to this activity in onCreate before initKeys, which passes it to every PianoKey so the
     * key can look up its sound resource.
     */
    private Context context;

    /**
     * Registers one entry for each id listed in the touch and click bindings. Each name string is
     * also the raw resource name that PianoKey resolves, so a view gets its sound only if a raw
     * resource with exactly that name exists.
     */
    private void initKeys() {
        keyMap = new SparseArray<>();
        keyMap.put(R.id.pv_w_00, new PianoKey(context, "w00"));
        keyMap.put(R.id.pv_w_01, new PianoKey(context, "w01"));
        keyMap.put(R.id.pv_b_00, new PianoKey(context, "b00"));

        keyMap.put(R.id.pv_w_10, new PianoKey(context, "w10"));
        keyMap.put(R.id.pv_w_11, new PianoKey(context, "w11"));
        keyMap.put(R.id.pv_w_12, new PianoKey(context, "w12"));
        keyMap.put(R.id.pv_w_13, new PianoKey(context, "w13"));
        keyMap.put(R.id.pv_w_14, new PianoKey(context, "w14"));
        keyMap.put(R.id.pv_w_15, new PianoKey(context, "w15"));
        keyMap.put(R.id.pv_w_16, new PianoKey(context, "w16"));
        keyMap.put(R.id.pv_b_10, new PianoKey(context, "b10"));
        keyMap.put(R.id.pv_b_11, new PianoKey(context, "b11"));
        keyMap.put(R.id.pv_b_12, new PianoKey(context, "b12"));
        keyMap.put(R.id.pv_b_13, new PianoKey(context, "b13"));
        keyMap.put(R.id.pv_b_14, new PianoKey(context, "b14"));

        keyMap.put(R.id.pv_w_20, new PianoKey(context, "w20"));
        keyMap.put(R.id.pv_w_21, new PianoKey(context, "w21"));
        keyMap.put(R.id.pv_w_22, new PianoKey(context, "w22"));
        keyMap.put(R.id.pv_w_23, new PianoKey(context, "w23"));
        keyMap.put(R.id.pv_w_24, new PianoKey(context, "w24"));
        keyMap.put(R.id.pv_w_25, new PianoKey(context, "w25"));
        keyMap.put(R.id.pv_w_26, new PianoKey(context, "w26"));
        keyMap.put(R.id.pv_b_20, new PianoKey(context, "b20"));
        keyMap.put(R.id.pv_b_21, new PianoKey(context, "b21"));
        keyMap.put(R.id.pv_b_22, new PianoKey(context, "b22"));
        keyMap.put(R.id.pv_b_23, new PianoKey(context, "b23"));
        keyMap.put(R.id.pv_b_24, new PianoKey(context, "b24"));

        keyMap.put(R.id.pv_w_30, new PianoKey(context, "w30"));
        keyMap.put(R.id.pv_w_31, new PianoKey(context, "w31"));
        keyMap.put(R.id.pv_w_32, new PianoKey(context, "w32"));
        keyMap.put(R.id.pv_w_33, new PianoKey(context, "w33"));
        keyMap.put(R.id.pv_w_34, new PianoKey(context, "w34"));
        keyMap.put(R.id.pv_w_35, new PianoKey(context, "w35"));
        keyMap.put(R.id.pv_w_36, new PianoKey(context, "w36"));
        keyMap.put(R.id.pv_b_30, new PianoKey(context, "b30"));
        keyMap.put(R.id.pv_b_31, new PianoKey(context, "b31"));
        keyMap.put(R.id.pv_b_32, new PianoKey(context, "b32"));
        keyMap.put(R.id.pv_b_33, new PianoKey(context, "b33"));
        keyMap.put(R.id.pv_b_34, new PianoKey(context, "b34"));

        keyMap.put(R.id.pv_w_40, new PianoKey(context, "w40"));
        keyMap.put(R.id.pv_w_41, new PianoKey(context, "w41"));
        keyMap.put(R.id.pv_w_42, new PianoKey(context, "w42"));
        keyMap.put(R.id.pv_w_43, new PianoKey(context, "w43"));
        keyMap.put(R.id.pv_w_44, new PianoKey(context, "w44"));
        keyMap.put(R.id.pv_w_45, new PianoKey(context, "w45"));
        keyMap.put(R.id.pv_w_46, new PianoKey(context, "w46"));
        keyMap.put(R.id.pv_b_40, new PianoKey(context, "b40"));
        keyMap.put(R.id.pv_b_41, new PianoKey(context, "b41"));
        keyMap.put(R.id.pv_b_42, new PianoKey(context, "b42"));
        keyMap.put(R.id.pv_b_43, new PianoKey(context, "b43"));
        keyMap.put(R.id.pv_b_44, new PianoKey(context, "b44"));

        keyMap.put(R.id.pv_w_50, new PianoKey(context, "w50"));
        keyMap.put(R.id.pv_w_51, new PianoKey(context, "w51"));
        keyMap.put(R.id.pv_w_52, new PianoKey(context, "w52"));
        keyMap.put(R.id.pv_w_53, new PianoKey(context, "w53"));
        keyMap.put(R.id.pv_w_54, new PianoKey(context, "w54"));
        keyMap.put(R.id.pv_w_55, new PianoKey(context, "w55"));
        keyMap.put(R.id.pv_w_56, new PianoKey(context, "w56"));
        keyMap.put(R.id.pv_b_50, new PianoKey(context, "b50"));
        keyMap.put(R.id.pv_b_51, new PianoKey(context, "b51"));
        keyMap.put(R.id.pv_b_52, new PianoKey(context, "b52"));
        keyMap.put(R.id.pv_b_53, new PianoKey(context, "b53"));
        keyMap.put(R.id.pv_b_54, new PianoKey(context, "b54"));

        keyMap.put(R.id.pv_w_60, new PianoKey(context, "w60"));
        keyMap.put(R.id.pv_w_61, new PianoKey(context, "w61"));
        keyMap.put(R.id.pv_w_62, new PianoKey(context, "w62"));
        keyMap.put(R.id.pv_w_63, new PianoKey(context, "w63"));
        keyMap.put(R.id.pv_w_64, new PianoKey(context, "w64"));
        keyMap.put(R.id.pv_w_65, new PianoKey(context, "w65"));
        keyMap.put(R.id.pv_w_66, new PianoKey(context, "w66"));
        keyMap.put(R.id.pv_b_60, new PianoKey(context, "b60"));
        keyMap.put(R.id.pv_b_61, new PianoKey(context, "b61"));
        keyMap.put(R.id.pv_b_62, new PianoKey(context, "b62"));
        keyMap.put(R.id.pv_b_63, new PianoKey(context, "b63"));
        keyMap.put(R.id.pv_b_64, new PianoKey(context, "b64"));

        keyMap.put(R.id.pv_w_70, new PianoKey(context, "w70"));
        keyMap.put(R.id.pv_w_71, new PianoKey(context, "w71"));
        keyMap.put(R.id.pv_w_72, new PianoKey(context, "w72"));
        keyMap.put(R.id.pv_w_73, new PianoKey(context, "w73"));
        keyMap.put(R.id.pv_w_74, new PianoKey(context, "w74"));
        keyMap.put(R.id.pv_w_75, new PianoKey(context, "w75"));
        keyMap.put(R.id.pv_w_76, new PianoKey(context, "w76"));
        keyMap.put(R.id.pv_b_70, new PianoKey(context, "b70"));
        keyMap.put(R.id.pv_b_71, new PianoKey(context, "b71"));
        keyMap.put(R.id.pv_b_72, new PianoKey(context, "b72"));
        keyMap.put(R.id.pv_b_73, new PianoKey(context, "b73"));
        keyMap.put(R.id.pv_b_74, new PianoKey(context, "b74"));

        // With this last key the map holds 3 + 7 × 12 + 1 = 88 entries.
        keyMap.put(R.id.pv_w_80, new PianoKey(context, "w80"));
    }

    /**
     * Reports whether the key view with this id is currently held down, as tracked by
     * handleOnTouch. An id not in the map gives false, and a call made before keyMap exists throws
     * a NullPointerException that the catch turns into false.
     */
    public static boolean isKeyPressed(int id) {
        try {
            if (keyMap.get(id) != null) {
                return keyMap.get(id).isPressed();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * ButterKnife attaches this to every key view listed. Returning false leaves the event
     * unconsumed, so the view's own touch handling, including click dispatch to onClick, still
     * runs.
     */
    @OnTouch({R.id.pv_w_00, R.id.pv_w_01, R.id.pv_b_00,
            R.id.pv_w_10, R.id.pv_w_11, R.id.pv_w_12, R.id.pv_w_13, R.id.pv_w_14, R.id.pv_w_15, R.id.pv_w_16,
            R.id.pv_b_10, R.id.pv_b_11, R.id.pv_b_12, R.id.pv_b_13, R.id.pv_b_14,
            R.id.pv_w_20, R.id.pv_w_21, R.id.pv_w_22, R.id.pv_w_23, R.id.pv_w_24, R.id.pv_w_25, R.id.pv_w_26,
            R.id.pv_b_20, R.id.pv_b_21, R.id.pv_b_22, R.id.pv_b_23, R.id.pv_b_24,
            R.id.pv_w_30, R.id.pv_w_31, R.id.pv_w_32, R.id.pv_w_33, R.id.pv_w_34, R.id.pv_w_35, R.id.pv_w_36,
            R.id.pv_b_30, R.id.pv_b_31, R.id.pv_b_32, R.id.pv_b_33, R.id.pv_b_34,
            R.id.pv_w_40, R.id.pv_w_41, R.id.pv_w_42, R.id.pv_w_43, R.id.pv_w_44, R.id.pv_w_45, R.id.pv_w_46,
            R.id.pv_b_40, R.id.pv_b_41, R.id.pv_b_42, R.id.pv_b_43, R.id.pv_b_44,
            R.id.pv_w_50, R.id.pv_w_51, R.id.pv_w_52, R.id.pv_w_53, R.id.pv_w_54, R.id.pv_w_55, R.id.pv_w_56,
            R.id.pv_b_50, R.id.pv_b_51, R.id.pv_b_52, R.id.pv_b_53, R.id.pv_b_54,
            R.id.pv_w_60, R.id.pv_w_61, R.id.pv_w_62, R.id.pv_w_63, R.id.pv_w_64, R.id.pv_w_65, R.id.pv_w_66,
            R.id.pv_b_60, R.id.pv_b_61, R.id.pv_b_62, R.id.pv_b_63, R.id.pv_b_64,
            R.id.pv_w_70, R.id.pv_w_71, R.id.pv_w_72, R.id.pv_w_73, R.id.pv_w_74, R.id.pv_w_75, R.id.pv_w_76,
            R.id.pv_b_70, R.id.pv_b_71, R.id.pv_b_72, R.id.pv_b_73, R.id.pv_b_74,
            R.id.pv_w_80})


    public boolean handleOnTouch(View v, MotionEvent event) {
        // Only DOWN, UP and CANCEL change state. MOVE is ignored; a cancelled gesture releases
        // the key like UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Every bound view id has an entry, because initKeys registers the same set of ids
            // that this binding lists.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyMap.get(v.getId()).setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                keyMap.get(v.getId()).setPressed(false);
            }

            // Sound starts only on the down event, after the pressed flag is set, so isKeyPressed
            // already returns true while play runs; release does not stop the sound here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                keyMap.get(v.getId()).play(this, v.getId());
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call and the fullscreen
        // flag come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano2);
        // Binding must follow setContentView, because the bound fields and touch listeners are
        // looked up in the inflated layout.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so CodeHolder events are delivered only while
        // the activity is alive.
        EventBus.getDefault().register(this);
        context = this;

        setTopBarButtons(false, true);
        setActionBarTitle(getString(R.string.frg2_piano));
        // The Runnable is posted with a 50 ms delay, so it runs after onCreate returns and the
        // layout has had a chance to be laid out. Before layout, getLeft and getTop are 0 and the
        // scroll would move nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls right by 4.5 times the reference key's left offset. For example, a left
                // of 200 px asks for 900 px, and the scroll view clamps that to its content width.
                pv_scroll.smoothScrollBy((int) (pv_b_43.getLeft() * 4.5), pv_b_43.getTop());
            }
        }, 50);

        // Runs after context is assigned, because every PianoKey resolves its sound through it.
        // The posted scroll above has not run yet at this point.
        initKeys();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread for each posted CodeHolder. The sound with the holder's code
     * keeps playing for 2000 ms before it is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStopPianoSound(final CodeHolder holder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The controller is fetched when the delay ends, using the application context.
                // Nothing removes this callback, so it still runs if the activity has been
                // destroyed in the meantime.
                AudioController.getInstance(getApplicationContext()).stopSound(holder.getCode());
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        // Forces landscape on every resume; the check skips the request when landscape is already
        // set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Called on every resume, so the controller is attached again after the activity returns
        // from the background.
        AudioController.attach(this);
        super.onResume();
    }

    @OnClick({R.id.pv_w_00, R.id.pv_w_01, R.id.pv_b_00,
            R.id.pv_w_10, R.id.pv_w_11, R.id.pv_w_12, R.id.pv_w_13, R.id.pv_w_14, R.id.pv_w_15, R.id.pv_w_16,
            R.id.pv_b_10, R.id.pv_b_11, R.id.pv_b_12, R.id.pv_b_13, R.id.pv_b_14,
            R.id.pv_w_20, R.id.pv_w_21, R.id.pv_w_22, R.id.pv_w_23, R.id.pv_w_24, R.id.pv_w_25, R.id.pv_w_26,
            R.id.pv_b_20, R.id.pv_b_21, R.id.pv_b_22, R.id.pv_b_23, R.id.pv_b_24,
            R.id.pv_w_30, R.id.pv_w_31, R.id.pv_w_32, R.id.pv_w_33, R.id.pv_w_34, R.id.pv_w_35, R.id.pv_w_36,
            R.id.pv_b_30, R.id.pv_b_31, R.id.pv_b_32, R.id.pv_b_33, R.id.pv_b_34,
            R.id.pv_w_40, R.id.pv_w_41, R.id.pv_w_42, R.id.pv_w_43, R.id.pv_w_44, R.id.pv_w_45, R.id.pv_w_46,
            R.id.pv_b_40, R.id.pv_b_41, R.id.pv_b_42, R.id.pv_b_43, R.id.pv_b_44,
            R.id.pv_w_50, R.id.pv_w_51, R.id.pv_w_52, R.id.pv_w_53, R.id.pv_w_54, R.id.pv_w_55, R.id.pv_w_56,
            R.id.pv_b_50, R.id.pv_b_51, R.id.pv_b_52, R.id.pv_b_53, R.id.pv_b_54,
            R.id.pv_w_60, R.id.pv_w_61, R.id.pv_w_62, R.id.pv_w_63, R.id.pv_w_64, R.id.pv_w_65, R.id.pv_w_66,
            R.id.pv_b_60, R.id.pv_b_61, R.id.pv_b_62, R.id.pv_b_63, R.id.pv_b_64,
            R.id.pv_w_70, R.id.pv_w_71, R.id.pv_w_72, R.id.pv_w_73, R.id.pv_w_74, R.id.pv_w_75, R.id.pv_w_76,
            R.id.pv_b_70, R.id.pv_b_71, R.id.pv_b_72, R.id.pv_b_73, R.id.pv_b_74,
            R.id.pv_w_80})
    public void onClick(View view) {

    }

    /**
     * SettingActivity saves its choice to shared preferences and passes nothing back; this
     * activity does not reload it on return.
     */
    @Override
    public void onTopBarAction() {
        startActivity(new Intent(this, SettingActivity.class));
    }
}
