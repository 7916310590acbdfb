/*
 * Unwraps the bound binder as IAdvertisingIdService and returns its advertising id. When the
 * service reports limit ad tracking as enabled, it throws OAIDException instead, so callers never
 * receive an id in that case.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.RemoteException;

import com.sollalin.oaid.OAIDException;
import com.sollalin.oaid.aidl.IAdvertisingIdService;

/**
 * AAID 解析器
 */
public class AaidBinderResolver implements DeviceIdRequester.OaidCallback {

    @Override
    public final String resolveId(IBinder service) throws RemoteException {
        IAdvertisingIdService adService = IAdvertisingIdService.Stub.asInterface(service);
        if (adService.isLimitAdTrackingEnabled()){
            throw new OAIDException("AAID acquire failed");
        } else {
            return adService.getAdvertisingId();
        }
    }
}
