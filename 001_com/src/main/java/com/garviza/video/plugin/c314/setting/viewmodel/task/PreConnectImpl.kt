/*
 * Manages one device's local connection by id. onPreConnect looks the device up in DeviceCache and
 * asks the SDK command service to create a connection, keeping that subscription so release() can
 * dispose it. closeConnect and pauseLocalExPort send one-off local commands whose outcomes are
 * only logged.
 */
package com.garviza.video.plugin.c314.setting.viewmodel.task

import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.service.request.CreateConnRequest
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.fenravio.libijkplayer.LocalDeviceCommands
import io.reactivex.rxjava3.disposables.Disposable

class PreConnectImpl(val deviceId: String) :
    IPreConnect {
    private val TAG = "IPreConnect"
    private var mPreConnectSubscription: Disposable? = null

    /**
     * If deviceId is not in DeviceCache, nothing is requested and result is never invoked;
     * otherwise result is called only from the subscription callbacks below.
     */
    override fun onPreConnect(result: ((Boolean) -> Unit)?) {
        val dev: Device? = DeviceCache.getInstance().getDevice(deviceId)
        if (dev == null) {
            Log.i(TAG, "onPreConnect dev == null")
        } else {
            val createConnRequest = CreateConnRequest()
            createConnRequest.type = 0
            Log.d(TAG, "preConnect, dev=$deviceId")
            // Each call overwrites the stored subscription without disposing the earlier one, so
            // release() can cancel only the latest.
            mPreConnectSubscription = Velravik.get().deviceSdk.command().createConn(
                dev.localCmdDeviceInfo,
                createConnRequest
            )
                .subscribe({
                    Log.e(TAG, "preConnect:success")
                    result?.invoke(true)
                }, { throwable ->
                    result?.invoke(true)
                    Log.d(
                        TAG, "pre establish device connection failed throwable = "
                                + throwable.message
                    )
                })
        }
    }

    override fun release() {
        // The null and isDisposed checks make repeated release() calls harmless; the field is left
        // set after disposal.
        if (mPreConnectSubscription != null && !mPreConnectSubscription!!.isDisposed) {
            mPreConnectSubscription!!.dispose()
        }
    }

    override fun closeConnect() {
        Log.e(TAG, "closeConnect()")
        // The Disposable from this subscribe is not stored, so release() cannot cancel the close
        // request.
        LocalDeviceCommands.localClose(deviceId)
            .subscribe(
                {
                    Log.e(
                        TAG,
                        "localClose call:response = <$it>"
                    )
                },
                {
                    Log.e(TAG, "call:pauseLocalExPort = <$it>")
                }
            )
    }

    /**
     * 暂停局域网导出
     */
    public override fun pauseLocalExPort() {
        // This subscription is not kept either, so the pause request cannot be cancelled through
        // release().
        LocalDeviceCommands.pauseLocalExport(deviceId)
            .subscribe(
                {
                    Log.e(
                        TAG,
                        "pauseLocalExPort call:response = <$it>"
                    )
                },
                {
                    Log.e(TAG, "call:pauseLocalExPort = <$it>")
                }
            )
    }
}
