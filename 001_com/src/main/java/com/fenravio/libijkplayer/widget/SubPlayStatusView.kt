/*
 * Shows the player's status overlay (a percentage loading indicator, an error or end panel, and
 * mute and auto-play controls) and forwards button taps to one registered listener. Each
 * constructor inflates the layout through initView, which binds this view as the layout's playData
 * and wires the click handlers. Status changes go through updatePlayStatus, which hides the error
 * panel, runs showLoading, cancelLoading or showError for the new status, and then stores it in
 * viewStatusObservable. The stored status later decides which listener callback the error button
 * fires. A running loading ticker is held in subLoading and is disposed before another starts or
 * when the loading panel is hidden.
 */
package com.fenravio.libijkplayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.garviza.foundation.logger.Log
import com.fenravio.libijkplayer.R
import com.fenravio.libijkplayer.databinding.SubPlayStatusViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class SubPlayStatusView : ConstraintLayout {
    val TAG = "PlayStatusView"
    lateinit var binding: SubPlayStatusViewBinding
    /**
     * Starts at None, so the first updatePlayStatus call with any other status is never skipped by
     * the equality check.
     */
    var viewStatusObservable = ObservableField(PlayAction.None)
    /**
     * Handle of the loading ticker; cancelLoading disposes it and clears it to null.
     */
    private var subLoading: Disposable? = null
    private var onPlayStatusErrorButtonClickListener: OnPlayStatusButtonClickListener? = null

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

    /**
     * The inflated layout is attached to this view (attachToRoot true), so it need not be added
     * separately; this must run before any other method touches binding, which is lateinit.
     */
    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.sub_play_status_view,
            this,
            true
        );
        binding.playData = this
        binding.tvErrButton.setOnClickListener {
            Log.i(TAG, "tvErrButton setOnClick")
            // One button serves three roles: retry for ShowPlayingError, replay for ShowEnd, and
            // the power callback for every other status, such as ShowDeviceOffline. Taps do
            // nothing while no listener is set.
            if (viewStatusObservable.get() == PlayAction.ShowPlayingError) {
                onPlayStatusErrorButtonClickListener?.onPlayStatusErrorButtonClick()
            } else if (viewStatusObservable.get() == PlayAction.ShowEnd) {
                onPlayStatusErrorButtonClickListener?.onPlayStatusEndButtonClick()
            } else {
                onPlayStatusErrorButtonClickListener?.onPlayStatusPowerButtonClick()
            }
        }

        binding.tvErrHelp.setOnClickListener {
            onPlayStatusErrorButtonClickListener?.onPlayStatusHelpButtonClick()
        }

        binding.ivMute.setOnClickListener {
           // The mute icon's selected flag is its only state; the auto-play tap below reads it and
           // passes it on as isAutoPlay.
           it.isSelected = !it.isSelected
        }
        binding.tvAutoPlay.setOnClickListener {
            val data = binding.ivMute.isSelected
            onPlayStatusErrorButtonClickListener?.onPlayStatusMobileButtonClick(data)
        }
        // Keeps the screen awake while this view is shown in a window.
        binding.root.keepScreenOn = true;
    }

    fun setOnPlayStatusErrorButtonClickListener(onPlayStatusErrorButtonClickListener: OnPlayStatusButtonClickListener) {
        this.onPlayStatusErrorButtonClickListener = onPlayStatusErrorButtonClickListener
    }

    @SuppressLint("SetTextI18n")
    fun showLoading() {
        Log.d(TAG, "showLoading()")
        // Disposing first keeps a single ticker running when loading is shown twice.
        subLoading?.dispose()
        binding.clLoading.visibility = View.VISIBLE
        // Emits 0, 1, 2 and so on every 160 ms and shows each value as a percentage, observed on
        // the main thread because it updates views.
        subLoading = Observable
            .interval(160, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Values 0 to 95 are shown. The tick carrying 96 arrives about 15.5 s after
                    // the start ((96+1)×160 ms) and switches to ShowPlayingError, whose
                    // cancelLoading already disposes and clears this ticker.
                    if (it <= 95) {
                        binding.pbLoading.progress = it.toInt()
                        binding.tvLoading.text = "$it%"
                    } else {
                        updatePlayStatus(PlayAction.ShowPlayingError)
                        subLoading?.dispose()
                    }
                },
                { Log.e(TAG, "error", it) }
            )
    }

    /**
     * Resets the bar to 0% as well as hiding it, so the next showLoading starts from a clean
     * display.
     */
    fun cancelLoading() {
        Log.d(TAG, "cancelLoading() ${viewStatusObservable.get()}")
        subLoading?.dispose()
        subLoading = null
        binding.pbLoading.progress = 0
        binding.tvLoading.text = "0%"
        binding.clLoading.visibility = GONE
    }

    fun showError(resIcon: Int, resErrorText: Int, resErrorButton: Int) {
        Log.i(TAG, "showError")
        // Stops any loading ticker, since the error panel replaces the loading panel.
        cancelLoading()
        binding.clErr.visibility = VISIBLE
        binding.ivErr.setImageResource(resIcon)
        binding.tvErrText.setText(context.getString(resErrorText))
        binding.tvErrButton.setText(context.getString(resErrorButton))
    }

    fun updatePlayStatus(status: PlayAction) {
        // Repeating the current status is ignored, so a second ShowPlayLoading, for example, does
        // not restart the ticker from 0%.
        if (viewStatusObservable.get() == status) {
            return
        }
        Log.i(TAG, "updatePlayStatus status=$status")
        // Every accepted status first hides the error panel; only the three showError branches
        // make it visible again.
        binding.clErr.setVisibility(GONE);
        when (status) {
            PlayAction.ShowPlayLoading -> {
                showLoading()
            }
            PlayAction.Playing -> {
                cancelLoading()
            }
            PlayAction.ShowPlayingError -> {
                cancelLoading()
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.network_bad,
                    R.string.pls_retry
                )
            }
            PlayAction.ShowDeviceOffline -> {
                cancelLoading()
                showError(
                    R.drawable.ic_guanbishexiangtou,
                    R.string.dev_offline_ijk,
                    R.string.check_help_ijk
                )
            }
            PlayAction.ShowDeviceOpeningSleep -> {
                cancelLoading()
            }
            PlayAction.ShowEnd -> {
                cancelLoading()
                showError(
                    R.drawable.ic_play_end,
                    R.string.garviza_ijk_video_play_end,
                    R.string.garviza_ijk_replay_video
                )
            }
            else -> {
                Log.i(TAG, "viewStatus set else value=$status")
            }
        }
        // Unhandled statuses are still stored, so afterwards the error button takes its default
        // power branch.
        viewStatusObservable.set(status)
    }

    interface OnPlayStatusButtonClickListener {
        //点击了重新播放按钮
        fun onPlayStatusErrorButtonClick()

        //点击了电源按钮
        fun onPlayStatusPowerButtonClick()

        //点击了手机网络播放按钮
        fun onPlayStatusMobileButtonClick(isAutoPlay: Boolean)

        //点击了帮助
        fun onPlayStatusHelpButtonClick()

        //点击了回放
        fun onPlayStatusEndButtonClick() {

        }
    }
}
