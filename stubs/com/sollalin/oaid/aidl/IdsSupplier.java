/* Stand-in for the vendor OAID service AIDL interface IdsSupplier (from an OAID helper library, not served on
 * Maven Central): binder calls to the device maker's id service, numbered in declaration order from
 * FIRST_CALL_TRANSACTION; the single-letter names are those of the minified library (c = getOAID,
 * e = isSupported). */
package com.sollalin.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {
    boolean e() throws RemoteException;

    String c() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IdsSupplier {
        static final String DESCRIPTOR = "com.android.creator.IdsSupplier";

        public static IdsSupplier a(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IdsSupplier ? (IdsSupplier) local : new Proxy(binder);
        }

        private static class Proxy implements IdsSupplier {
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
            public boolean e() throws RemoteException {
                Parcel r = call(FIRST_CALL_TRANSACTION + 0);
                boolean v = r.readInt() != 0;
                r.recycle();
                return v;
            }

            @Override
            public String c() throws RemoteException {
                Parcel r = call(FIRST_CALL_TRANSACTION + 1);
                String v = r.readString();
                r.recycle();
                return v;
            }
        }
    }
}
