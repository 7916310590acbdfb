/*
 * Keeps a view's talk state in step with a shared talk model. It exposes the model's result pair
 * as LiveData and copies that pair onto channel beans as isOpenTalk flags. startTalk stops any
 * async audio recording before handing off to the model, and onCleared stops both the model and
 * recording.
 */
package com.garviza.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garviza.common.bean.MutiChanelBean
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AudioPlayer
import com.lanlevio.adapter.lemon.MultiTalkModel

class MultiTalkViewModel : BaseViewModel() {

    val talkManager = MultiTalkModel()

    /**
     * Reads through to the model on every access, so nothing is stored in this class.
     */
    val talkState: MutableLiveData<Pair<Int, String>> get() = talkManager.talkResult

    var talkEnabled = false

    override fun onCleared() {
        super.onCleared()
        talkManager.stopAll()
        AudioPlayer.getInstance().stopAudioRecordAsync()
    }

    fun isTalking(): Boolean {
        val pair = talkState.value
        // A null pair means no result has arrived yet, and that counts as not talking.
        return pair != null && pair.first == 1000
    }

    fun refreshBeanTalk(beans: List<MutiChanelBean>, allBeans: List<MutiChanelBean>) {
        val pair = talkState.value
        Log.i(logTag, "refreshBeanTalk ${pair}")
        if (pair == null) {
            return
        }
        // Code 1001 clears every flag. Any other code marks only the bean whose deviceId equals
        // pair.second, so (1000, "A") sets A to true and all others to false.
        if (pair.first == 1001) {
            beans.forEach { bean ->
                bean.isOpenTalk = false
            }
        } else {
            beans.forEach { bean ->
                bean.isOpenTalk = bean.device.deviceId == pair.second
            }
        }
        // The same rule is applied again to the full bean list, so both lists stay consistent.
        if (pair.first == 1001) {
            allBeans.forEach { bean ->
                bean.isOpenTalk = false
            }
        } else {
            allBeans.forEach { bean ->
                bean.isOpenTalk = bean.device.deviceId == pair.second
            }
        }
    }

    fun startTalk(did: String, enabledTalkback: Boolean, onNext: () -> Unit = {}) {
        AudioPlayer.getInstance().stopAudioRecordAsync()
        // Kept so that applyTalkEnabled can later pass the same flag to retryStop.
        talkEnabled = enabledTalkback
        talkManager.startTalk(did, true, enabledTalkback, onNext)
    }

    fun isTalkModeOne(): Boolean {
        return talkManager.lastCode == 5020
    }

    fun isTalkModeTwo(): Boolean {
        return talkManager.lastCode == 20181
    }

    fun applyTalkEnabled() {
        talkManager.retryStop(talkEnabled)
    }
}
