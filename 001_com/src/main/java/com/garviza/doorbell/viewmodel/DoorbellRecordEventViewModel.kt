/*
 * Gathers the one-shot SingleLiveEvent streams for the doorbell record page: loading, completion,
 * bottom actions, selection count, online state, sound switch and single-message playback.
 * updateMsgState is the only method. It maps a player VideoStatus onto the PushMsg's isPlaying and
 * isPlayCompleted flags, then posts a MsgPlayEvent. Because the flags change before the post,
 * observers of msgPlayEvent see the message already updated.
 */
package com.garviza.doorbell.viewmodel

import androidx.lifecycle.ViewModel
import com.garviza.foundation.logger.Log
import com.garviza.libcore.base.SingleLiveEvent
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus

/**
 * 门铃事件页面 与外部沟通的事件集中地
 */
class DoorbellRecordEventViewModel : ViewModel() {
    /**
     * 加载中情况
     */
    val loadingState = SingleLiveEvent<Boolean>()

    /**
     * 图片、消息 加载完成状态
     */
    val completionState = SingleLiveEvent<Boolean>()

    /**
     * 底部操作区域的一些事件
     */
    val actionEvent = SingleLiveEvent<DoorbellAction>()

    /**
     * 单条消息播放事件
     */
    val msgPlayEvent = SingleLiveEvent<MsgPlayEvent>()

    /**
     * 当前选中 条目 数量，用于底部判断
     */
    val countEvent = SingleLiveEvent<Int>()

    /**
     * 门铃状态事件，控制页面展示
     */
    val onlineTypeEvent = SingleLiveEvent<OnlineType>()

    /**
     * 声音开关状态
     */
    val enableSound = SingleLiveEvent<Boolean>()

    /**
     * 门铃操作事件
     */
    sealed class DoorbellAction {
        data object Play : DoorbellAction()
        data object Download : DoorbellAction()
        data object Snapshot : DoorbellAction()
        data object Sound : DoorbellAction()
    }

    data class MsgPlayEvent(
        val msg: PushMsg?,
        val state: VideoStatus
    )

    /**
     * A null msg is accepted: the flag updates are skipped, but the event is still posted with a
     * null msg.
     */
    fun updateMsgState(msg: PushMsg?, state: VideoStatus) {
        Log.d("DoorbellRecordEventViewModel", "updateMsgState: $state")
        val shouldUpdate = when (state) {
            // Playing sets isPlaying and clears isPlayCompleted, so replaying a finished message
            // resets its completed state.
            VideoStatus.Playing -> {
                msg?.isPlaying = true
                msg?.isPlayCompleted = false
                true
            }

            // Play_with_noSign, Play_Tranfor_ing, Play_End and Play_Error all mark the message as
            // finished: not playing, play completed.
            VideoStatus.Play_with_noSign -> {
                msg?.isPlaying = false
                msg?.isPlayCompleted = true
                true
            }

            VideoStatus.Play_Tranfor_ing -> {
                msg?.isPlaying = false
                msg?.isPlayCompleted = true
                true
            }

            VideoStatus.Play_End -> {
                msg?.isPlaying = false
                msg?.isPlayCompleted = true
                true
            }

            // Play_Disconnect posts the event without touching either flag, so the message keeps
            // its previous state.
            VideoStatus.Play_Disconnect -> true
            VideoStatus.Play_Error -> {
                msg?.isPlaying = false
                msg?.isPlayCompleted = true
                true
            }

            else -> {
                // Any status not listed above is dropped: no flags change and no event is posted.
                false
            }
        }
        if (shouldUpdate) {
            msgPlayEvent.postValue(MsgPlayEvent(msg, state))
        }
    }
}
