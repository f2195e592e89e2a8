/*
 * Reports whether the device has a connected mobile or Wi-Fi network by asking ConnectivityManager
 * about each type in turn.
 */
package cn.beldelix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo ( ConnectivityManager.TYPE_MOBILE );
            if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
                return true;
            }
            // When mobile is absent or not connected, falls back to Wi-Fi; any exception, such as
            // from a null context, yields false.
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return netInfo !=null && netInfo.getState () == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
