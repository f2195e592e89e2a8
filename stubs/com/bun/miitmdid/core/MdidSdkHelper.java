// Stand-in for the MSA OAID device-id SDK: the device is not supported, so no id is handed out.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /**
     * Tells the listener "not supported", with no id supplier, and returns 1008612, the code that
     * OaidHelper reads as an unsupported device.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 1008612;
    }
}
