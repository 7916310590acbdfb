/* Stand-in for the vendor OAID service AIDL interface IDeviceIdService (from an OAID helper library, not served on
 * Maven Central): binder calls to the device maker's id service, numbered in declaration order from
 * FIRST_CALL_TRANSACTION. */
package com.sollalin.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String getOaid() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IDeviceIdService {
        static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceIdService ? (IDeviceIdService) local : new Proxy(binder);
        }

        private static class Proxy implements IDeviceIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel r = call(FIRST_CALL_TRANSACTION + 0);
                String v = r.readString();
                r.recycle();
                return v;
            }
        }
    }
}
