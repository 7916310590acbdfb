/*
 * Binds to a service identified by AppServiceChecker's action and package, and once connected
 * sends binderStub to it in a single transaction. Failures in binding or in that transaction go to
 * finish, which unbinds and reports to the callback at most once. After a successful bind, a
 * separate thread runs HonorOaidTimeoutTask with this connection.
 */
package com.lanlevio.adapter.lemon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.mgmobi.core.HonorOaidBinder;

/**
 * 荣耀（MagicOS）设备上通过绑定服务获取 OAID。
 */
public final class OaidHonorConnection implements ServiceConnection {
    public final Context context;
    public final ServiceCallback callback;
    public final HonorOaidBinder binderStub = new HonorOaidBinder(this);
    /** {@link #finish} 只能执行一次。 */
    public boolean finished;

    public OaidHonorConnection(Context context, ServiceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void bindHonorService() {
        Intent intent = new Intent(AppServiceChecker.serviceAction)
                .setPackage(AppServiceChecker.targetPackage);
        try {
            // A false return or a thrown exception ends the attempt at once through finish, and no
            // extra thread is started.
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                finish(null, new RuntimeException("Honor(MagicOS) bindService 失败"));
                return;
            }
        } catch (Throwable t) {
            finish(null, t);
            return;
        }
        // 另起线程兜底
        new Thread(new HonorOaidTimeoutTask(this), "adx-oaid-honor-to").start();
    }

    /**
     * 幂等结束：只解绑并回调一次。
     */
    public final void finish(String oaid, Throwable error) {
        // Only the check-and-set is locked. Among concurrent callers, such as the connection
        // callback and the separate thread, only the first gets past it to unbind and report.
        synchronized (this) {
            if (finished) return;
            finished = true;
        }
        try {
            context.unbindService(this);
        } catch (Throwable t) {
            // 可能已解绑。吞掉即可。
        }
        // A non-empty oaid goes to callback.a. Anything else goes to onError with the given error
        // or a new RuntimeException, and exceptions from the callback are swallowed so they never
        // reach the caller of finish.
        try {
            if (oaid != null && !oaid.isEmpty()) {
                callback.a(oaid);
            } else {
                callback.onError(error != null
                        ? error
                        : new RuntimeException("Honor(MagicOS) OAID 空"));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Parcel parcel = Parcel.obtain();
        // Both parcels are recycled in finally, whether or not the transaction succeeds.
        Parcel reply = Parcel.obtain();
        try {
            // 把回调 Binder 交给服务端
            parcel.writeInterfaceToken(AppServiceChecker.primaryKey);
            parcel.writeStrongBinder(binderStub);
            service.transact(2, parcel, reply, 0);
            // readException rethrows an exception the service wrote into the reply. Nothing else
            // is read from the reply, and a successful call leaves finishing to other callers.
            reply.readException();
        } catch (Throwable e) {
            finish(null, e);
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    /**
     * Disconnection reports nothing, so the attempt ends only through finish.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
