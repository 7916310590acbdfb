/*
 * Wraps a native view model created by name for one device. It reads and writes the device's
 * on/off plan through actionSyncRx on a single topic. Both calls serialize an OnOffPlanAction
 * envelope with an action string and params, and only the get reply is parsed into OnOffPlanV2.
 */
package com.garviza.common.viewmodel

import com.garviza.common.bean.OnOffPlanV2
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.lanlevio.adapter.lemon.JsonUtil
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Single

class OnOffPlanViewModel : ViewModelJni {

    /**
     * Creates the native instance by name and device id. The other constructor wraps an existing
     * native pointer.
     */
    constructor(deviceId: String) : super(ViewModelJni.nativeCreateNamedViewModel("OnOffPlanViewModel", deviceId))

    constructor(ptr: Long) : super(ptr)

    override fun close() {
        super.close()
        Log.i(TAG, "close() OVER")
    }


    companion object {
        const val TOPIC_ON_OFF_PLAN_V2 = "onOffPlanV2"
    }


    /**
     * Requests the on/off plan and parses the JSON reply.
     */
    fun getOnOffPlanV2(): Single<OnOffPlanV2> {
        // EmptyParams has no fields, so params serializes as an empty object.
        val message = JsonUtil.toJson(OnOffPlanAction("get", EmptyParams()))
        return actionSyncRx(TOPIC_ON_OFF_PLAN_V2, message).map { response ->
            Log.e(TAG, "NewOnOffPlan: $response")
            val jsonObj = JsonUtil.fromJson(OnOffPlanV2::class.java, response)
            jsonObj
        }
    }

    /**
     * Sends the given on/off plan and returns the raw reply.
     */
    fun setOnOffPlanV2(onOffPlan: OnOffPlanV2): Single<String> {
        // The reply is returned unparsed for the caller to inspect.
        val message = JsonUtil.toJson(OnOffPlanAction("set", onOffPlan))
        return actionSyncRx(TOPIC_ON_OFF_PLAN_V2, message)
    }


    open class EmptyParams

    /**
     * Generic so get and set share one envelope. With the default, params is null.
     */
    data class OnOffPlanAction<T>(
            @SerializedName("action")
            var action: String,
            @SerializedName("params")
            var params: T? = null,
    )
}
