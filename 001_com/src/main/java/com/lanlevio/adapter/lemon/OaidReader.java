/*
 * Converts a bound IBinder into the IDeviceIdService AIDL proxy and returns its OAID;
 * OAIDException is thrown when asInterface returns null, as it does for a null binder, and remote
 * call failures surface as RemoteException.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.RemoteException;

import com.sollalin.oaid.OAIDException;
import com.sollalin.oaid.aidl.IDeviceIdService;

public class OaidReader implements DeviceIdRequester.OaidCallback {
    @Override
    public final String readOaid(IBinder iBinder) throws RemoteException {
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(iBinder);
        if (service == null) {
            throw new OAIDException("IDeviceIdService is null");
        }
        return service.getOaid();
    }
}
