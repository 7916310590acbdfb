/*
 * Manages the connection for one device id. onPreConnect looks the device up in DeviceCache and
 * asks the SDK command service to create a connection, then reports true or false through the
 * optional callback. Only that subscription is kept, so release can dispose it. closeConnect and
 * pauseLocalExPort send their commands without keeping a handle, so release does not stop them.
 */
package com.garviza.common.task.local

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.service.request.CreateConnRequest
import com.velravik.sdk.platform.cache.DeviceCache
import io.reactivex.rxjava3.disposables.Disposable

class PreConnectImpl(val deviceId: String) : IPreConnect {
    internal val TAG = "IPreConnect"

    /**
     * Disposable representing the pre connect subscription
     */
    private var mPreConnectSubscription: Disposable? = null

    override fun closeConnect() {
        Log.e(TAG, "closeConnect()")
        DeviceCommandUtils.localClose(deviceId)
            .subscribe(
                { response -> Log.e(TAG, "localClose call:response = <" + response + ">") },
                { throwable -> Log.e(TAG, "call:pauseLocalExPort = <" + throwable + ">") })

    }

    override fun onPreConnect(result: ((Boolean) -> Unit)?) {
        // When the device is not cached, the method only writes a log line and never invokes the
        // callback, so a caller waiting on it gets no answer.
        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (device != null) {
            val request = CreateConnRequest()
            request.setType(0)
            Log.d(TAG, "preConnect, dev=$deviceId")
            // A second call overwrites this handle, so release disposes only the most recent
            // connection attempt.
            mPreConnectSubscription = Velravik.get().getDeviceSdk().command().createConn(device.getLocalCmdDeviceInfo(), request)
                .subscribe({
                    Log.e(TAG, "preConnect:success")
                    result?.invoke(true)
                }, { throwable ->
                    result?.invoke(false)
                    Log.d(TAG, "pre establish device connection failed throwable = " + throwable.message)
                })
        } else {
            Log.i(TAG, "onPreConnect dev == null")
        }
    }

    override fun release() {
        // The null and isDisposed checks make release do nothing when called before onPreConnect
        // or called twice.
        if (mPreConnectSubscription != null && !mPreConnectSubscription!!.isDisposed) {
            mPreConnectSubscription!!.dispose()
        }
    }

    override fun pauseLocalExPort() {
        DeviceCommandUtils.pauseLocalExPortSync(deviceId).subscribe({ response -> Log.e(TAG, "pauseLocalExPort call:response = <" + response + ">") }, { throwable -> Log.e(TAG, "call:pauseLocalExPort = <" + throwable + ">") })
    }
}
