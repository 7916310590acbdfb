/*
 * Wraps a native view model for doorbell voice settings, created by name for one device id. Reads
 * and writes both go through actionSyncRx on the single bellAudioConfig action and differ only in
 * the get or set action JSON. Reads parse the returned JSON into DoorbellVoiceInfo.
 */
package com.garviza.doorbell.model

import com.garviza.doorbell.bean.DoorbellVoiceInfo
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.vm.actionJson
import com.lanlevio.adapter.lemon.GsonJsonCodec
import io.reactivex.rxjava3.core.Single

class DoorBellVoiceConfigModel: ViewModelJni {

    companion object {
        object AudioConfigName {
            const val BELL_AUDIO_CONFIG = "bellAudioConfig"
        }

        object ActionNames {
            const val GET = "get"
            const val SET = "set"
        }
    }

    constructor(ptr: Long) : super(ptr)

    constructor(deviceId: String) : super(
        nativeCreateNamedViewModel("BellDpCodeViewModelImpl", deviceId)
    )

    fun getVoiceInfo(): Single<DoorbellVoiceInfo> {
        val actionName = AudioConfigName.BELL_AUDIO_CONFIG
        // The get request carries an empty map, so it sends no parameters.
        return actionSyncRx(actionName, actionJson(ActionNames.GET, mapOf<String, Any>()))
            .map {
                Log.d(TAG, "getVoiceInfo json: $it")
                // Parsing runs inside map, so a Gson failure reaches the subscriber as an error on
                // the Single.
                GsonJsonCodec.getGson().fromJson(it, DoorbellVoiceInfo::class.java)
            }
    }

    fun setVoiceInfo(voiceInfo: DoorbellVoiceInfo): Single<String> {
        val actionName = AudioConfigName.BELL_AUDIO_CONFIG
        return actionSyncRx(actionName, actionJson(ActionNames.SET, voiceInfo))
    }
}
