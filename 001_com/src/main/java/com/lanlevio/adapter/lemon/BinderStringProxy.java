/*
 * Makes one synchronous binder call: writes the interface token and three strings, sends
 * transaction 1 with flags 0, rethrows any remote exception, returns the reply string and recycles
 * both parcels.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls transaction 1 of a remote binder with two string arguments and returns its string reply. */
public final class BinderStringProxy implements IdentifierService {
    public final String secondArg;
    public final RemoteServiceDescriptor service;
    public final String firstArg;

    /**
     * The second parameter lands in firstArg and the third in secondArg, and getIdentifier writes
     * firstArg first, so the strings reach the parcel in call order.
     */
    public BinderStringProxy(RemoteServiceDescriptor serviceIntent, String secondArg, String firstArg) {
        this.service = serviceIntent;
        this.firstArg = secondArg;
        this.secondArg =  firstArg;
    }

    @Override public final String getIdentifier(final IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(service.descriptor);
            data.writeString(firstArg);
            data.writeString(secondArg);
            data.writeString(XorStringDecoder.decodeXor(""));
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
