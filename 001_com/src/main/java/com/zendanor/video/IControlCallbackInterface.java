package com.zendanor.video;

import android.os.IInterface;

/**
 * Binder callback that a remote control client registers with the plugin's control service
 * (kept in a RemoteCallbackList).
 */
public interface IControlCallbackInterface extends IInterface {
}
