/*
 * Lays loading, error, sleep, power-on and mobile-data panels over the video area, chosen from a
 * PlayStatus.VideoStatus. Callers drive it through updatePlayStatus, which remembers the last
 * status in action. showLoading runs an RxJava timer that advances a percentage and switches to
 * Play_Error unless another status stops it first. cancelLoading and showError stop that timer.
 * Taps on the panels go to one OnPlayStatusButtonClickListener, and the error button chooses retry
 * or help from action. The timer is disposed on detach and started again on attach.
 */
package com.garviza.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.PlayStatusView2Binding
import com.garviza.foundation.logger.Log
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

class PlayStatusView2 : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun setOnPlayStatusErrorButtonClickListener(onPlayStatusErrorButtonClickListener: OnPlayStatusButtonClickListener) {
        this.onPlayStatusErrorButtonClickListener = onPlayStatusErrorButtonClickListener
    }

    interface OnPlayStatusButtonClickListener {
        fun onPlayStatusErrorButtonClick()
        fun onPlayButtonClick()
        fun onPlayStatusMobileButtonClick(isAutoPlay: Boolean)
        fun onPlayStatusHelpButtonClick()
        fun onPlayStatusPowerButtonClick()
    }

    /**
     * Assigned in initView, which every constructor calls, so it is ready before any other method
     * runs.
     */
    lateinit var binding: PlayStatusView2Binding
    val TAG: String = "PlayStatusView2"
    private var onPlayStatusErrorButtonClickListener: OnPlayStatusButtonClickListener? = null
    /**
     * Handle of the progress timer. It is null when no loading runs, and disposed but non-null
     * after detach, which is the case onAttachedToWindow tests for.
     */
    private var subLoading: Disposable? = null
    var deviceId: String = ""

    /**
     * Last applied status, starting as Stateless. It drives duplicate filtering, the Pause rule
     * and which error-button callback fires.
     */
    var action: PlayStatus.VideoStatus? = PlayStatus.VideoStatus.Stateless

    fun updatePlayStatus(status: PlayStatus.VideoStatus) {
        Log.i(TAG, "updatePlayStatus status=" + status + "  action=" + action + " ")
        // A repeat of the current status is ignored, except Playing, which is applied again each
        // time so the panels are hidden once more. For enum values, === gives the same result as
        // ==.
        if (action === status && status != PlayStatus.VideoStatus.Playing)
            return
        when (status) {
            PlayStatus.VideoStatus.Playing -> {
                cancelLoading()
                binding.semRlaySleep.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(GONE)
                binding.semRlayError2.setVisibility(GONE)
                binding.semRlayLoading.setVisibility(GONE)
            }
            PlayStatus.VideoStatus.Begin_Playing -> showLoading()
            PlayStatus.VideoStatus.Play_Error -> {
                cancelLoading()
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.network_bad,
                    R.string.pls_retry
                )
            }
            PlayStatus.VideoStatus.Play_Offline -> {
                cancelLoading()
                binding.semRlaySleep.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(GONE)
                showError(
                    R.drawable.ic_guanbishexiangtou,
                    R.string.dev_offline_ijk,
                    R.string.check_help_ijk
                )
            }
            PlayStatus.VideoStatus.Pause -> {
                // Pause shows the sleep panel only when coming from Playing, Stateless,
                // Play_Offline or Begin_Playing. From any other status the panels stay as they
                // are, yet action still becomes Pause.
                if (action == PlayStatus.VideoStatus.Playing ||
                    action == PlayStatus.VideoStatus.Stateless || action == PlayStatus.VideoStatus.Play_Offline
                    || action == PlayStatus.VideoStatus.Begin_Playing
                ) {
                    cancelLoading()
                    binding.semRlayOpenHard.setVisibility(GONE)
                    binding.semRlayError2.setVisibility(GONE)
                    binding.semRlaySleep.setVisibility(VISIBLE)
                }
            }
            PlayStatus.VideoStatus.Play_Device_Sleep -> {
                cancelLoading()
                binding.semRlaySleep.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(GONE)
                // This shows semRlayLoading, not the percentage panel semRlay2, which
                // cancelLoading has just hidden.
                binding.semRlayLoading.setVisibility(VISIBLE)
                binding.semRlapOutMobile.setVisibility(GONE)
            }
            PlayStatus.VideoStatus.Play_Device_Opening_Sleep -> {//休眠开机中
                Log.i(TAG, "updatePlayStatus 休眠开机中 ")
                cancelLoading()
                binding.semRlayLoading.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(VISIBLE)
            }
            PlayStatus.VideoStatus.Play_Device_Opened_Sleep -> {//已经开机,需要点击播放
                cancelLoading()
                binding.semRlayLoading.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(GONE)
                binding.semRlaySleep.setVisibility(VISIBLE)
            }
            PlayStatus.VideoStatus.Play_Not_Allow_Mobile -> {
                cancelLoading()
                binding.semRlaySleep.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(GONE)
                binding.semRlapOutMobile.setVisibility(VISIBLE)
            }
            PlayStatus.VideoStatus.Local_Mode -> {
                cancelLoading()
                binding.semRlaySleep.setVisibility(GONE)
                binding.semRlayOpenHard.setVisibility(GONE)
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.text_device_in_local_mode,
                    R.string.check_help_ijk
                )
            }
            else -> Log.i(TAG, "viewStatus set else value=" + status)
        }
        // Recorded after the panels change, including for statuses that reach the else branch, so
        // the next call compares against it.
        action = status
    }

    @SuppressLint("SetTextI18n")
    fun showLoading() {
        Log.d(TAG, "showLoading()")
        // An earlier timer is disposed so that two never update the progress at once. The new
        // count starts again at 0.
        if (null != subLoading) {
            subLoading!!.dispose()
        }
        binding.semRlayError2.setVisibility(GONE)
        binding.semRlayLoading.setVisibility(GONE)
        binding.semRlapOutMobile.setVisibility(GONE)
        binding.semRlaySleep.setVisibility(GONE)
        binding.semRlay2.setVisibility(VISIBLE)//百分比进度
        // interval emits 0, 1, 2 and so on every 160 ms, the first after 160 ms. So 95% shows at
        // about 15.36 s, and the value 96, arriving at about 15.52 s, switches to Play_Error.
        subLoading = Observable.interval(160, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { t ->
                if (t <= 95) {
                    binding.semPrBufferView.setProgress(t.toInt())
                    binding.progressText.setText(t.toString() + "%")
                } else {
                    // If action is already Play_Error, updatePlayStatus returns early and the
                    // timer is disposed just below. Otherwise showError's cancelLoading has
                    // already disposed it and set it to null, so the check below finds null.
                    updatePlayStatus(PlayStatus.VideoStatus.Play_Error)
                    if (null != subLoading) {
                        subLoading!!.dispose()
                    }
                }
            }, Consumer<Throwable> { throwable ->
                Log.e(TAG, "error", throwable)
            })
        Log.d(TAG, "showLoading() width " + binding.semRlay2.getWidth())
        Log.d(TAG, "showLoading() width2 " + binding.semVPRavens2.getWidth())
        Log.d(TAG, "showLoading() " + subLoading.hashCode())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A timer stopped at detach is started again when the view returns.
        if (subLoading?.isDisposed == true) {
            // Restarts from 0% rather than resuming, because showLoading creates a new interval. A
            // timer cleared by cancelLoading is null, so it is not restarted.
            showLoading()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subLoading?.dispose()
    }

    /**
     * Stops the timer and resets the bar and text to 0, so a later showLoading starts from zero.
     * When no timer runs, only the reset takes effect.
     */
    fun cancelLoading() {
        Log.d(TAG, "cancelLoading() " + subLoading.hashCode())
        if (null != subLoading) {
            subLoading!!.dispose()
            subLoading = null
        }
        binding.semPrBufferView.progress = 0
        binding.progressText.text = "0%"
        binding.semRlay2.visibility = GONE
    }

    /**
     * Takes resource ids for the icon, message and button label. What the button does is decided
     * at click time from action.
     */
    fun showError(resIcon: Int, resErrorText: Int, resErrorButton: Int) {
        Log.i(TAG, "showError")
        cancelLoading()
        binding.ivErrIcon.setImageResource(resIcon)
        binding.tvErrText.text = context.getString(resErrorText)
        binding.tvErrButton.text = context.getString(resErrorButton)
        binding.semRlayError2.visibility = VISIBLE
        binding.semRlayLoading.visibility = GONE
    }

    /**
     * Inflates the layout and attaches it to this view, then wires the clicks. Each click handler
     * does nothing while no listener is set.
     */
    fun initView(context: Context) {
        binding = DataBindingUtil.inflate<PlayStatusView2Binding>(
            LayoutInflater.from(context),
            R.layout.play_status_view2, this, true
        )
        binding.tvErrButton.setOnClickListener { v: View? ->
            Log.i(
                TAG,
                "tvErrButton setOnClick"
            )
            if (onPlayStatusErrorButtonClickListener != null) {
                // Play_Error asks for a retry. Any other status showing this panel, such as
                // Play_Offline or Local_Mode, asks for help.
                if (action === PlayStatus.VideoStatus.Play_Error) onPlayStatusErrorButtonClickListener!!.onPlayStatusErrorButtonClick() //点击重试
                else onPlayStatusErrorButtonClickListener!!.onPlayStatusHelpButtonClick()
            }
        }
        binding.semIvSleepPlay.setOnClickListener { v: View? ->
            if (onPlayStatusErrorButtonClickListener != null) {
                onPlayStatusErrorButtonClickListener!!.onPlayButtonClick()
            }
        }
        // The checkbox keeps its state only in isSelected, which the mobile-data panel click
        // passes on as isAutoPlay.
        binding.cbSelectForever.setOnClickListener { v: View? ->
            binding.cbSelectForever.setSelected(!binding.cbSelectForever.isSelected)
        }
        //移动网络
        binding.semRlay1.setOnClickListener { v: View? ->
            if (onPlayStatusErrorButtonClickListener != null) {
                onPlayStatusErrorButtonClickListener!!.onPlayStatusMobileButtonClick(binding.cbSelectForever.isSelected)
            }
        }

        //开机按钮
        binding.semRlay3.setOnClickListener(OnClickListener { view: View? ->
            if (onPlayStatusErrorButtonClickListener != null) {
                onPlayStatusErrorButtonClickListener!!.onPlayStatusPowerButtonClick()
            }
        })
    }
}
