/*
 * Reads a panorama camera's lens direction and corrects it for image flip. getPanoramaDirect asks
 * for the direction of channel 1, or of channels 1 and 2 together when dualLens is set, then reads
 * the flip type of channel 1, stores it on the cached device entry and mirrors every horizontal
 * angle when the picture is turned 180 degrees. The work runs on the IO scheduler, and the list
 * reaches onGetDirect on the Android main thread. applyDirection sends new coordinates through
 * DeviceCommandUtils.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.FlipType
import com.velravik.sdk.device.service.request.GetDevDirectionRequest
import com.velravik.sdk.device.service.request.GetFlipRequest
import com.velravik.sdk.device.service.response.GetDevDirectionResponse
import com.velravik.sdk.device.service.response.GetFlipResponse
import com.velravik.sdk.platform.cache.DeviceCache
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PanoramaDirectModel(val dualLens: Boolean) : BaseModel() {

    companion object {
        const val PANORAMA_TAG = "PanoramaDirectModel"
    }


    override fun release() {

    }
    /**
     * The caller keeps the returned Disposable to drop the request; errors are only logged, so
     * onGetDirect is not called on failure.
     */
    fun getPanoramaDirect(deviceId: String, onGetDirect: (List<GetDevDirectionResponse>) -> Unit): Disposable {
        Log.i(PANORAMA_TAG, "getPanoramaDirect()")
        val getDirectionObservable =
            if (dualLens)
                // zip waits for both channel responses and emits one list; if either request
                // fails, the whole chain ends in error.
                Observable.zip(
                    getDevDirection(deviceId, 1),
                    getDevDirection(deviceId, 2)
                ) { t1: GetDevDirectionResponse, t2: GetDevDirectionResponse ->
                    Log.i(PANORAMA_TAG, "getPanoramaDirect success t1 = $t1 t2= $t2")

                    // Stamps each response with the channel it was requested for.
                    t1.channel = 1
                    t2.channel = 2
                    mutableListOf(t1, t2)
                }
            else
                getDevDirection(deviceId, 1).map {
                    it.channel = 1
                    listOf(it)
                }

        return getDirectionObservable
            .flatMap { responseList ->
                val getFlipRequest = GetFlipRequest()
                // Only channel 1's flip state is read, and it is applied to every response in the
                // list.
                getFlipRequest.setCh_no(1)
                val build = DeviceCommandUtils.buildVideoDeviceInfo(deviceId)
                Velravik.get().deviceSdk.command().getFlip(build, getFlipRequest).map { it: GetFlipResponse ->
                    it.flip_type
                }.doOnNext { currentFlipState ->
                    //缓存设备当前状态
                    val device = DeviceCache.getInstance().getDevice(deviceId)
                    device?.currentFlipState = currentFlipState
                }.map { flipType ->
                    Log.i(
                        PANORAMA_TAG,
                        "getPanoramaDirect getFlip flipType = $flipType"
                    )
                    // Example: with a 180 degree flip, an angle_x of 90 becomes 270 and 0 becomes
                    // 360.
                    if (flipType === FlipType.TURN180) {
                        for (response in responseList) {
                            response.setAngle_x(360 - response.getAngle_x())
                        }
                    }
                    responseList
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onGetDirect(it) }, { Log.e(PANORAMA_TAG, "getPanoramaDirect error", it) })
    }

    fun getDevDirection(did: String, chNo: Int): Observable<GetDevDirectionResponse> {
        Log.d(PANORAMA_TAG, "getDevDirection did =$did")
        val request = GetDevDirectionRequest()
        request.setCh_no(chNo)
        // Each direction request builds its target with the CMD connect way.
        val build = DeviceCommandUtils.buildCmdDeviceInfo(did, ConnectWay.CMD)
        return Velravik.get().deviceSdk.command().getDevDirection(build, request)
    }


    fun applyDirection(deviceId: String, chatNo: Int, x: Int, y: Int) {
        DeviceCommandUtils.setDevDirection(deviceId, x, y, chatNo)
    }

}
