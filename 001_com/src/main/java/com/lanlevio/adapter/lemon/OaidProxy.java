/*
 * Reads an identifier string from a bound service over raw Binder IPC. It marshals a request
 * Parcel, makes a synchronous transact call, surfaces any remote exception, and returns the reply
 * string to the caller.
 */
package com.lanlevio.adapter.lemon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OAID 查询代理类.
 */
public final class OaidProxy implements IdentifierService {

    @Override
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public final String getIdentifier(IBinder binder) throws RemoteException {
        // Both Parcels start as null so the finally block recycles only the ones that were
        // actually obtained.
        Parcel data = null;
        Parcel reply = null;
        try {
            data = Parcel.obtain(); // data 中写入接口描述符，供服务端校验
            reply = Parcel.obtain(); // 返回值调用后写入内容
            data.writeInterfaceToken(PackageLauncher.SECONDARY_PACKAGE);
            // 调用服务端编号为 3 的方法，结果写入 reply
            binder.transact(3, data, reply, 0);
            // 若服务端返回异常，在当前线程重新抛出
            reply.readException();
            // A null string in the reply is returned as null; OaidServiceConnection treats null
            // and empty results alike, as errors.
            return reply.readString();
        } finally {
            // 将 Parcel 归还到缓存池
            if (null != reply) reply.recycle();
            if (null != data) data.recycle();
        }
    }
}
