package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * It has a single abstract method, and a failed binder call surfaces to callers as
 * RemoteException.
 */
public interface IdentifierService {

    /**
     * @param idProviderBinder binder to read the identifier from
     *
     * @return the identifier
     */
    String getIdentifier(IBinder idProviderBinder) throws RemoteException;
}
