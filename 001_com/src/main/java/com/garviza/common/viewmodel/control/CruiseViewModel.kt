/*
 * Fetches cruise configuration for a device and answers whether cruise is active on a channel.
 * fetchCruiseStatus picks one of two paths. The dual path zips the channel 1 and channel 2
 * requests into dualPackets. The single path asks the device SDK for channel 1 and stores the
 * result in singlePacket. isCruiseActive reads the cached field that matches isDual, so it returns
 * false until the matching fetch has succeeded.
 */
package com.garviza.common.viewmodel.control

import com.garviza.common.bean.CruiseConfPacket
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CruiseService
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.CmdDeviceInfo
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.GetCruiseConfRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class CruiseViewModel : BaseViewModel() {
    private val cruiseService: CruiseService by lazy { createCruiseService() }
    var singlePacket: CruiseConfPacket? = null
    var dualPackets: Pair<CruiseConfPacket, CruiseConfPacket>? = null

    /**
     * isDual defaults to the repository's isPaused flag, read anew on each call.
     */
    fun fetchCruiseStatus(deviceId: String, isDual: Boolean = DeviceControlRepository.getInstance().isPaused) {
        Log.i(logTag, "getCruiseStatus() isDual " + isDual)
        val disposable = if (isDual) observeDualStatus(deviceId) else observeSingleStatus(deviceId)
        disposables.add(disposable)
    }

    private fun observeDualStatus(deviceId: String): Disposable {
        // zip emits only after both channel requests have emitted; if either one fails, the error
        // handler clears dualPackets.
        val disposable = Observable.zip(
            cruiseService.fetchCruiseConf(1, deviceId),
            cruiseService.fetchCruiseConf(2, deviceId),
            CruisePairZipper
        )
            .subscribe({
                Log.i(logTag, "getCruiseStatusDual success $it")
                dualPackets = it
            }, {
                dualPackets = null
                Log.d(logTag, "getCruiseStatusDual error $it")
            })
        return disposable
    }

    private fun observeSingleStatus(deviceId: String): Disposable {
        val request = GetCruiseConfRequest()
        request.ch_no = 1
        val disposable = Velravik.get().getDeviceSdk().command()
            .getCruiseConf(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
            .subscribe({
                singlePacket = CruiseConfPacket.from(it)
            }, {
                // A failure leaves any earlier singlePacket in place, unlike the dual path.
                Log.e(logTag, "getCruiseStatusSingle error", it)
            })
        return disposable
    }

    fun isCruiseActive(channel: Int, isDual: Boolean): Boolean {
        val statusString = if (isDual) {
            // Channel 2 reads the second packet; any other channel falls back to the first.
            dualPackets?.run { if (channel == 2) second else first }
        } else {
            singlePacket
        }
        val status = statusString?.singleMode ?: return false
        // Only singleMode 2 counts as active; a missing packet or a null singleMode gives false.
        return status == 2
    }

    private fun createCruiseService(): CruiseService {
        return CruiseService()
    }
}
