/*
 * Polls the native view model for battery data and publishes each result through a LiveData.
 * loopBatteryBaseInfo starts an Rx interval whose ticks call getBatteryInfo on the io scheduler
 * and post the parsed value. The subscription kept in loopBatteryBaseDispose makes a second start
 * a no-op while a loop is active, and stopLoopLoadBattery or close ends it.
 */
package com.garviza.oasis.android.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.BatteryBaseInfo
import com.garviza.oasis.android.bean.NasStateAction
import com.lanlevio.adapter.lemon.JsonHelper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

class BatteryBaseViewModel : ViewModelJni {
    companion object {
        const val TOPIC_GET_BATTERY_BASE_INFO = "getBatteryBaseInfo"
    }

    /**
     * Null or disposed means no loop is running, which is the only state in which
     * loopLoadBatteryBaseInfo starts a new one.
     */
    private var loopBatteryBaseDispose: Disposable? = null

    private val _batteryBaseInfo = MutableLiveData<BatteryBaseInfo>()
    /**
     * Values arrive through postValue from a background thread, so observers get them on the main
     * thread.
     */
    val batteryBaseInfo: LiveData<BatteryBaseInfo> = _batteryBaseInfo

    constructor(deviceId: String) : super(
        ViewModelJni.nativeCreateNamedViewModel(
            "BatteryBaseViewModel", deviceId
        )
    )

    constructor(ptr: Long) : super(ptr)


    private fun loopLoadBatteryBaseInfo(
        initialDelay: Long,
        period: Long,
    ) {
        // Read once into a local so the null check and the isDisposed check test the same
        // subscription.
        val loopBatteryBaseDispose0 = loopBatteryBaseDispose
        if (loopBatteryBaseDispose0 != null && !loopBatteryBaseDispose0.isDisposed) {
            return
        }
        Log.d(TAG, "loopLoadBatteryBaseInfo create loop")
        // Both values are seconds: loopBatteryBaseInfo passes 0 and 30, so fetches fire at 0, 30,
        // 60 s and so on.
        loopBatteryBaseDispose = Observable.interval(initialDelay, period, TimeUnit.SECONDS)
            .flatMapSingle {
                getBatteryInfo()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn {
                        Log.e(TAG, "getBatteryInfo error, return null", it)
                        // A failed fetch becomes a default BatteryBaseInfo, because an error
                        // reaching flatMapSingle would end the interval and stop polling.
                        BatteryBaseInfo()
                    }
            }.subscribeOn(Schedulers.io())
            .subscribe({
                _batteryBaseInfo.postValue(it)
            }, {
                Log.e(TAG, "loopLoadBatteryBaseInfo error ", it)
            })
    }


    @Throws(IOException::class)
    override fun close() {
        // The poll is stopped before super.close so no tick issues a request during or after
        // closing.
        stopLoopLoadBattery()
        super.close()
        Log.i(TAG, "close() OVER")
    }


    fun getBatteryInfo(): Single<BatteryBaseInfo> {
        // Sends a NasStateAction with both fields empty. Parse errors in map surface as errors of
        // the Single.
        return actionSyncRx(
            TOPIC_GET_BATTERY_BASE_INFO,
            JsonHelper.getInstance().toJson(NasStateAction("", ""))
        ).map { result ->
            Log.e(TAG, "getBatteryBaseInfo: $result")
            JsonHelper.getInstance()
                .fromJson<BatteryBaseInfo>(result, BatteryBaseInfo::class.java)
        }

    }

    fun stopLoopLoadBattery() {
        loopBatteryBaseDispose?.dispose()
        loopBatteryBaseDispose = null
    }

    fun loopBatteryBaseInfo() {
        loopLoadBatteryBaseInfo(0, 30)
    }
}
