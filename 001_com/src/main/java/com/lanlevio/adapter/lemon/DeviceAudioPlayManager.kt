/*
 * Plays one doorbell reply voice at a time through the view model's sendFastReply call, with at
 * most one request waiting behind it. enqueue starts a request at once when nothing is playing,
 * and otherwise puts it in the single waiting slot. When the call succeeds or fails, the consumers
 * turn recording off, call the caller's callback, clear playingTask and start whatever is waiting.
 * stopAll cancels the running call and empties the slot.
 */
package com.lanlevio.adapter.lemon

import com.garviza.doorbell.bean.BellReplyVoiceData
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference

object DeviceAudioPlayManager {
    private const val TAG = "DeviceAudioPlayManager"
    data class PendingTask(
        val voiceData: BellReplyVoiceData,
        val dpViewModel: DoorbellDpViewModel,
        val withWakeUp: Boolean,
        val callback: PlayCallback
    )

    data class PlayingTask(
        val voiceData: BellReplyVoiceData,
        val disposable: Disposable
    )

    /**
     * Null means idle, which is what lets enqueue start a request at once; the stored disposable
     * is what stopAll cancels.
     */
    private val playingTask = AtomicReference<PlayingTask?>(null)
    /**
     * Only the newest waiting request is kept: with A playing, enqueuing B and then C plays C
     * next, and B never plays and gets no callback.
     */
    private val pendingTask = AtomicReference<PendingTask?>(null)
    /**
     * It is read only when a request starts, so changing it does not affect a call already sent.
     */
    @Volatile
    private var isTalking = false

    interface PlayCallback {
        fun onSuccess(voiceId: Int)
        fun onError(voiceId: Int, error: Throwable)
    }

    class PlaySuccessConsumer(private val task: PendingTask) : Consumer<String> {
        override fun accept(response: String) {
            // Undoes the setRecordEnabled(true) made in startTask before the queue moves on.
            AudioPlayer.getInstance().setRecordEnabled(false)
            onPlaySuccess(task)
        }
    }

    class PlayErrorConsumer(private val task: PendingTask) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            AudioPlayer.getInstance().setRecordEnabled(false)
            onPlayFailed(task, error)
        }
    }

    /**
     * 设置当前聊天状态（是否正在说话）
     * @param isTalking true表示正在聊天，false表示不在聊天
     */
    fun setTalking(isTalking: Boolean) {
        Log.d(TAG, "set isTalking: $isTalking")
        DeviceAudioPlayManager.isTalking = isTalking
    }

    /**
     * 获取当前聊天状态
     * @return true表示正在聊天，false表示不在聊天
     */
    fun isTalking(): Boolean {
        return isTalking
    }

    /**
     * 将语音数据加入播放队列
     * @param voiceData 语音数据
     * @param dpViewModel 设备ViewModel，用于执行设备操作
     * @param withWakeUp 是否需要唤醒
     * @param callback 播放回调，包含播放结果
     */
    fun enqueue(
        voiceData: BellReplyVoiceData,
        dpViewModel: DoorbellDpViewModel,
        withWakeUp: Boolean = false,
        callback: PlayCallback
    ) {
        // The same lock is held by the completion handlers, so the idle check and the choice
        // between starting and waiting cannot interleave with a completion clearing playingTask.
        synchronized(this) {
            val newTask = PendingTask(voiceData, dpViewModel, withWakeUp, callback)
            val currentPlayingTask = playingTask.get()
            if (currentPlayingTask == null) {
                Log.d(TAG, "No task playing, play: ${voiceData.name}")
                startTask(newTask)
            } else {
                val oldTask = pendingTask.getAndSet(newTask)
                if (oldTask != null) {
                    Log.d(TAG, "Replace task: ${oldTask.voiceData.name} -> ${newTask.voiceData.name}")
                } else {
                    Log.d(TAG, "Add task: ${newTask.voiceData.name}")
                }
            }
        }
    }

    /**
     * 执行播放任务
     * @param task 待执行的任务
     */
    private fun startTask(task: PendingTask) {
        Log.d(TAG, "Execute task: ${task.voiceData.name}, voiceId: ${task.voiceData.voiceInfo.voiceId}, isTalking: $isTalking")

        AudioPlayer.getInstance().setRecordEnabled(true)

        // The request runs on the io scheduler and its result comes back on the main thread, so
        // callbacks and the start of the next request run there.
        val disposable = task.dpViewModel.sendFastReply(task.voiceData.voiceInfo, task.withWakeUp, !isTalking)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaySuccessConsumer(task), PlayErrorConsumer(task))

        playingTask.set(PlayingTask(task.voiceData, disposable))
    }

    /**
     * 播放成功回调处理
     * @param task 播放成功的任务
     */
    private fun onPlaySuccess(task: PendingTask) {
        Log.d(TAG, "Play success: ${task.voiceData.name}")
        // The caller's callback runs before the lock is taken, and before any waiting request
        // starts.
        task.callback.onSuccess(task.voiceData.voiceInfo.voiceId)

        synchronized(this) {
            // Clearing playingTask and taking the waiting request in one locked step means an
            // enqueue either lands in the slot before it is taken or finds the manager idle.
            playingTask.set(null)
            // 检查待处理任务
            val pending = pendingTask.getAndSet(null)
            if (pending != null) {
                Log.d(TAG, "Task finished, play: ${pending.voiceData.name}")
                startTask(pending)
            } else {
                Log.d(TAG, "Task finished, no pending task")
            }
        }
    }

    /**
     * 播放失败回调处理
     * @param task 播放失败的任务
     * @param error 失败原因
     */
    private fun onPlayFailed(task: PendingTask, error: Throwable) {
        Log.e(TAG, "Play failed: ${task.voiceData.name}", error)
        task.callback.onError(task.voiceData.voiceInfo.voiceId, error)

        // Failure moves the queue on the same way as success, so a waiting request still plays.
        synchronized(this) {
            playingTask.set(null)
            // 检查待处理任务
            val pending = pendingTask.getAndSet(null)
            if (pending != null) {
                Log.d(TAG, "Play failed, play: ${pending.voiceData.name}")
                startTask(pending)
            } else {
                Log.d(TAG, "Play failed, no pending task")
            }
        }
    }

    /**
     * 停止所有任务
     */
    fun stopAll() {
        synchronized(this) {
            val playing = playingTask.getAndSet(null)
            // After disposal the consumers are not called, so this call's PlayCallback hears
            // nothing and recording is turned off here instead.
            if (playing != null && !playing.disposable.isDisposed) {
                playing.disposable.dispose()
                AudioPlayer.getInstance().setRecordEnabled(false)
                Log.d(TAG, "Disposed playing task: ${playing.voiceData.name}")
            }
            // The waiting request is dropped without its callback being called.
            pendingTask.getAndSet(null)?.let {
                Log.d(TAG, "Cleared pending task: ${it.voiceData.name}")
            }
            Log.d(TAG, "All tasks stopped")
        }
    }

}
