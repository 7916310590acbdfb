/*
 * Keeps one process-wide manager that binds, by class name, to a service in the caller's package
 * and sends string requests through the bound interface. Callbacks given to bindRemoteService wait
 * in iCallbacks until the ServiceConnection reports a connect (onSuccess 2000) or a disconnect
 * (onFailure 4000), and the list is then cleared. call reads the bound interface once and wraps
 * the caller's ICallback in an IRemoteControlCallback stub. If nothing is bound, call fails at
 * once. The interface field is written only by the connection callbacks and is read without a
 * lock.
 */
package com.huawei.smarthome.plugin.communicate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.util.LinkedList;
import java.util.List;

public class HostRemoteControlManager {
    private static final String TAG = "HostRemoteControlManager";
    private static final String INTENT_SERVICE = "com.huawei.smarthome.plugin.communicate.HostRemoteControlService";
    /**
     * Codes sent to callbacks: 2000 on connect, 4000 on disconnect or on a call while unbound,
     * 4001 on bind while already bound, 4002 on a RemoteException in call, 4004 on a null context.
     */
    private static final int AIDL_SERVICE_CONNECTED = 2000;
    private static final int AIDL_SERVICE_DISCONNECTED = 4000;
    private static final int AIDL_SERVICE_ONLINE = 4001;
    private static final int AIDL_SERVICE_EXCEPTION = 4002;
    private static final int AIDL_SERVICE_CONTEXT_NULL = 4004;
    private static volatile HostRemoteControlManager instance;
    private static final Object lockObject = new Object();
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; isBind, call and
     * bindRemoteService all use it as the bound flag.
     */
    private IHostRemoteControlInterface iHostRemoteControlInterface;

    /**
     * Callbacks waiting for the bind outcome. Every access synchronizes on the list itself.
     */
    private final List<ICallback> iCallbacks = new LinkedList<>();

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assigned before the queued callbacks run, so a callback that calls call or isBind
            // already sees the connection.
            iHostRemoteControlInterface = IHostRemoteControlInterface.Stub.asInterface(iBinder);
            Log.d(TAG, "onServiceConnected() called with: componentName = " + componentName + "," + HostRemoteControlManager.this.hashCode());
            synchronized (iCallbacks) {
                Log.i(TAG, "onServiceConnected: size=" + iCallbacks.size());
                if (!iCallbacks.isEmpty()) {
                    // Runs while holding the lock. A callback that calls bindRemoteService on this
                    // thread returns early with 4001, because the field is already set, so it
                    // never adds to the list being iterated.
                    for (ICallback iCallback : iCallbacks) {
                        Log.d(TAG, "onServiceConnected: call cb:" + iCallback);
                        iCallback.onSuccess(AIDL_SERVICE_CONNECTED, "service connected", null);
                    }
                    // Clearing ensures each queued callback is told of a connect only once.
                    iCallbacks.clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            iHostRemoteControlInterface = null;
            Log.d(TAG, "onServiceDisconnected() called with: componentName = [" + componentName + "]");
            synchronized (iCallbacks) {
                Log.i(TAG, "onServiceDisconnected: " + iCallbacks.size());
                if (!iCallbacks.isEmpty()) {
                    // Copying and clearing before notifying means a callback that calls
                    // bindRemoteService again adds to the now-empty list (the field is null by
                    // then) rather than to the list being iterated.
                    List<ICallback> pending = new LinkedList<>(iCallbacks);
                    iCallbacks.clear();
                    for (ICallback iCallback : pending) {
                        Log.d(TAG, "onServiceDisconnected: call cb:" + iCallback);
                        iCallback.onFailure(AIDL_SERVICE_DISCONNECTED, "service Disconnected", null);
                    }
                }
            }
        }
    };

    /**
     * Double-checked locking on the volatile field creates exactly one instance, on first use.
     */
    public static HostRemoteControlManager getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    Log.i(TAG, "getInstance: HostRemoteControlManager");
                    instance = new HostRemoteControlManager();
                }
            }
        }
        return instance;
    }

    public void bindRemoteService(Context context) {
        bindRemoteService(context, null);
    }

    /**
     * A null callback gets no report on any path. Each call made before the connect queues its
     * callback and calls bindService again with the same connection, and one connect notifies all
     * of them.
     */
    public void bindRemoteService(Context context, ICallback iCallback) {
        if (context == null) {
            if (iCallback != null) {
                Log.i(TAG, "bindRemoteService: onFailure AIDL_SERVICE_CONTEXT_NULL");
                iCallback.onFailure(AIDL_SERVICE_CONTEXT_NULL, "context is null", null);
            }
            return;
        }
        if (iHostRemoteControlInterface != null) {
            if (iCallback != null) {
                Log.i(TAG, "bindRemoteService: onFailure AIDL_SERVICE_ONLINE");
                iCallback.onFailure(AIDL_SERVICE_ONLINE, "service has connected", null);
            }
            return;
        }
        Intent intent = new Intent();
        // Resolves the service class inside the context's own package.
        intent.setClassName(context, INTENT_SERVICE);
        synchronized (iCallbacks) {
            if (iCallback != null) {
                iCallbacks.add(iCallback);
            }
            Log.i(TAG, "bindRemoteService: this.iCallbacks=" + iCallbacks.size());
        }
        Log.i(TAG, "bindRemoteService:serviceConnection=" + serviceConnection);
        // Binding through the application context ties the binding to the process, not to the
        // caller's component. BIND_AUTO_CREATE starts the service if it is not running.
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean isBind() {
        return iHostRemoteControlInterface != null;
    }

    /**
     * Copying to a local keeps a disconnect that nulls the field between the check and callV2 from
     * causing a NullPointerException. The remote side calls the stub, so the caller's callback may
     * run on a binder thread.
     */
    public void call(String param, final ICallback callback) {
        IHostRemoteControlInterface remoteInterface = iHostRemoteControlInterface;
        if (remoteInterface != null) {
            try {
                remoteInterface.callV2(param, new IRemoteControlCallback.Stub() {
                    @Override
                    public void onSuccess(int resultCode, String msg, String value) throws RemoteException {
                        if (callback != null) {
                            callback.onSuccess(resultCode, msg, value);
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String msg, String value) throws RemoteException {
                        if (callback != null) {
                            callback.onFailure(resultCode, msg, value);
                        }
                    }
                });
            } catch (RemoteException e) {
                // An exception with an empty message is not logged, but the caller still receives
                // 4002.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e(TAG, e.getMessage());
                }
                if (callback != null) {
                    callback.onFailure(AIDL_SERVICE_EXCEPTION, "service api exception", null);
                }
            }
        } else {
            // Reports synchronously on the caller's thread when nothing is bound.
            if (callback != null) {
                callback.onFailure(AIDL_SERVICE_DISCONNECTED, "service Disconnected", null);
            }
        }
    }
}
