/*
 * Exposes doorbell data-point operations on top of a native view model. Each method builds a
 * request object, turns it into JSON and passes it with a topic string to an inherited Rx call:
 * actionSyncRx for request and reply, and actionSendBlobRx or actionReceiveBlobRx when voice bytes
 * travel with the request. The nested classes are the request bodies. Most carry an action field
 * with a fixed default verb and an optional params field, so one topic serves both reads and
 * writes. Only the do-not-disturb replies are parsed, into BellDoNotDisturbConfig; the other
 * replies are returned as raw strings.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.JsonHelper
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.constant.ConnectWay
import com.google.gson.annotations.SerializedName

import io.reactivex.rxjava3.core.Single

import java.nio.ByteBuffer

class DoorbellDpViewModel : ViewModelJni {
    companion object {
        /**
         * Name given to nativeCreateNamedViewModel by the second constructor to pick the native
         * implementation.
         */
        private const val DP_VM_NAME = "BellDpCodeViewModelImpl"

        /**
         * Topic strings route a request; one topic can carry both get and set bodies, which are
         * told apart by their action field.
         */
        object Topic {
            const val ADD_FAST_REPLY_VOICE = "addFastReplyVoice"
            const val FAST_REPLY_RAW_BUFFER = "fastReplyRawBuffer"
            const val SEND_FAST_REPLY = "sendFastReply"

            const val DO_NOT_DISTURB_PLAN = "doNotDisturbPlan"
            const val TOPIC_PHONE_DO_NOT_DISTURB_PLAN = "phoneDoNotDisturbPlan"
            const val NODE_CONFIG_NETWORK = "configNetwork"
            const val NODE_REUPLOAD_VIDEO = "clipsReUploadState"
            const val STATUS = "status"
        }

        /**
         * Plain node-name strings that callers can pass as keys to setDpNodes or as names to
         * getDpNodes, both of which use the status topic.
         */
        const val NODE_BATTERY_PERCENTAGE = "batteryPercentage"
        const val NODE_BUTTON_LIGHT_SWITCH = "buttonLightSwitch"
        const val NODE_DOORBELL_WORK_MODE = "doorbellWorkMode"
        const val NODE_NETWORK_INFO = "networkInfo"
        const val NODE_DOORBELL_PIR_PLAN = "doorbellPirPlan"
        const val NODE_FAST_REPLY_VOICE_LIST = "fastReplyVoiceList"
        const val NODE_FIRMWARE_VERSION = "firmwareVersion"
        const val NODE_AI_DETECTION_CONFIG = "aiDetectionConfig"
        const val NODE_IS_CHARGING = "isCharging"
        const val NODE_DEMOLITION_TRIGGERED = "demolitionTriggered"
        const val NODE_NIGHT_VISION_CONFIG = "nightVisionConfig"
        const val NODE_DEMOLITION_SWITCH = "demolitionSwitch"
        const val NODE_FLOOD_LIGHT_SWITCH = "floodLightSwitch"
    }

    /**
     * Wraps an existing native handle.
     */
    constructor(ptr: Long) : super(ptr)
    constructor(deviceId: String, isPcn: Boolean) : super(nativeCreateNamedViewModel(DP_VM_NAME, deviceId))

    /**
     * bufferSize defaults to buffer.limit(), so a buffer with limit 4096 reports 4096. The count
     * is widened to Long and sent with the voice metadata as JSON.
     */
    fun addFastReplyVoice(voiceInfo: BellReplyVoiceInfo, buffer: ByteBuffer, bufferSize: Int = buffer.limit()): Single<String> {
        return actionSendBlobRx(Topic.ADD_FAST_REPLY_VOICE, GsonJsonCodec.getGson().toJson(voiceInfo), buffer, bufferSize.toLong())
    }

    /**
     * Wraps the voice entry and both flags in SendFastReplyAction; talkMagic is reduced to its
     * magicName string and defaults to VIDEO_CONN_V2.
     */
    fun sendFastReply(
        voiceInfo: BellReplyVoiceInfo,
        withWakeUp: Boolean = false,
        withTalkCmd: Boolean = false,
        talkMagic: ConnectWay = ConnectWay.VIDEO_CONN_V2
    ): Single<String> {
        return actionSyncRx(
            Topic.SEND_FAST_REPLY, GsonJsonCodec.getGson()
                .toJson(SendFastReplyAction(voiceInfo, withWakeUp, withTalkCmd, talkMagic.magicName)), true
        )
    }

    /**
     * The JSON of voiceInfo identifies the entry, and the result arrives as a BlobState rather
     * than a string.
     */
    fun getFastReplyRawBuffer(voiceInfo: BellReplyVoiceInfo): Single<BlobState> {
        return actionReceiveBlobRx(Topic.FAST_REPLY_RAW_BUFFER, GsonJsonCodec.getGson().toJson(voiceInfo))

    }

    /**
     * Sends {"action":"get"} and parses the reply with Gson. If the reply cannot be parsed, the
     * exception thrown inside map makes the Single fail.
     */
    fun getDoNotDisturbPlanConfig(): Single<BellDoNotDisturbConfig> {
        return actionSyncRx(
            Topic.DO_NOT_DISTURB_PLAN,
            GsonJsonCodec.getGson().toJson(GetWithNoParam()),
            true
        )
            .map {
                Log.d(TAG, "getDoNotDisturbPlanConfig: $it")
                return@map GsonJsonCodec.getGson().fromJson(it, BellDoNotDisturbConfig::class.java)
            }
    }

    /**
     * Sends the config under params with action set and returns the config parsed from the reply,
     * not the object that was passed in.
     */
    fun setDoNotDisturbPlanConfig(config: BellDoNotDisturbConfig): Single<BellDoNotDisturbConfig> {
        return actionSyncRx(
            Topic.DO_NOT_DISTURB_PLAN,
            GsonJsonCodec.getGson().toJson(SetDoNotDisturbPlanAction(config)),
            true
        )
            .map {
                return@map GsonJsonCodec.getGson().fromJson(it, BellDoNotDisturbConfig::class.java)
            }
    }


    /**
     * Same read as getDoNotDisturbPlanConfig, but addressed to the phone-side topic.
     */
    fun getPhoneDoNotDisturbPlanConfig(): Single<BellDoNotDisturbConfig> {
        return actionSyncRx(
            Topic.TOPIC_PHONE_DO_NOT_DISTURB_PLAN,
            GsonJsonCodec.getGson().toJson(GetWithNoParam()),
            true
        )
            .map {
                Log.d(TAG, "getPhoneDoNotDisturbPlanConfig: $it")
                return@map GsonJsonCodec.getGson().fromJson(it, BellDoNotDisturbConfig::class.java)
            }
    }

    fun setPhoneDoNotDisturbPlanConfig(config: BellDoNotDisturbConfig): Single<BellDoNotDisturbConfig> {
        return actionSyncRx(
            Topic.TOPIC_PHONE_DO_NOT_DISTURB_PLAN,
            GsonJsonCodec.getGson().toJson(SetDoNotDisturbPlanAction(config)),
            true
        )
            .map {
                return@map GsonJsonCodec.getGson().fromJson(it, BellDoNotDisturbConfig::class.java)
            }
    }


    /**
     * Serialized with JsonHelper instead of Gson; the map ends up under params.set_nodes, with
     * action set.
     */
    fun setDpNodes(nodes: Map<String, Any>): Single<String> {
        return actionSyncRx(
            Topic.STATUS, JsonHelper.getInstance().toJson(SetDpNodesAction(SetDpNodesParam(nodes))), true
        )
    }

    /**
     * The names go under params.get_nodes with action get, and the reply string is returned
     * without parsing.
     */
    fun getDpNodes(nodes: Array<String>): Single<String> {
        return actionSyncRx(
            Topic.STATUS, JsonHelper.getInstance().toJson(GetDpNodesAction(GetDpNodesParam(nodes))), true
        )
    }

    /**
     * 更改wifi配置
     */
    fun changeWifiConfig(netInfo: ApWifiInfo): Single<String> {
        // The three network calls share one topic and differ only in action. Only setNetworkInfo
        // carries params, the ApWifiInfo.
        return actionSyncRx(
            Topic.NODE_CONFIG_NETWORK,
            GsonJsonCodec.getGson().toJson(SetNetWorkInfo(netInfo)),
            true
        )
    }

    /**
     * 获取当前网络状态
     */
    fun getCurNetInfo(): Single<String> {
        return actionSyncRx(
            Topic.NODE_CONFIG_NETWORK,
            GsonJsonCodec.getGson().toJson(GetRealtimeNetworkInfo()),
            true
        )
    }

    /**
     * 获取设备连接Wifi列表
     */
    fun getWifiList(): Single<String> {
        return actionSyncRx(
            Topic.NODE_CONFIG_NETWORK,
            GsonJsonCodec.getGson().toJson(GetWifiList()),
            true
        )
    }


    /**
     * 从设备端拉取重上传状态
     */
    fun getReuploadState(requestProgress: Boolean = false): Single<String> {
        // request_progress is always sent here, even when false, while setReuploadState leaves it
        // out when it is false.
        return actionSyncRx(
            Topic.NODE_REUPLOAD_VIDEO,
            actionJson("get", mapOf("request_progress" to requestProgress)),
            true
        )
    }

    /**
     * 设置重上传状态
     */
    fun setReuploadState(isOpen: Int, requestProgress: Boolean): Single<String> {
        // isOpen is copied unchanged into params.reupload_on.
        return actionSyncRx(
            Topic.NODE_REUPLOAD_VIDEO,
            GsonJsonCodec.getGson().toJson(SetReuploadState(isOpen, requestProgress)),
            true
        )
    }


    /**
     * SerializedName maps each property to a snake_case JSON key; talk_magic holds the string
     * taken from ConnectWay.
     */
    data class SendFastReplyAction(
        @SerializedName("item")
        var item: BellReplyVoiceInfo,
        @SerializedName("with_wake_up")
        var withWakeUp: Boolean,
        @SerializedName("with_talk_cmd")
        var withTalkCmd: Boolean,
        @SerializedName("talk_magic")
        var talkMagic: String
    )

    /**
     * Body for reads with no params; it serializes to {"action":"get"}.
     */
    class GetWithNoParam(
        @SerializedName("action")
        val action: String = "get"
    )

    class SetDoNotDisturbPlanAction(
        @SerializedName("params")
        val params: BellDoNotDisturbConfig,
        @SerializedName("action")
        val action: String = "set"
    )

    class SetNetWorkInfo(
        @SerializedName("params")
        val params: ApWifiInfo,
        @SerializedName("action")
        val action: String = "setNetworkInfo"
    )

    class GetRealtimeNetworkInfo(
        @SerializedName("action")
        val action: String = "getRealtimeNetworkInfo"
    )

    class GetWifiList(
        @SerializedName("action")
        val action: String = "getApList"
    )

    /**
     * params is written as a nested object, which gives the path params.set_nodes.
     */
    class SetDpNodesAction(
        @SerializedName("params")
        val params: SetDpNodesParam,
        @SerializedName("action")
        val action: String = "set"
    )

    class GetDpNodesAction(
        @SerializedName("params")
        val params: GetDpNodesParam,
        @SerializedName("action")
        val action: String = "get"
    )

    class SetDpNodesParam(
        @SerializedName("set_nodes") val nodes: Map<String, Any>,
    )

    class GetDpNodesParam(
        @SerializedName("get_nodes") val nodes: Array<String>,
    )

    /**
     * The constructor arguments are not properties, so only action and params reach the JSON.
     */
    class SetReuploadState(
        reuploadOn: Int,
        requestProgress: Boolean = false
    ) {
        @SerializedName("action")
        val action: String = "set"

        @SerializedName("params")
        val params: Map<String, Any> = buildMap {
            put("reupload_on", reuploadOn)
            if (requestProgress) {
                put("request_progress", true)
            }
        }
    }
}
