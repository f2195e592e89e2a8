/*
 * Starts the device identifier SDK and stores the OAID in SdkEnvironment when the SDK reports one.
 * initOaid logs a separate message for each known result code of MdidSdkHelper.InitSdk. The value
 * arrives later, and only through oaidListener.
 */
package com.welvovio.adklein;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.welvovio.adklein.library.utils.AdLog;

/**
 * oaid帮助类
 */
public class OaidHelper {

    /**
     * oaid 回调监听类
     */
    public static IIdentifierListener oaidListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier identifierIdSupplier) {
            // The OAID is stored only if the supplier exists and reports that it is supported;
            // otherwise SdkEnvironment is left unchanged.
            if(identifierIdSupplier != null && identifierIdSupplier.isSupported()) {
                String oaid = identifierIdSupplier.getOAID();
                // 设置id
                SdkEnvironment.getInstance().setOaid(oaid);
            }
        }
    };

    public static void initOaid(Context context) {

        AdLog.debug("AdKleinSDK", "get oaid start " + System.currentTimeMillis());
        int result = MdidSdkHelper.InitSdk(context, true, oaidListener);
        AdLog.debug("AdKleinSDK", "get oaid end " + System.currentTimeMillis());
        if(result == 1008612) {
            AdLog.error("AdKleinSDK", "oaid获取失败 —— 不支持的设备");
        } else if(result == 1008613) {
            AdLog.error("AdKleinSDK", "oaid获取失败 —— 加载配置文件出错");
        } else if(result == 1008611) {
            AdLog.error("AdKleinSDK", "oaid获取失败 —— 不支持的设备厂商");
        } else if(result == 1008614) {
            AdLog.info("AdKleinSDK", "oaid获取成功 —— 执行的回调可能在工作线程");
        } else if(result == 1008615) {
            AdLog.error("AdKleinSDK", "oaid获取失败 —— 反射调用出错");
        }
        // Logged for every result code, after any specific message above.
        AdLog.info("AdKleinSDK", "oaid调用成功，等待结果");
    }
}
