/*
 * Carries one connectivity flag, fixed by the constructor, for subscribers to read.
 */
package cn.velmetia;

/**
 * Class NetworkReceiver 网络状态改变通知
 */

public class NetworkEvent {

    private boolean connected;

    public NetworkEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
