package com.lanlevio.adapter.lemon

import android.content.Context
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.request.GetInterestingPspRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Reads the interesting preset point with the JSON command DANAVIDEOCMD_GETINTERESTINGPSP.
 */
class InterestingPspPresenter(val context: Context, val view: InterestingPspContract.View) :
    InterestingPspContract.IPresenter {

    private fun request(chnNo: Int, deviceId: String): Observable<GetJsonInfoResponse> {
        val pspRequest = GetInterestingPspRequest()
        pspRequest.ch_no = chnNo
        val jsonRequest = GetJsonInfoRequest()
        jsonRequest.json = JsonHelper.getInstance().toJson(pspRequest)
        jsonRequest.cmd_type = CmdType.DANAVIDEOCMD_GETINTERESTINGPSP
        return Velravik.get().deviceSdk.command()
            .getJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(deviceId), jsonRequest)
    }

    override fun getInterestingPsp(chnNo: Int, deviceId: String) {
        request(chnNo, deviceId).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onGetInterestingPsp(it.getIntJsonElement("psp_id")) }, {
                Log.e(TAG, "getInterestingPsp error", it)
                view.onPspError(ERROR_GET, it.message)
            })
    }

    override fun loadPspInfo(deviceId: String) {
        Observable.zip(request(1, deviceId), request(2, deviceId),
            BiFunction { r1: GetJsonInfoResponse, r2: GetJsonInfoResponse -> r1 to r2 })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onPspInfoLoaded(it.first.getIntJsonElement("psp_id"), it.second.getIntJsonElement("psp_id"))
            }, {
                Log.e(TAG, "loadPspInfo error", it)
                view.onPspError(ERROR_GET, it.message)
            })
    }

    // CmdType has no command that sets the interesting point (only GET 430), so setting it
    // cannot be sent to the device and is reported as failed.
    override fun setInterestingPsp(deviceId: String, pspId: Int, status: Int) {
        view.onPspError(ERROR_SET, "no command to set the interesting psp")
    }

    // Same as setInterestingPsp: no set command exists, so this reports failure.
    override fun setPsp(deviceId: String, pspId: Int, status: Int, pspChn: Int) {
        view.onPspError(ERROR_SET, "no command to set the interesting psp")
    }

    companion object {
        const val TAG = "InterestingPspPresenter"
        const val ERROR_GET = 1
        const val ERROR_SET = 2
    }
}
