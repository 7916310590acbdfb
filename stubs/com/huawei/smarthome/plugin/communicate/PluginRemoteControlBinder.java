/* Stand-in for the Huawei smart home plugin SDK's PluginRemoteControlBinder (vendor, not served on
 * Maven Central): the binder a plugin service returns from onBind; the host calls call() on it. */
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.RemoteException;

public abstract class PluginRemoteControlBinder extends Binder {
    public abstract void call(String paramJsonString, IRemoteControlCallback callback) throws RemoteException;
}
