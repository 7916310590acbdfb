package com.velravik.sdk.netstate.callback;

import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Observer registered with NetChangeManager; told the new network type on each change.
 */
public abstract class NetChangeCallback {

    public abstract void netChangeCall(NetDetailType type);

    /**
     * Whether the callback also wants to hear that the network was lost.
     */
    public boolean isNoNetNotify() {
        return false;
    }
}
