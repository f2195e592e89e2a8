/*
 * VersionUtils reads the app's own PackageInfo for its version code and name, and falls back to 0
 * and "" when the lookup fails. The screen width and height come from the given context's display
 * metrics. The dp and px conversions use Resources.getSystem(), the system density, so they need
 * no context.
 */
package cn.beldelix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * The installed version and the screen's size and density.
 */
public class VersionUtils {

    /**
     * 0 when the package can not be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * A NameNotFoundException becomes null, which the two getters turn into their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The result is rounded to the nearest whole number. For example, at density 3.0, 300 px gives
     * 100 dp.
     */
    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * For example, at density 2.625, 100 dp is 262.5, which rounds to 263 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
