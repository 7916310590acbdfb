/*
 * Fetches an identifier once through a bound service. bindOaidService binds with an implicit
 * intent, and the first onServiceConnected reads the value through the supplied IdentifierService,
 * unbinds, and reports to the callback. The connected flag keeps later connection callbacks, or a
 * bind that already failed, from reporting a second time, so the callback hears at most once.
 * Errors from binding, unbinding and the callback itself are swallowed, so the callback is the
 * only channel through which the caller learns the outcome.
 */
package com.lanlevio.adapter.lemon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * OAID Service 回调.
 */
public final class OaidServiceConnection implements ServiceConnection {

    /** 全局应用级别 Context */
    public final Context appContext;
    /**
     * Receives onSuccess with a non-empty identifier or onError with the failure, and nothing
     * else.
     */
    public final ResultCallback callback;
    /**
     * Performs the actual IPC read on the binder handed to onServiceConnected.
     */
    public final IdentifierService provider;

    /**
     * 一次性标识，只处理首次连接.
     */
    public volatile boolean connected;

    public OaidServiceConnection(Context context,
                                 ResultCallback callback,
                                 IdentifierService provider) {
        // Keeps the application context so binding and unbinding use the same long-lived context
        // even when an Activity is passed in.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.provider = provider;
    }

    /**
     * 绑定 OAID Service，绑定失败时回调 onError
     */
    public static void bindOaidService(Context context,
                                       Intent implicitIntent,
                                       ResultCallback callback,
                                       IdentifierService provider) {
        final OaidServiceConnection connection =
                new OaidServiceConnection(context, callback, provider);
        final boolean bindOk;
        try {
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindOk = connection.appContext.bindService(implicitIntent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            // 标记为已处理，之后的连接回调不再执行
            connection.connected = true;
            try {
                connection.callback.onError(t);
            } catch (Throwable ignore) { }
            return;
        }

        // The connection is marked handled before unbinding, so a late onServiceConnected returns
        // at once and the caller gets only this error.
        if (!bindOk) {
            connection.connected = true;
            try { connection.appContext.unbindService(connection); } catch (Throwable ignore) { }
            RuntimeException error = new RuntimeException("bindService 失败 pkg=" + implicitIntent.getPackage());
            try {
                connection.callback.onError(error);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * 只会执行一次, Service 建立连接
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder proxy) {
        // The check and the set run under the monitor so two concurrent callbacks cannot both
        // pass; the slower IPC runs after the lock is released.
        synchronized (this) {
            if (this.connected) {
                // 只处理第一次回调
                return;
            }
            this.connected = true;
        }

        String oaid;
        Throwable error;
        try {
            oaid = this.provider.getIdentifier(proxy);
            // Null and empty results are both turned into an error, so onSuccess is only ever
            // called with a non-empty string.
            if (null == oaid || oaid.isEmpty()) {
                oaid = null;
                error = new RuntimeException("OAID 为空");
            } else {
                error = null;
            }
        } catch (Throwable t) {
            oaid = null;
            error = t;
        }

        // 解绑服务，忽略解绑时的异常
        try { this.appContext.unbindService(this); } catch (Throwable ignore) { }

        // 结果回调，回调中的异常不做处理
        try {
            // Exactly one of onSuccess and onError runs, chosen by whether oaid is still non-null.
            if (null != oaid) this.callback.onSuccess(oaid);
            else this.callback.onError(error);
        } catch (Throwable ignore) { }
    }

    /**
     * Nothing to do on disconnect: the value is read and the service unbound inside the first
     * connection callback.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) { }
}
