/*
 * Reads an OAID from the given binder by delegating to an OaidProvider, so getOaid only ever
 * throws OAIDException or RemoteException.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.RemoteException;

import com.sollalin.oaid.OAIDException;

// 其他异常统一包装为 OAIDException 抛出
public class OaidIdentifierFetcher implements DeviceIdRequester.OaidCallback {
    public final OaidProvider oaidProvider;

    public OaidIdentifierFetcher(OaidProvider provider) {
        oaidProvider = provider;
    }
    @Override
    public final String getOaid(IBinder iBinder) throws RemoteException {
        // The first two catch clauses rethrow OAIDException and RemoteException before the general
        // Exception branch, so neither is wrapped a second time.
        try {
            return oaidProvider.readId(iBinder);
        } catch (OAIDException  aidException) {
            throw aidException;
        } catch (RemoteException  remoteException) {
            throw remoteException;
        } catch (Exception e) {
            throw new OAIDException(e);
        }
    }
}
