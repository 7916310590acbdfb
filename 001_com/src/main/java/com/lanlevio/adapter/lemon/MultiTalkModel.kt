/*
 * Drives multi-device voice talk on top of VoiceTalkController and turns talk status callbacks
 * into LiveData. When a talk starts, stop requests go to every other device in activeVoiceInfos.
 * notifyChange posts a code and device id to talkResult and keeps the raw status code in lastCode.
 */
package com.lanlevio.adapter.lemon

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class MultiTalkModel : VoiceTalkController() {

    val talkResult: MutableLiveData<Pair<Int, String>> =
        MutableLiveData(0 to "")

    var lastCode = 0

    init {
        onStart = {
            stopOtherTalks()
        }
    }

    /*
    * 停止其他设备的语音对讲
    * */
    private fun stopOtherTalks() {
        activeVoiceInfos.filter {
            it.getDeviceIdCopy() != currentDeviceId.get()
        }
            .forEach { info ->
                Log.i(TAG, "stopTalkCmd did = ${info.getDeviceIdCopy()}")
                // A device leaves activeVoiceInfos only if its stop request succeeds; errors are
                // ignored and leave it listed.
                requestStopTalk(info.getDeviceIdCopy(), info.isDualMode()).subscribe(
                    { activeVoiceInfos.remove(info) },
                    { }
                )
            }
    }

    fun stopAll() {
        activeVoiceInfos.forEach {
            stopTalk(it.getDeviceIdCopy(), it.isDualMode())
        }
        // The list is cleared right after the stop calls, whatever their outcome.
        activeVoiceInfos.clear()
    }


    // 通知
    override fun notifyChange(status: PlayStatus.TalkStatus, did: String, code: Int): Boolean {
        Log.i(TAG, "notifyChange status $status, code $code")
        when (status) {
            PlayStatus.TalkStatus.Talk_Start_Success -> {
                lastCode = code
                // Observers see 1000 for a started talk, and 1001 for both a failed start and a
                // successful stop.
                talkResult.postValue(1000 to did)

            }

            PlayStatus.TalkStatus.Talk_Start_Fail -> {
                lastCode = code
                talkResult.postValue(1001 to did)
            }

            PlayStatus.TalkStatus.Talk_Stop_Success -> {
                lastCode = code
                talkResult.postValue(1001 to did)
            }
            else -> {
            }
        }
        return true
    }

}
