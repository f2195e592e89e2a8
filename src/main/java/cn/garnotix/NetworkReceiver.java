package cn.garnotix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.beldelix.NetworkChecker;

import app.event.FlagHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns connectivity broadcasts into FlagHolder events, which the web pages wait for, but only for
 * the connected state.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean netState = NetworkChecker.isNetworkConnected(context);

        // Only a connected state builds a FlagHolder, so its flag is always true and losing the
        // network goes unreported.
        if (netState==true) {
            EventBus.getDefault().post(new FlagHolder(netState));
        }
    }
}
