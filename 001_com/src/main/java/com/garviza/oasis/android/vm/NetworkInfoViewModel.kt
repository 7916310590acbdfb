/*
 * Only one request is offered: getNetWorkInfo sends a fixed payload on the getNetWorkInfo topic
 * and parses the reply into NetWorkInfo. close adds a log line after the superclass close.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NetWorkInfo
import com.lanlevio.adapter.lemon.JsonHelper
import io.reactivex.rxjava3.core.Single

class NetworkInfoViewModel : ViewModelJni {

    /**
     * The native name is "NetWorkViewModel", not the class name.
     */
    constructor(deviceId: String) : super(nativeCreateNamedViewModel("NetWorkViewModel", deviceId))

    constructor(ptr: Long) : super(ptr)

    override fun close() {
        super.close()
        Log.i(TAG, "close() OVER")
    }

    fun getNetWorkInfo(): Single<NetWorkInfo> {
        return actionSyncRx(TOPIC_GET_NETWORK_INFO,
                JsonHelper.getInstance().toJson(NasStateAction("", "")))
                .map {
                    Log.e(TAG, "getNetWorkInfo: $it")
                    JsonHelper.getInstance().fromJson(it, NetWorkInfo::class.java)
                }
    }

    companion object {
        const val TOPIC_GET_NETWORK_INFO = "getNetWorkInfo"
    }

}
