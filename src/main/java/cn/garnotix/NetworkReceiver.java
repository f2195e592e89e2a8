package cn.garnotix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.beldelix.NetworkChecker;

import cn.velmetia.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns connectivity broadcasts into NetworkEvent objects, but only for the connected state.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean netState = NetworkChecker.isNetworkConnected(context);

        // Only a connected state builds a NetworkEvent, so its flag is always true and losing the
        // network goes unreported.
        if (netState==true) {
            EventBus.getDefault().post(new NetworkEvent(netState));
        }
    }
}
