/*
 * Backs a device's panorama screen. It starts panorama drawing, loads the stored panorama images
 * and the current direction, and points the device at a chosen spot. Each subscription goes into
 * the inherited disposables. panoramaService is released in onCleared. drawing and currentIndex
 * record the latest draw request, and panoramaImages collects the results of loadPanoramaPaths.
 */
package com.garviza.common.viewmodel.control

import com.garviza.common.R
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.PanoramaDirectModel
import com.lanlevio.adapter.lemon.PanoramaModelV2
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.constant.FlipType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.GetDevDirectionResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v5.PanoramaImage
import com.zendanor.video.base.context.BaseApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class PanoramaViewModel(val repo: DeviceControlRepository = DeviceControlRepository.getInstance()) : BaseViewModel() {

    /**
     * Set to true in drawPanorama and to false only in cancelDraw. It is volatile so that a write
     * on one thread is seen by readers on other threads.
     */
    @Volatile
    var drawing = false
    private val panoramaService = PanoramaModelV2(repo.isDualChannel())
    private val directionService = PanoramaDirectModel(repo.isDualChannel())
    val panoramaImages = ArrayList<PanoramaImage>()
    var currentIndex = 0

    init {
        // Gives currentIndex a starting value of 1 before any draw. drawPanorama then replaces it
        // with the requested index.
        currentIndex = 1
    }

    fun setPanoramaDirect(x: Int, y: Int, channel: Int) {
        Log.i(logTag, "panoramaSetDirect x=$x y=$y channel=$channel")
        // ra is the horizontal value sent to the device. x stays unchanged for the log line above.
        var ra = x
        val dev = DeviceCache.getInstance().getDevice(repo.deviceId)
        if (dev != null) {
            Log.d(logTag, "currentFlipState " + dev.currentFlipState)
            // Mirror the horizontal angle when the image is flipped by 180 degrees
            if (dev.currentFlipState == FlipType.TURN180) {
                // Negative values are clamped to 0 first, so x=90 gives 270, while x=-5 and x=0
                // both give 360.
                ra = 360 - Math.max(ra, 0)
                Log.d(logTag, "ptzAngle() ra $ra")
            }
        }
        // The callback gets 1 for a channel of 0 or less. applyDirection still gets the raw
        // channel.
        repo.commandCallback?.invoke(if (channel <= 0) 1 else channel)
        directionService.applyDirection(repo.deviceId, ra, y, channel)
    }

    fun cancelDraw() {
        Log.i(logTag, "cancelDraw by network change")
        drawing = false
        // Reports failure code -1 to the panorama service after drawing is cleared.
        panoramaService.onPanoramaFailure(-1)
    }

    override fun onCleared() {
        super.onCleared()
        panoramaService.onCleared()
    }

    fun drawPanorama(index: Int, listener: PanoramaModelV2.ProgressListener) {
        Log.i(logTag, "drawPanorama $index")
        // The flag and the index are set before subscribing, so they already hold the new request
        // while the command is in flight.
        drawing = true
        currentIndex = index
        disposables.add(
            panoramaService.drawPanorama(repo.deviceId, index, listener)
                .subscribe(PanoramaDrawConsumer(index), CalibrationErrorConsumer)
        )
    }

    fun loadPanoramaPaths(onResult: (Boolean) -> Unit) {
        disposables.add(
            panoramaService.getPanoramaPath(repo.deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.i(logTag, "getPanoramaPath success ")
                        // Images with a null or empty path are skipped. The list is appended to
                        // and not cleared, so a second call adds the entries again.
                        for (image in it.entries) {
                            Log.i(logTag, "image = " + image.value)
                            if (!image.value.path.isNullOrEmpty()) {
                                panoramaImages.add(image.value)
                            }
                        }
                        onResult.invoke(true)
                    },
                    {
                        Log.e(logTag, "getPanoramaPath", it)
                        onResult.invoke(false)
                    }
                )
        )
    }

    fun loadDirections(onGetDirect: (List<GetDevDirectionResponse>) -> Unit) {
        disposables.add(directionService.getPanoramaDirect(repo.deviceId, onGetDirect))
    }

    fun getImagePath(index: Int): String? {
        // Reads from the service's images, not from panoramaImages. Returns null when that entry
        // or its path is null.
        return panoramaService.images[index]?.path
    }

    class PanoramaDrawConsumer(private val index: Int) : Consumer<BaseCmdResponse> {
        override fun accept(response: BaseCmdResponse) {
            // Only logs. The response content is not used.
            Log.i(TAG, "drawPanorama cmd success $index")
        }

    }

    object CalibrationErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Errors that are not a BaseCmdResponse, or that carry any other code, are ignored
            // without a message.
            if (error is BaseCmdResponse) {
                // Device reports that pan/tilt calibration is in progress
                if (error.code == 20185) {
                    ToastHelper.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating)
                }
            }
        }

    }

    companion object {
        const val TAG = "PanoramaViewModel"
    }

}
