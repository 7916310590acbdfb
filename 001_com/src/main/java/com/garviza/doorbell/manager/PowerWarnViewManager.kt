/*
 * Shows a low-battery warning dialog during video playback and tracks flags around it. Power pairs
 * arrive through emit, which stores the first element and tries to show the dialog, but only when
 * a PowerWarnPolicy gate, given this manager, allows it. The dialog's continue button increments a
 * counter, while its exit button and its countdown call onExit. onStop, an error or offline play
 * status, a back press and the warning flag turning off all reset the gate and zero the counter.
 */
package com.garviza.doorbell.manager

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garviza.common.dialog.AutoUpdateCommonDialog
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.PlayerControls2
import com.lanlevio.adapter.lemon.PowerWarnPolicy
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusCallback
import kotlinx.coroutines.flow.FlowCollector

class PowerWarnViewManager(
    context: Context,
    private val onExit: () -> Unit
) : FlowCollector<Pair<Long, Long>>, DefaultLifecycleObserver, PlayerControls2, PlayStatusCallback {
    /**
     * Consulted in showWarningDialog and reset in resetWarning, and the rule for when a warning
     * may show lives there.
     */
    private val warnGate = PowerWarnPolicy()

    private val dialog: AutoUpdateCommonDialog

    // 电量类型
    private var state: Long = 0

    private var isWarning = false // 标记电量是否过低
    private var isPause = false // 电量过低导致视频被暂停
    private var isMute = false // 电量过低导致视频被静音
    private var showing = false
    /**
     * Counts continue presses since the last release, and isMuted reports true while it is above
     * zero.
     */
    private var continueClick = 0

    /**
     * The pair's second element is ignored, and every emission attempts to show the dialog.
     */
    override suspend fun emit(value: Pair<Long, Long>) {
        this.state = value.first
        showWarningDialog()
    }

    fun showWarningDialog() {
        if (!dialog.isShowing && !showing && warnGate.nextWarnTime(this)) {
            // Set before show and cleared by the show listener, this blocks a second attempt in
            // the gap before the dialog is actually visible.
            showing = true
            dialog.show()
        }
    }

    init {
        dialog = AutoUpdateCommonDialog.create(context).apply {
            this.setTitle(context.getString(R.string.power_waring))
            setInfoTitle(R.string.power_waring_des)
            hasDescView(false)
            // When the countdown callback runs, it closes the dialog and leaves just like the exit
            // button.
            setCountdown(10) {
                this.dismiss()
                onExit()
            }
            setokButtonText(R.string.continue_play)
            setcancelButtonText(R.string.exit_now_count_down)
            // Either button dismisses first, and only OK avoids onExit.
            onDialogClick { dialog, view, button ->
                dismiss() // 关闭弹窗
                if (button == AutoUpdateCommonDialog.BUTTON.OK) {
                    // 继续播放
                    continueClick++
                } else {
                    onExit()
                }
            }
            // Back press resets the warning state rather than exiting.
            setOnBackPressedCallback {
                resetWarning()
            }
            setCanceledOnTouchOutside(false)
            setOnShowListener {
                showing = false
            }
        }
    }

    /**
     * 重置电量提示状态
     */
    fun resetWarning() {
        warnGate.reset()
        // release zeroes continueClick, so isMuted returns false afterwards.
        release()
    }

    override fun onStop(owner: LifecycleOwner) {
        resetWarning()
    }

    fun setWarningState(warning: Boolean) {
        // Only a true-to-false change resets the gate, so repeated false calls do nothing.
        if (isWarning && !warning) resetWarning()
        isWarning = warning
    }

    fun playing(): Boolean {
        return this.isWarning
    }

    fun pause(): Boolean {
        return this.isPause
    }

    fun mute(): Boolean {
        return this.isMute
    }

    fun setShowing(value: Boolean) {
        this.showing = value
    }

    fun showing(): Boolean {
        return showing
    }

    /**
     * These PlayerControls2 overrides expose the manager's own flags: isPlaying returns isMute,
     * isBuffering isWarning, and isReady isPause.
     */
    override fun isPlaying(): Boolean {
        return isMute
    }

    override fun getState(): Int {
        // toInt keeps the low 32 bits, so 4294967297L becomes 1.
        return state.toInt()
    }

    fun setVideoPause(pause: Boolean) {
        isPause = pause
    }

    fun setVolumeEnable(disable: Boolean) {
        isMute = disable
    }

    override fun isMuted(): Boolean {
        return continueClick > 0
    }

    override fun release() {
        continueClick = 0
    }

    override fun isBuffering(): Boolean {
        return isWarning
    }

    override fun isReady(): Boolean {
        return isPause
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus?) {
        // Other statuses, including null, leave the warning state unchanged.
        if (videoStatus == PlayStatus.VideoStatus.Play_Error || videoStatus == PlayStatus.VideoStatus.Play_Offline) {
            resetWarning()
        }
    }
}
