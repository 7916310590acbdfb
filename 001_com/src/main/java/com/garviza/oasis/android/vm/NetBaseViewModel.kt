/*
 * Each method serializes a small params object to JSON and sends it on a topic through
 * actionSyncRx. The params are usually wrapped in NetBaseStateAction with an action string. Each
 * call returns a Single of either the raw reply or a parsed bean. The nested data classes set the
 * JSON field names through @SerializedName, and the companion holds the topic and action names.
 * Card and mode changes share one topic and differ only in their action string.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NetBaseAction
import com.garviza.oasis.android.bean.NetworkBaseInfo
import com.garviza.oasis.android.bean.NetworkBaseResponse
import com.lanlevio.adapter.lemon.JsonHelper
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Single

class NetBaseViewModel : ViewModelJni {
    constructor(deviceId: String) : super(nativeCreateNamedViewModel("NetBaseViewModel", deviceId))

    constructor(ptr: Long) : super(ptr)

    /**
     * Logs only after the superclass close has returned.
     */
    override fun close() {
        super.close()
        Log.i(TAG, "close() OVER")
    }

    fun getNetBaseInfo(deviceId: String): Single<NetworkBaseInfo> {
        // The deviceId argument is sent as "device_id" and can differ from the id given to the
        // constructor.
        return actionSyncRx(TOPIC_GET_NET_BASE_INFO,
                JsonHelper.getInstance().toJson(NetBaseStateAction("get", NetBaseInfoParams(deviceId))))
                .map {
                    Log.d(TAG, "getNetBaseInfo: $it")
                    JsonHelper.getInstance().fromJson(it, NetworkBaseInfo::class.java)
                }
    }

    fun check2ActiveNetBase(deviceId: String, url: String): Single<String> {
        // The topic and the action constant are both the string "activeNetBase". The url is
        // serialized under "code_url".
        return actionSyncRx(TOPIC_ACTIVE_NET_BASE,
                JsonHelper.getInstance().toJson(NetBaseStateAction(ACTION_ACTIVE_NET_BASE, NetBaseActiveParams(deviceId, url))))

    }

    fun getNetBaseStatus(): Single<NetworkBaseResponse> {
        return actionSyncRx(TOPIC_GET_NET_BASE_STATUS,
                JsonHelper.getInstance().toJson(NetBaseStateAction("get", NetBaseStateActionParamsBase())))
                .map {
                    Log.e(TAG, "getNetBaseStatus: $it")
                    JsonHelper.getInstance().fromJson(it, NetworkBaseResponse::class.java)
                }
    }

    fun setNetBaseCard(params: NetBaseAction): Single<String> {
        // Shares TOPIC_SET_NET_BASE_STATUS with setNetBaseMode; only the action string tells the
        // two requests apart.
        return actionSyncRx(TOPIC_SET_NET_BASE_STATUS,
                JsonHelper.getInstance().toJson(NetBaseStateAction(ACTION_SET_NET_BASE_CARD, params)))
    }

    fun setNetBaseEnable(enable: Int): Single<String> {
        // Unlike the other requests, this payload is just {"enable": n}, with no action/params
        // wrapper.
        return actionSyncRx(TOPIC_SET_NET_BASE_ENABLE,
                JsonHelper.getInstance().toJson(NetBaseEnableParams(enable)))
    }

    fun setNetBaseMode(params: NetBaseAction): Single<String> {
        return actionSyncRx(TOPIC_SET_NET_BASE_STATUS,
                JsonHelper.getInstance().toJson(NetBaseStateAction(ACTION_SET_NET_BASE_MODE, params)))
    }

    fun uploadNetQuality(status: Int): Single<String> {
        // The quality status is sent as an "upload" action on the "netSpeedTest" topic.
        return actionSyncRx(TOPIC_SPEED_TEST,
                JsonHelper.getInstance().toJson(NetBaseStateAction("upload", UploadNetQualityParams(status))))
    }

    data class NetBaseInfoParams(
        @SerializedName("device_id")
        var deviceId: String
    )

    data class NetBaseActiveParams(
        @SerializedName("device_id")
        var deviceId: String,
        @SerializedName("code_url")
        var url: String
    )

    /**
     * Generic wrapper with no annotations, so its JSON keys are the property names "action" and
     * "params".
     */
    data class NetBaseStateAction<T>(
        var action: String,
        var params: T
    )

    /**
     * Has no fields, so with Gson it serializes to an empty object {}.
     */
    open class NetBaseStateActionParamsBase {
    }

    data class NetBaseEnableParams(
        @SerializedName("enable")
        var enable: Int
    )

    data class UploadNetQualityParams(
        @SerializedName("status")
        var status: Int
    )

    companion object {
        const val ACTION_SET_NET_BASE_MODE = "setNetBaseMode"
        const val ACTION_SET_NET_BASE_CARD = "setNetBaseCard"
        const val ACTION_ACTIVE_NET_BASE = "activeNetBase"

        const val TOPIC_GET_NET_BASE_INFO = "getNetBaseInfo"
        const val TOPIC_ACTIVE_NET_BASE = "activeNetBase"
        const val TOPIC_GET_NET_BASE_STATUS = "getNetBaseStatus"
        const val TOPIC_SET_NET_BASE_ENABLE = "setNetBaseEnable"
        const val TOPIC_SET_NET_BASE_STATUS = "setNetBaseStatus"
        const val TOPIC_SPEED_TEST = "netSpeedTest"
    }

}
