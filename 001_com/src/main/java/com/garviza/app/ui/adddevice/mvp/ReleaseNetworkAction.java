/*
 * Runs as the doFinally step of the pair-data send. When the send succeeds, fails for good or is
 * disposed, it unbinds the process from the device hotspot, unregisters the callback stored in the
 * shared connection array and logs the release. With empty slots, as on the pre-Android 10 path,
 * nothing happens, and any exception from the release is swallowed.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.net.ConnectivityManager;
import android.os.Build;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.functions.Action;

public class ReleaseNetworkAction implements Action {
    private final SendPairDataFunction sendFunction;

    public ReleaseNetworkAction(SendPairDataFunction sendFunction) {
        this.sendFunction = sendFunction;
    }

    @Override
    public void run() throws Throwable {
        try {
            Object cm = sendFunction.connectionRef[0];
            Object cb = sendFunction.connectionRef[1];
            if (cm != null && cb != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean succ = ((ConnectivityManager) cm).bindProcessToNetwork(null);
                ((ConnectivityManager) cm).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) cb);
                ConfigLogRecorder.getInstance().record("第三步，doFinally 释放与设备wifi的连接");
                Log.d(ApAddDevicePresenter.TAG2, "释放与设备wifi的连接 " + succ);
            }
        } catch (Exception ignored) {
        }
    }
}
