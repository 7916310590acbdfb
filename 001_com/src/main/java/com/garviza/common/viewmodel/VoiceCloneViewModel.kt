/*
 * Wraps a native view model and turns each voice-cloning request into a JSON action sent on one of
 * two topics, returning the reply as an RxJava Single. Each public method builds a small parameter
 * object and wraps it with an action name in NasStateAction. It serializes that with JsonConverter
 * and passes the topic and JSON to the inherited actionSyncRx. Methods that expect a structured
 * reply add a map step that logs the reply string and parses it into a bean such as CopyText or
 * ToneUrl. The class adds no fields of its own, and no call order is enforced here.
 */
package com.garviza.common.viewmodel

import com.garviza.common.bean.CopyText
import com.garviza.common.bean.DeviceToneResponse
import com.garviza.common.bean.InputSuccess
import com.garviza.common.bean.ToneUrl
import com.garviza.common.bean.UploadUrl
import com.garviza.common.bean.UserToneResponse
import com.garviza.common.bean.VoiceCloneId
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasStateAction
import com.lanlevio.adapter.lemon.DevVoiceInfo
import com.lanlevio.adapter.lemon.JsonConverter
import com.google.gson.annotations.SerializedName

import io.reactivex.rxjava3.core.Single

/**
 * The inherited actionSyncRx yields the reply as a String Single, and every method here returns
 * that Single either as is or mapped.
 */
class VoiceCloneViewModel : ViewModelJni {

    /**
     * Asks the native side to create a view model registered under the name "VoiceCloneViewModel"
     * for this deviceId, then hands the returned handle to the base class.
     */
    constructor(deviceId: String) : super(
        nativeCreateNamedViewModel(
            "VoiceCloneViewModel",
            deviceId
        )
    )

    /**
     * Wraps a native handle that already exists instead of creating a new one.
     */
    constructor(ptr: Long) : super(ptr)


    /**
     * action: user_voice_add
     */
    fun addUserVoice(inputVoiceId: String, voiceName: String): Single<String> {
        // The reply string is returned unparsed. With inputVoiceId "v1" and voiceName "Home", the
        // params serialize as {"input_voice_id":"v1","voice_name":"Home"}.
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_USER_VOICE_ADD,
                    VoiceCloneCloudActionUserVoiceAdd(
                        inputVoiceId = inputVoiceId,
                        voiceName = voiceName
                    )
                )
            )
        )
    }

    data class VoiceCloneCloudActionUserVoiceAdd(
        @SerializedName("input_voice_id")
        var inputVoiceId: String,
        @SerializedName("voice_name")
        var voiceName: String,
    )

    /**
     * action: user_voice_del
     */
    fun delUserVoice(inputVoiceId: String): Single<String> {
        /**
         * Sends only the id and returns the raw reply string.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_USER_VOICE_DEL,
                    VoiceCloneCloudActionUserVoiceDel(
                        inputVoiceId = inputVoiceId
                    )
                )
            )
        )
    }

    /**
     * Serializes to a single key, for example {"input_voice_id":"v1"}.
     */
    data class VoiceCloneCloudActionUserVoiceDel(
        @SerializedName("input_voice_id")
        var inputVoiceId: String,
    )


    /**
     * action: user_voice_update
     */
    fun updateUserVoiceName(inputVoiceId: String, voiceName: String): Single<String> {
        /**
         * Carries the same two keys as the user_voice_add payload, and only the action name tells
         * the two requests apart.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_USER_VOICE_UPDATE,
                    VoiceCloneCloudActionUserVoiceUpdate(
                        inputVoiceId = inputVoiceId,
                        voiceName = voiceName
                    )
                )
            )
        )
    }

    data class VoiceCloneCloudActionUserVoiceUpdate(
        @SerializedName("input_voice_id")
        var inputVoiceId: String,
        @SerializedName("voice_name")
        var voiceName: String,
    )

    /**
     * action: user_input_voice_check
     */
    fun checkInputVoice(deviceId: String, inputVoiceId: String): Single<InputSuccess> {
        /**
         * The device id here is passed on each call and sent as dev_id, separate from the id given
         * to the constructor.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_USER_INPUT_VOICE_CHECK,
                    VoiceCloneCloudActionUserInputVoiceCheck(
                        devId = deviceId,
                        inputVoiceId = inputVoiceId
                    )
                )
            )
        ).map {
            // Logs the whole reply before parsing, so a reply that fails to parse still shows up
            // in the log.
            Log.i(TAG, "actionSyncRx it $it")
            // If parsing throws, RxJava's map turns the exception into the Single's error instead
            // of a success.
            return@map JsonConverter.getInstance().fromJson(it, InputSuccess::class.java)
        }
    }

    /**
     * devId defaults to an empty string, but checkInputVoice always sets it from its deviceId
     * argument.
     */
    data class VoiceCloneCloudActionUserInputVoiceCheck(
        @SerializedName("dev_id")
        var devId: String = "",
        @SerializedName("input_voice_id")
        var inputVoiceId: String,
    )

    /**
     * Nests the voice fields one level down, so the params serialize as
     * {"json_str":{"voice_id":…,"voice_name":…,"original_voice_id":…}}. Only setCurrentVoice uses
     * it.
     */
    data class VoiceCloneActionParamsVoice(
        @SerializedName("json_str")
        var json_str: VoiceCloneIdActionParamsVoice
    )

    /**
     * The property inputVoiceId is sent under original_voice_id, not input_voice_id as in the
     * cloud-topic payloads.
     */
    data class VoiceCloneIdActionParamsVoice(
        @SerializedName("voice_id")
        var voiceId: String,
        @SerializedName("voice_name")
        var voiceName: String,
        @SerializedName("original_voice_id")
        var inputVoiceId: String,
    )


    /**
     * action: device_voice_add
     */
    fun addDeviceVoice(deviceId: String, voiceId: String, voiceName: String): Single<VoiceCloneId> {
        /**
         * The voiceId argument is stored in the inputVoiceId field, so it is sent as
         * input_voice_id. The reply is parsed into VoiceCloneId.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_DEVICE_VOICE_ADD,
                    VoiceCloneCloudActionDeviceVoiceAdd(
                        devId = deviceId,
                        inputVoiceId = voiceId,
                        voiceName = voiceName
                    )
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, VoiceCloneId::class.java)
        }
    }

    /**
     * Carries the same keys as the user_voice_add payload, plus dev_id.
     */
    data class VoiceCloneCloudActionDeviceVoiceAdd(
        @SerializedName("dev_id")
        var devId: String = "",
        @SerializedName("input_voice_id")
        var inputVoiceId: String,
        @SerializedName("voice_name")
        var voiceName: String,
    )


    /**
     * action: device_voice_sync
     */
    fun deviceVoiceSync(inputVoiceId: String, voiceName: String, voiceId: String, devId: String = ""): Single<String> {
        /**
         * All four values go into one payload, and devId falls back to an empty string when the
         * caller omits it.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_DEVICE_VOICE_SYNC,
                    VoiceCloneCloudActionDeviceVoiceSync(
                        devId = devId,
                        inputVoiceId = inputVoiceId,
                        voiceName = voiceName,
                        voiceId =  voiceId
                    )
                )
            )
        )
    }

    /**
     * This is the only cloud payload with both input_voice_id and voice_id. Omitting devId gives,
     * for example, {"dev_id":"","input_voice_id":"v1","voice_name":"Home","voice_id":"t7"}.
     */
    data class VoiceCloneCloudActionDeviceVoiceSync(
        @SerializedName("dev_id")
        var devId: String = "",
        @SerializedName("input_voice_id")
        var inputVoiceId: String,
        @SerializedName("voice_name")
        var voiceName: String,
        @SerializedName("voice_id")
        var voiceId: String
    )


    /**
     * action: app_get_voice_copy_text
     */
    fun getVoiceCloneText(): Single<CopyText> {
        /**
         * The action needs no parameters, so an empty GetUserVoiceParams is sent as the params
         * object. The reply is parsed into CopyText.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_APP_GET_VOICE_COPY_TEXT,
                    GetUserVoiceParams()
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, CopyText::class.java)
        }
    }
    
    /**
     * Has no fields, so it adds no keys to the request. The copy-text, upload-url and
     * user_voice_get actions all share it.
     */
    open class GetUserVoiceParams


    /**
     * action: app_get_user_voice_upload_url
     */
    fun getVoiceUploadUrl(): Single<UploadUrl> {
        // Sends the same empty params as getVoiceCloneText; only the action name and the reply
        // type UploadUrl differ.
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_APP_GET_USER_VOICE_UPLOAD_URL,
                    GetUserVoiceParams()
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, UploadUrl::class.java)
        }
    }

    /**
     * Has no fields, like GetUserVoiceParams, and only getCurrentVoice uses it.
     */
    open class GetDevVoiceInfoParams

    /**
     * action: get_dev_voice_info
     */
    fun getCurrentVoice(): Single<DevVoiceInfo> {
        // This is the only method that logs before sending its action.
        Log.i(TAG, "getCurrentVoice")
        // Goes through TOPIC_DEV_VOICE_INFO rather than the cloud topic.
        return actionSyncRx(
            TOPIC_DEV_VOICE_INFO,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_GET_DEV_VOICE_INFO,
                    GetDevVoiceInfoParams()
                )
            )
        ).map {
            // The logging and parsing follow the same pattern as the other mapped calls.
            Log.i(TAG, "actionSyncRx it $it")
            // Parses the reply into DevVoiceInfo, a bean from the adapter library rather than from
            // com.garviza.common.bean.
            return@map JsonConverter.getInstance().fromJson(it, DevVoiceInfo::class.java)
        }
    }


    /**
     * action: set_dev_voice_info
     */
    fun setCurrentVoice(voiceId: String, voiceName: String, inputVoiceId: String): Single<String> {
        // Uses the same topic as getCurrentVoice, but returns the raw reply string without parsing
        // it.
        return actionSyncRx(
            TOPIC_DEV_VOICE_INFO,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_SET_DEV_VOICE_INFO,
                    VoiceCloneActionParamsVoice(
                        VoiceCloneIdActionParamsVoice(
                            voiceId = voiceId,
                            voiceName = voiceName,
                            inputVoiceId = inputVoiceId
                        )
                    )
                )
            )
        )
    }


    /**
     * Sends only dev_id, which stays an empty string unless getDeviceVoice is given one.
     */
    data class VoiceCloneCloudActionDeviceVoiceQuery(
        @SerializedName("dev_id")
        var devId: String = "",
    )

    /**
     * action: device_voice_query
     */
    fun getDeviceVoice(devId: String = ""): Single<DeviceToneResponse> {
        /**
         * Parses the reply into DeviceToneResponse.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_DEVICE_VOICE_QUERY,
                    VoiceCloneCloudActionDeviceVoiceQuery(
                        devId = devId
                    )
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, DeviceToneResponse::class.java)
        }
    }


    /**
     * action: user_voice_get
     */
    fun getUserVoice(): Single<UserToneResponse> {
        // Takes no device id, unlike getDeviceVoice, and parses the reply into UserToneResponse.
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_USER_VOICE_GET,
                    GetUserVoiceParams()
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, UserToneResponse::class.java)
        }
    }


    /**
     * Looks up by voice_id, whereas get_user_input_voice looks up by input_voice_id.
     */
    data class VoiceCloneCloudActionGetPreviewVoice(
        @SerializedName("voice_id")
        var voiceId: String
    )

    /**
     * action: get_preview_voice
     */
    fun getPreviewVoiceUrl(voiceId: String): Single<ToneUrl> {
        /**
         * Both this lookup and getUserInputVoiceUrl parse their replies into ToneUrl.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_GET_PREVIEW_VOICE,
                    VoiceCloneCloudActionGetPreviewVoice(
                        voiceId = voiceId
                    )
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, ToneUrl::class.java)
        }
    }


    /**
     * Carries only the input voice id that the reply is looked up by.
     */
    data class VoiceCloneCloudActionGetUserInputVoice(
        @SerializedName("input_voice_id")
        var inputVoiceId: String
    )

    /**
     * action: get_user_input_voice
     */
    fun getUserInputVoiceUrl(inputVoiceId: String): Single<ToneUrl> {
        /**
         * Returns the same reply type as getPreviewVoiceUrl but is keyed by the input voice id.
         */
        return actionSyncRx(
            TOPIC_DEV_VOICE_CLOUD,
            JsonConverter.getInstance().toJson(
                NasStateAction(
                    ACTION_GET_USER_INPUT_VOICE,
                    VoiceCloneCloudActionGetUserInputVoice(
                        inputVoiceId = inputVoiceId
                    )
                )
            )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            return@map JsonConverter.getInstance().fromJson(it, ToneUrl::class.java)
        }
    }


    /**
     * Every request puts one topic and one action string from here into its message exactly as
     * written, so editing a value changes what is sent.
     */
    companion object {

        /**
         * Every action except get_dev_voice_info and set_dev_voice_info goes to this topic.
         */
        const val TOPIC_DEV_VOICE_CLOUD = "dev_voice_cloud"
        /**
         * Only getCurrentVoice and setCurrentVoice use this topic.
         */
        const val TOPIC_DEV_VOICE_INFO = "dev_voice_info"

        const val ACTION_USER_VOICE_ADD = "user_voice_add"

        const val ACTION_USER_VOICE_DEL = "user_voice_del"

        const val ACTION_USER_VOICE_UPDATE = "user_voice_update"

        /**
         * This is the only action whose reply is parsed into InputSuccess.
         */
        const val ACTION_USER_INPUT_VOICE_CHECK = "user_input_voice_check"


        const val ACTION_DEVICE_VOICE_QUERY = "device_voice_query"

        /**
         * The only action whose reply is parsed into VoiceCloneId.
         */
        const val ACTION_DEVICE_VOICE_ADD = "device_voice_add"

        /**
         * The payload for this action carries both input_voice_id and voice_id.
         */
        const val ACTION_DEVICE_VOICE_SYNC = "device_voice_sync"


        const val ACTION_GET_DEV_VOICE_INFO = "get_dev_voice_info"

        /**
         * This action's payload is the only one nested under json_str.
         */
        const val ACTION_SET_DEV_VOICE_INFO = "set_dev_voice_info"


        const val ACTION_APP_GET_VOICE_COPY_TEXT = "app_get_voice_copy_text"

        /**
         * Sent with empty params, and the reply is parsed into UploadUrl.
         */
        const val ACTION_APP_GET_USER_VOICE_UPLOAD_URL = "app_get_user_voice_upload_url"


        const val ACTION_GET_USER_INPUT_VOICE = "get_user_input_voice"

        const val ACTION_GET_PREVIEW_VOICE = "get_preview_voice"

        /**
         * Sent with empty params, and the reply is parsed into UserToneResponse.
         */
        const val ACTION_USER_VOICE_GET = "user_voice_get"

    }
}
