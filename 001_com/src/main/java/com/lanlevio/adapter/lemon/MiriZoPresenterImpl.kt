package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.garviza.video.bean.SetFunRecordStatusRequest

/**
 * The device SDK here has no fun record command (no cmd_type for it among the JSON commands), so
 * both requests end in a failure result on the callback; after release nothing is reported.
 */
class MiriZoPresenterImpl(callback: ValueCallback2) : MiriZoPresenter {
    private var callback: ValueCallback2? = callback

    override fun getMiriZoStatus(deviceId: String) {
        Log.i(TAG, "getMiriZoStatus")
        callback?.onGetMiriZoStatus(Result.failure(UnsupportedOperationException("fun record status not supported")))
    }

    override fun setMiriZoStatus(deviceId: String, request: SetFunRecordStatusRequest) {
        Log.i(TAG, "setMiriZoStatus status=${request.fun_record_status}")
        callback?.onSetMiriZoStatus(Result.failure(UnsupportedOperationException("fun record status not supported")))
    }

    override fun release() {
        callback = null
    }

    companion object {
        private const val TAG = "MiriZoPresenterImpl"
    }
}
