/*
 * Process-wide singleton that changes an activity's window: it sets or clears fullscreen, keeps
 * the screen on, and flips between portrait and landscape. Each method acts only on the Activity
 * passed in. The Context stored at creation is not used by these methods.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.WindowManager;

/**
 * 屏幕管理类，封装屏幕操作方法
 */
public class ScreenManager {
    private static ScreenManager instance;
    private Context context;

    private static final String TAG = "ScreenManager";

    private ScreenManager(Context context){
        this.context = context;
    }

    /**
     * Only the first call's context is kept, and contexts passed on later calls are ignored.
     */
    public static ScreenManager getInstance(Context context) {
        if(instance == null){
            synchronized (ScreenManager.class){
                if(instance == null){
                    instance = new ScreenManager(context);
                }
            }
        }
        return instance;
    }

    public void disableFullscreen(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Clears just the fullscreen bit with AND NOT and leaves all other window flags as they
        // were.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        // Clearing FLAG_LAYOUT_NO_LIMITS undoes the second flag that enableFullscreen adds.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public void keepScreenOn(Activity activity) {
        // Nothing in this class clears this flag, so it stays set on that window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    public void enableFullscreen(Activity activity) {

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 切换屏幕方向
     */
    public void switchOrientation(Activity activity){

        Log.d(TAG, "[switchOrientation]");

        // Any requested orientation other than exact landscape, including unspecified or sensor
        // modes, switches to landscape. Only landscape goes back to portrait.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void toggleFullscreen(Activity activity) {
        // Checks the fullscreen bit in the current attributes. If it is set, the bit is cleared;
        // otherwise enableFullscreen sets it, so two calls in a row restore the starting state.
        boolean enableFullScreen = ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 );
        if(enableFullScreen){
            disableFullscreen(activity);
        }else{
            enableFullscreen(activity);
        }
    }
}
