/*
 * Reads a string through a bound binder. It wraps the binder with IdsSupplier.Stub.a, throws
 * OAIDException when that gives null, and otherwise returns the result of c().
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.RemoteException;

import com.sollalin.oaid.OAIDException;
import com.sollalin.oaid.aidl.IdsSupplier;

public class OaidIdentifierReader2 implements DeviceIdRequester.OaidCallback{
    @Override
    public final String getOaid(IBinder binder) throws RemoteException {
        final IdsSupplier idsSupplier = IdsSupplier.Stub.a(binder);
        if (idsSupplier == null) {
            throw new OAIDException("IdsSupplier is null");
        }
        return idsSupplier.c();
    }
}
