/* Stand-in for the Huawei smart home host's AIDL IHostRemoteControlInterface (vendor, not served on
 * Maven Central): the host service a plugin binds to. Only an in-process binder is understood
 * (asInterface gives null for any other), since the host app is not part of this program. */
package com.huawei.smarthome.plugin.communicate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHostRemoteControlInterface extends IInterface {
    void callV2(String param, IRemoteControlCallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IHostRemoteControlInterface {
        static final String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHostRemoteControlInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHostRemoteControlInterface ? (IHostRemoteControlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
