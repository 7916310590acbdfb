/*
 * Keeps the talk and voice streams of a multi-channel preview in step with MultiTalkViewModel and
 * MultiVoiceViewModel, whose states are pairs of a state code and a device id. The switch methods
 * read both states, then start or stop a stream directly or ask through the one shared dialog.
 * Dialog clicks and talk-start callbacks go through the companion functions, which end in
 * syncOpenVoice. Two flags carry state across calls, and closeActiveStreams must run before
 * restoreVoiceIfNeeded for a stopped voice stream to be restarted.
 */
package com.lanlevio.adapter.lemon

import android.view.View
import com.garviza.common.R
import com.garviza.common.bean.MutiChanelBean
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.viewmodel.MultiTalkViewModel
import com.garviza.common.viewmodel.MultiVoiceViewModel
import com.garviza.foundation.logger.Log

/**
 * 预览界面 缓存同步  更新按钮状态
 */
class PreviewCacheUpdateHelper2 constructor(
        val interruptTalkDialog: CommonDialog
) {
    /**
     * Becomes true only when syncOpenVoice starts voice itself, and false at the start of
     * switchVoiceDevice; while it is true, talk toggles stop the current voice and
     * closeActiveStreams does not mark it for restore.
     */
    var shouldCloseVoice = false
    /**
     * Set by closeActiveStreams, and only when voice was in state 1000. It is cleared when
     * restoreVoiceIfNeeded runs.
     */
    var shouldRestoreVoice = false

    companion object {
        @JvmStatic
        fun handleInterruptDialogClick(
                helper: PreviewCacheUpdateHelper2,
                voiceVM: MultiVoiceViewModel,
                talkVM: MultiTalkViewModel,
                deviceId: String?,
                bean: MutiChanelBean,
                pair: Pair<Int, String>,
                dialog: CommonDialog,
                view: View,
                button: CommonDialog.BUTTON
        ) {
            // Every button dismisses the dialog, but only OK starts talk, and deviceId!! throws if
            // the id is null. The pair handed on is the voice state read when switchTalkDevice
            // ran, not the state at the moment talk starts.
            if (button == CommonDialog.BUTTON.OK) {
                if (helper.shouldCloseVoice) {
                    voiceVM.stopCurrentVoice()
                }
              talkVM.startTalk(deviceId!!, bean.isDouble) {
                onInterruptConfirmedCallback(helper, deviceId, pair, voiceVM, bean)
              }
            }
            dialog.dismiss()
        }

        @JvmStatic
        fun onInterruptConfirmedCallback(
                helper: PreviewCacheUpdateHelper2,
                deviceId: String?,
                pair: Pair<Int, String>,
                voiceVM: MultiVoiceViewModel,
                bean: MutiChanelBean
        ) {
            // Passing that earlier pair lets syncOpenVoice skip starting voice when the pair
            // already shows state 1000 on this device.
            helper.syncOpenVoice(deviceId!!, pair, voiceVM, bean.isDouble)
        }

        @JvmStatic
        fun onTalkSwitchCallback(
                helper: PreviewCacheUpdateHelper2,
                deviceId: String?,
                pair: Pair<Int, String>,
                voiceVM: MultiVoiceViewModel,
                bean: MutiChanelBean
        ) {
            helper.syncOpenVoice(deviceId!!,pair, voiceVM, bean.isDouble)
        }

        @JvmStatic
        fun handleOpenVoiceDialogClick(
                talkVM: MultiTalkViewModel,
                voiceVM: MultiVoiceViewModel,
                deviceId: String,
                bean: MutiChanelBean,
                dialog: CommonDialog,
                view: View,
                button: CommonDialog.BUTTON
        ) {
            if (button == CommonDialog.BUTTON.OK) {
                // On OK, applyTalkEnabled runs before voice starts on the clicked device.
                talkVM.applyTalkEnabled()
                voiceVM.startVoice(deviceId, bean.isDouble)
            }
            dialog.dismiss()
        }
    }

    /**
     * 更新 对讲/音频 开始 状态
     * @param bean 当前通道 设备
     */
    fun syncOpenFlags(
            bean: MutiChanelBean,
            voiceVM: MultiVoiceViewModel,
            talkVM: MultiTalkViewModel
    ) {
        // Flags are only ever set to true here, never cleared; a null state leaves the bean
        // unchanged because the safe call yields null, which is not 1000. Example: talk state
        // (1000, "A") and bean device "A" give isOpenTalk = true.
        if (bean.isDouble) {//双通道设备才设置
            val pair: Pair<Int, String>? = voiceVM.voiceState.value
            val pair1: Pair<Int, String>? = talkVM.talkState.value
            if (pair1?.first == 1000 && //已经在对讲参操作，刷新
                    bean.device.deviceId == pair1?.second) {
                bean.isOpenTalk = true
            }
            if (pair?.first == 1000 && //已经在音频操作，刷新
                    bean.device.deviceId == pair?.second) {
                bean.isOpenVoice = true
            }
        }
    }

    /**
     * 切换对讲设备
     */
    fun switchTalkDevice(
            currentBean: MutiChanelBean,
            voiceVM: MultiVoiceViewModel,
            talkVM: MultiTalkViewModel
    ) {
        val pair1 = talkVM.talkState.value
        val pair: Pair<Int, String>? = voiceVM.voiceState.value
        val deviceId = currentBean.device.deviceId
        // Both states must be non-null, even though only the talk state picks the branch, because
        // the voice pair is passed on to syncOpenVoice.
        if (pair1 == null || pair == null) {
            return
        }
        // 还未开始对讲， 或者对讲的设备不是当前设备 才需要切换对讲设备
        if (pair1.first == 1001 || pair1?.second != deviceId) {
            // Examples with current device A: talk (1000, "B") shows the dialog; talk (1001, "A")
            // or (1001, "B") starts talk at once; talk (1000, "A") goes to the else branch.
            if (pair1.first == 1000) {
                // 占线 中断 对讲
                showInterruptTalkDialog(CommonDialog.OnDialogClickListener { dialog, view, button ->
                    handleInterruptDialogClick(
                            this@PreviewCacheUpdateHelper2,
                            voiceVM, talkVM,
                            deviceId,
                            currentBean, pair,
                            dialog, view, button
                    )
                })
            } else {
              talkVM.startTalk(deviceId!!, currentBean.isDouble) {
                onTalkSwitchCallback(this, deviceId, pair, voiceVM, currentBean)
              }
            }
        } else {
            // Talk is already on this device, so applyTalkEnabled runs, and voice is stopped only
            // if syncOpenVoice opened it.
            talkVM.applyTalkEnabled()
            if (shouldCloseVoice) {
                voiceVM.stopCurrentVoice()
            }
        }
    }

    /**
     * 切换音频设备
     */
    fun switchVoiceDevice(
            currentBean: MutiChanelBean,
            voiceVM: MultiVoiceViewModel,
            talkVM: MultiTalkViewModel
    ) {
        // The flag is cleared before the null check, so even an early return loses the mark that
        // syncOpenVoice opened the voice.
        shouldCloseVoice = false
        val pair1: Pair<Int, String>? = voiceVM.voiceState.value
        val pair: Pair<Int, String>? = talkVM.talkState.value
        val deviceId: String = currentBean.device.deviceId
        if (pair1 == null || pair == null) {
            return
        }
        if (pair1.first == 1001 || pair1.second != deviceId) {
            // Examples with current device A: voice (1001, "A") with talk (1000, "B") shows the
            // dialog; with talk (1000, "A") or (1001, "B") voice starts directly; voice (1000,
            // "A") stops voice.
            if (pair.first == 1000 && pair.second != deviceId) {
                // 当前 正在 对讲，一起打开
                showInterruptTalkDialog(CommonDialog.OnDialogClickListener { dialog, view, button ->
                    handleOpenVoiceDialogClick(
                            talkVM,
                            voiceVM,
                            deviceId,
                            currentBean,
                            dialog,
                            view,
                            button
                    )
                })
            } else {
                voiceVM.startVoice(deviceId, currentBean.isDouble)
            }
        } else {
            // 音频已经打开，点击关闭
            voiceVM.stopCurrentVoice()
        }
    }

    /**
     * 暂停播放
     */
    fun closeActiveStreams(voiceVM: MultiVoiceViewModel, talkVM: MultiTalkViewModel) {
        val pair: Pair<Int, String>? = voiceVM.voiceState.value
        val pair1: Pair<Int, String>? = talkVM.talkState.value
        if (pair?.first == 1000) {
            voiceVM.stopCurrentVoice()
            // Voice that syncOpenVoice opened is stopped but not marked for restore.
            shouldRestoreVoice = !shouldCloseVoice
        }
        if (pair1?.first == 1000) {
            talkVM.applyTalkEnabled()
        }
    }

    /**
     * 恢复播放
     */
    fun restoreVoiceIfNeeded(voiceVM: MultiVoiceViewModel, talkVM: MultiTalkViewModel) {
        if (shouldRestoreVoice) {
            // The flag is cleared before the null check, so a null voice state drops the restore
            // instead of keeping it for a later call.
            shouldRestoreVoice = false
            val pair: Pair<Int, String>? = voiceVM.voiceState.value
            if (pair != null) {
                // Uses the single-argument startVoice with the device id held in the voice state
                // now, so isDouble is not passed.
                voiceVM.startVoice(pair.second)
            }
        }
    }

    /**
     * 音频 开启关闭
     * @param pair 当前正在开启的设备
     * @param deviceId 点击参数的 设备参数
     */
    fun syncOpenVoice(
            deviceId: String,
            pair: Pair<Int, String>,
            voiceVM: MultiVoiceViewModel,
            isTalkSwitchMUI: Boolean
    ) {
        Log.i(
                "PreviewCacheUpdateHelper",
                "syncOpenVoice did $deviceId, pair = $pair"
        )
        // When the pair already shows state 1000 on this device, only a log is written and
        // shouldCloseVoice stays as it was; otherwise the flag is set so that later talk toggles
        // stop this voice.
        if (pair.first == 1000 && pair.second == deviceId) {
            Log.i(
                    "PreviewCacheUpdateHelper",
                    "voice is open did $deviceId"
            )
        } else {
            shouldCloseVoice = true
            voiceVM.startVoice(deviceId, isTalkSwitchMUI)
        }
    }


    /**
     * 显示 音频占线，中断 弹窗
     */
    fun showInterruptTalkDialog(onDialogClick: CommonDialog.OnDialogClickListener) {
        interruptTalkDialog.onDialogClick(onDialogClick)
        interruptTalkDialog.show()
    }

    init {
        // The title is set once, so both the talk interrupt and the open-voice prompt show it.
        interruptTalkDialog.setInfoTitle(R.string.talk_break_tip)
    }
}
