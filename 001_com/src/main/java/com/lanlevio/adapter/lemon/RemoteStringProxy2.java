/*
 * Reads an identifier string from a bound service through two raw Binder transactions on the given
 * IBinder, both sent under the same interface token.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteStringProxy2 implements IdentifierService {
    @Override
    public final String getIdentifier(IBinder iBinder) throws RemoteException {
        // Transaction 1 asks whether the service is supported
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String str;
        try {
            str = AppLauncher.unusedTarget;
            obtain.writeInterfaceToken(str);
            // Flags 0 make this a blocking call that waits for the reply parcel to be filled.
            iBinder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            // A zero reply aborts with a RuntimeException before transaction 3 is sent.
            if (obtain2.readInt() == 0) {
                throw new RuntimeException("IDidAidlInterface isSupport=false");
            }
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or the
            // support check throws.
            obtain2.recycle();
            obtain.recycle();
        }
        // Transaction 3 returns the identifier string
        Parcel obtain3 = Parcel.obtain();
        Parcel obtain4 = Parcel.obtain();
        try {
            obtain3.writeInterfaceToken(str);
            iBinder.transact(3, obtain3, obtain4, 0);
            obtain4.readException();
            return obtain4.readString();
        } finally {
            obtain4.recycle();
            obtain3.recycle();
        }
    }
}
