/* Stand-in for the Huawei smart home plugin SDK's AIDL IRemoteControlCallback (vendor, not served on
 * Maven Central): binder callback for results of host/plugin calls. */
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteControlCallback extends IInterface {
    void onSuccess(int resultCode, String msg, String value) throws RemoteException;

    void onFailure(int resultCode, String msg, String value) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteControlCallback {
        static final String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IRemoteControlCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
