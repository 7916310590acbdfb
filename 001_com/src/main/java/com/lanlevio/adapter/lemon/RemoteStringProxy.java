/*
 * Binder client proxy that sends one transaction and reads a single string from the reply.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteStringProxy implements IdentifierService {
  // トランザクション1で識別子の文字列を取得する。
  @Override
  public final String getIdentifier(IBinder binder) throws RemoteException {
    final Parcel data = Parcel.obtain();
    final Parcel reply = Parcel.obtain();
    final String result;
    try {
      data.writeInterfaceToken(IdentifierInterface.DESCRIPTOR);
      binder.transact(1, data, reply, 0);
      // readException rethrows any error the remote side wrote, so readString runs only after
      // success; finally recycles both parcels either way.
      reply.readException();
      result = reply.readString();
    } finally {
      reply.recycle();
      data.recycle();
    }
    return result;
  }
}
