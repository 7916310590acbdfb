/*
 * Turns a bound service binder into an identifier string. It wraps the binder through
 * MsaIdInterface.Stub.a and throws OAIDException when that yields null or e() returns false;
 * otherwise it returns c().
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.RemoteException;

import com.sollalin.oaid.OAIDException;
import com.sollalin.oaid.aidl.MsaIdInterface;

public class OaidProvider implements DeviceIdRequester.OaidCallback {
    @Override
    public final String getOaid(IBinder binder) throws RemoteException {
        MsaIdInterface msaIdInterface = MsaIdInterface.Stub.a(binder);
        if (msaIdInterface == null) {
            throw new OAIDException("MsaIdInterface is null");
        } else if (!msaIdInterface.e()) {
            throw new OAIDException("MsaIdInterface#isSupported return false");
        } else {
            return msaIdInterface.c();
        }
    }
}
