/*
 * Reads an id over Binder in two transactions against MsaIdService.DESCRIPTOR. Code 1 returns an
 * int support flag, and only if that flag is non-zero does code 3 run and return the id string.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OaidServiceProxy implements RemoteIdReader {
    @Override
    public final String readId(IBinder iBinder) throws RemoteException {
        // Transaction 1 asks whether the service is supported
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor;
        boolean supported;
        try {
            descriptor = MsaIdService.DESCRIPTOR;
            data.writeInterfaceToken(descriptor);
            iBinder.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply before the
            // result is read.
            reply.readException();
            supported = reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
        if (!supported) {
            throw new RuntimeException("MSA 本地服务 isSupported=false");
        }
        // Transaction 3 returns the id string
        Parcel idData = Parcel.obtain();
        Parcel idReply = Parcel.obtain();
        try {
            idData.writeInterfaceToken(descriptor);
            iBinder.transact(3, idData, idReply, 0);
            idReply.readException();
            return idReply.readString();
        } finally {
            idReply.recycle();
            idData.recycle();
        }
    }
}
