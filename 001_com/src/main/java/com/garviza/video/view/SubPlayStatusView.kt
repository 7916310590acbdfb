/*
 * Shows a loading indicator, error panels or an end-of-playback panel over the player.
 * updatePlayStatus drives it: it ignores repeated states, hides the error panel, shows loading or
 * the right error panel for the new state, and then stores that state in viewStatusObservable. The
 * error button reads the stored state to choose between retry, replay and a primary action, and
 * reports the choice to the one listener. Showing loading starts a 160 ms timer that switches the
 * view to ShowPlayingError after about 15.5 seconds.
 */
package com.garviza.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.garviza.common.R
import com.garviza.common.databinding.SubPlayStatusViewBinding
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

class SubPlayStatusView : ConstraintLayout {
    val TAG: String = "PlayStatusView"
    /**
     * Every constructor calls initBinding, so binding is set before any other method can run.
     */
    lateinit var binding: SubPlayStatusViewBinding

    // 加载超时计时器
    private var retryDisposable: Disposable? = null

    // 播放状态，用于状态判断
    var viewStatusObservable: ObservableField<PlayAction> = ObservableField(PlayAction.None)

    interface PlayStatusListener {

        fun onCancelClick()

        fun onSelectedChanged(selected: Boolean)

        /**
         * 其他状态下点击按钮
         */
        fun onPrimaryClick()

        /**
         * 重试
         */
        fun onRetryClick()

        /**
         * 重播
         */
        fun onPlayStatusEndButtonClick() {}
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old. Until one is set, clicks
     * do nothing.
     */
    private var errorListener: PlayStatusListener? = null

    fun setOnPlayStatusErrorButtonClickListener(onPlayStatusErrorButtonClickListener: PlayStatusListener) {
        errorListener = onPlayStatusErrorButtonClickListener
    }

    constructor(context: Context) : super(context) {
        initBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding(context)
    }

    /**
     * Disposing the timer here stops a pending switch to ShowPlayingError. It can be called safely
     * when no timer is running.
     */
    fun cancelLoading4() {
        Log.d(TAG, "cancelLoading() ${viewStatusObservable.get()}")
        retryDisposable?.dispose()
        retryDisposable = null
        binding.loadingViewContainer.visibility = View.GONE
    }

    fun initBinding(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.sub_play_status_view,
            this, true
        )
        // Lets the layout's binding expressions refer to this view.
        binding.playStatusView = this
        binding.tvErrButton.setOnClickListener {
            Log.i(TAG, "tvErrButton setOnClick")
            // ShowPlayingError means retry and ShowEnd means replay. Every other state, such as
            // ShowDeviceOffline or PlayNoMemory, goes to onPrimaryClick.
            if (viewStatusObservable.get() == PlayAction.ShowPlayingError) {
                errorListener?.onRetryClick()
            } else if (viewStatusObservable.get() == PlayAction.ShowEnd) {
                errorListener?.onPlayStatusEndButtonClick()
            } else {
                errorListener?.onPrimaryClick()
            }
        }
        binding.tvOpenDev.setOnClickListener {
            errorListener?.onCancelClick()
        }
        binding.ivItemAuto.apply {
            setOnClickListener {
                // The flip only changes the view. The listener hears about it only when
                // rlMobilePlay is clicked.
                isSelected = !isSelected  // 翻转 selected 状态
            }
        }
        binding.rlMobilePlay.setOnClickListener {
            val selected: Boolean = binding.ivItemAuto.isSelected
            errorListener?.onSelectedChanged(selected)
        }
        // Keeps the screen awake while this view is shown.
        binding.root.keepScreenOn = true
    }

    fun showError(@DrawableRes resId: Int, @StringRes title: Int, @StringRes button: Int) {
        Log.i(TAG, "showError")
        cancelLoading4()
        binding.rlErrView.visibility = View.VISIBLE
        binding.imgErr.setImageResource(resId)
        binding.tvErrDesc.text = context.getString(title)
        binding.tvErrButton.text = context.getString(button)
    }

    @SuppressLint("SetTextI18n")
    fun showLoading4() {
        Log.d(TAG, "showLoading()")
        // The previous timer is disposed first, so only one timer runs at a time.
        retryDisposable?.dispose()
        binding.loadingViewContainer.visibility = View.VISIBLE
        // 每160毫秒计数一次，超过95次后显示播放失败
        retryDisposable = Observable.interval(160, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // interval emits 0, 1, 2 and so on, with value n after (n+1)×160 ms. So 96 arrives
                // after 97×160 = 15520 ms.
                if (it > 95) {
                    updatePlayStatus(PlayAction.ShowPlayingError)
                    retryDisposable?.dispose()
                }
            }, Consumer { Log.e(TAG, "error", it) })
    }

    fun updatePlayStatus(status: PlayAction) {
        // Repeated states are ignored, so a second ShowPlayLoading does not restart the timer.
        if (viewStatusObservable.get() == status) {
            return
        }
        Log.i(TAG, "updatePlayStatus status=$status")
        // The error panel is hidden on every change, and only the branches that call showError
        // show it again.
        binding.rlErrView.visibility = View.GONE
        when (status) {
            PlayAction.ShowPlayLoading -> {
                showLoading4()
            }

            PlayAction.Playing -> {
                cancelLoading4()
            }

            PlayAction.ShowPlayingError -> {
                cancelLoading4()
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.network_bad,
                    R.string.pls_retry
                )
            }

            PlayAction.ShowDeviceOffline -> {
                cancelLoading4()
                showError(
                    R.drawable.ic_guanbishexiangtou,
                    R.string.dev_offline_ijk,
                    R.string.check_help_ijk
                )
            }

            // Stops loading but shows no panel.
            PlayAction.ShowDeviceOpeningSleep -> {
                cancelLoading4()
            }

            PlayAction.PlayNoMemory -> {
                cancelLoading4()
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.dev_no_ram,
                    R.string.pls_retry
                )
            }
            PlayAction.ShowEnd -> {
                cancelLoading4()
                showError(
                    R.drawable.ic_play_end,
                    R.string.garviza_ijk_video_play_end,
                    R.string.garviza_ijk_replay_video
                )
            }

            else -> {
                // States in this branch, such as Pause, do not stop a running loading timer, so it
                // can still switch the view to ShowPlayingError.
                Log.i(TAG, "viewStatus set else value=$status")
            }
        }
        // The state is stored after the UI work, so during that work viewStatusObservable still
        // holds the previous state.
        viewStatusObservable.set(status)
    }
}
