/* Stand-in for the vendor OAID service AIDL interface IAdvertisingIdService (from an OAID helper library, not served on
 * Maven Central): binder calls to the device maker's id service, numbered in declaration order from
 * FIRST_CALL_TRANSACTION. */
package com.sollalin.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IAdvertisingIdService {
        static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAdvertisingIdService ? (IAdvertisingIdService) local : new Proxy(binder);
        }

        private static class Proxy implements IAdvertisingIdService {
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
            public String getAdvertisingId() throws RemoteException {
                Parcel r = call(FIRST_CALL_TRANSACTION + 0);
                String v = r.readString();
                r.recycle();
                return v;
            }

            @Override
            public boolean isLimitAdTrackingEnabled() throws RemoteException {
                Parcel r = call(FIRST_CALL_TRANSACTION + 1);
                boolean v = r.readInt() != 0;
                r.recycle();
                return v;
            }
        }
    }
}
