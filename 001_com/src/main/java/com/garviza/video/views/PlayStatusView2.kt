/*
 * Overlay drawn over a video player that shows a loading percentage and error, offline, sleep,
 * local-mode or mobile-network prompts for the current VideoStatus. Status comes in either through
 * updatePlayStatus directly or through onStateChange, which maps numeric state codes to a
 * VideoStatus. updatePlayStatus shows and hides child views of the inflated binding, then stores
 * the status in action. showLoading runs an Rx timer that counts up the displayed progress and
 * reports Play_Error once it passes 95; cancelLoading stops it. Clicks go to one optional
 * listener, and every constructor calls initView, which sets binding before any other member can
 * use it.
 */
package com.garviza.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.AndroidStreamFlow
import com.garviza.video.plugin.R
import com.garviza.video.plugin.databinding.PlayStatusView2Binding
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Begin_Playing
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Local_Mode
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Pause
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_Device_Opened_Sleep
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_Device_Opening_Sleep
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_Device_Sleep
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_End
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_Error
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_Not_Allow_Mobile
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Play_Offline
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Playing
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus.Stateless
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

open class PlayStatusView2 : ConstraintLayout, AndroidStreamFlow.StateListener {
    val TAG = "PlayStatusView2"

    /**
     * Single click listener. It is null until set, and every click handler checks for null, so
     * clicks before then do nothing.
     */
    private var onPlayStatusErrorButtonClickListener: OnPlayStatusButtonClickListener? = null

    var deviceId: String = ""
    /**
     * Last status applied by updatePlayStatus. It is used to drop repeated statuses, to decide how
     * Pause is handled, and to choose which callback the error button fires.
     */
    var action: VideoStatus? = Stateless

    /**
     * Handle of the running progress timer. It is null whenever no loading is shown.
     */
    private var subLoading: Disposable? = null

    /**
     * Assigned in initView, which every constructor calls first.
     */
    lateinit var binding: PlayStatusView2Binding

    /**
     * 停止转圈圈
     */
    fun cancelLoading() {
        Log.d(TAG, "cancelLoading() " + (subLoading?.hashCode() ?: 0))

        // Disposing stops the interval, so it can no longer move the progress bar or raise
        // Play_Error after loading is hidden.
        subLoading?.dispose()
        subLoading = null
        // The display is reset so a hidden overlay does not keep the last percentage.
        binding.pro.progress = 0
        binding.tvProgress.text = "0%"
        binding.imgLoadingRoot.visibility = View.GONE
    }

    /**
     * 开始转圈圈，进度超过95时视为播放失败
     */
    @SuppressLint("SetTextI18n")
    fun showLoading() {
        Log.d(TAG, "showLoading()")
        // Any earlier timer is disposed so that two intervals never update the progress at once.
        subLoading?.dispose()
        binding.tvHelp.visibility = View.GONE
        binding.mobileNetGroup.visibility = View.GONE
        binding.tvPlayError.visibility = View.GONE
        binding.mobileNetTip.visibility = View.GONE
        binding.imgLoadingRoot.visibility = View.VISIBLE
        // interval emits 0, 1, 2, … every 160 ms, and observeOn moves each tick to the main thread
        // so views can be touched. Tick t arrives at (t+1)*160 ms, so 95% shows at about 15.4 s
        // and tick 96 at about 15.5 s ends loading as Play_Error.
        subLoading =
            Observable.interval(160, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { t: Long? ->
                        if (t!! <= 95) {
                            binding.pro.progress = t.toInt()
                            binding.tvProgress.text = "$t%"
                        } else {
                            // If action is already Play_Error, updatePlayStatus returns early
                            // without calling cancelLoading, and the dispose on the next line is
                            // what stops the timer.
                            updatePlayStatus(Play_Error)
                            subLoading?.dispose()
                        }
                    }
                ) { throwable: Throwable -> Log.e(TAG, "error", throwable) }
        Log.d(TAG, "showLoading() width " + binding.imgLoadingRoot.width)
        Log.d(TAG, "showLoading() width2 " + binding.imgLoading.width)
        Log.d(TAG, "showLoading() " + subLoading.hashCode())
    }

    /**
     * 根据播放状态刷新界面
     */
    fun updatePlayStatus(status: VideoStatus) {
        Log.i(
            TAG, "updatePlayStatus status=" + status
                    + "  action=" + action + " "
        )
        // Repeated statuses are ignored, except Playing. Example: Pause then Pause runs the Pause
        // branch once, while Playing then Playing runs the Playing branch both times.
        if (action == status && status != Playing) {
            // 状态没有改变，不处理。专门处理下播放中这个状态
            return
        }

        //status有以下可能
        when (status) {
            Begin_Playing      //开始视频播放
            -> {
                showLoading()
            }

            Playing      //播放中
            -> {
                this.cancelLoading()
                binding.powerOffTip.visibility = View.GONE
                binding.tvHelp.visibility = View.GONE
                binding.mobileNetGroup.visibility = View.GONE
                binding.tvPlayError.visibility = View.GONE
            }

            Pause    //播放暂停
            -> run {
                // Pause changes views only when coming from Playing, Stateless, Play_Offline or
                // Begin_Playing. Coming from Play_Error, for example, the error view stays
                // visible, yet action still becomes Pause below.
                if (action == Playing || action == Stateless
                    || action == Play_Offline
                    || action == Begin_Playing
                ) {
                    this.cancelLoading()
                    binding.powerOffTip.visibility = View.GONE
                    binding.tvPlayError.visibility = View.GONE
                    binding.tvHelp.visibility = View.VISIBLE
                }
            }

            Play_Error      //播放失败
            -> {
                this.cancelLoading()
                // Because action becomes Play_Error afterwards, tapping tvErrButton then calls
                // onPlayStatusErrorButtonClick.
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.network_bad,
                    R.string.pls_retry
                )
            }

            Play_Offline     //摄像机离线
            -> {
                this.cancelLoading()
                binding.powerOffTip.visibility = View.GONE
                binding.tvHelp.visibility = View.GONE
                // action becomes Play_Offline, which is not Play_Error, so the same tvErrButton
                // calls onPlayStatusHelpButtonClick here.
                showError(
                    R.drawable.ic_guanbishexiangtou,
                    R.string.dev_offline_ijk,
                    R.string.check_help_ijk
                )
            }

            Play_Device_Opened_Sleep      //休眠后已开机
            -> {
                this.cancelLoading()
                binding.mobileNetGroup.visibility = View.GONE
                binding.powerOffTip.visibility = View.GONE
                binding.tvHelp.visibility = View.VISIBLE
            }

            Play_Device_Opening_Sleep      //休眠开机中
            -> {
                Log.i(TAG, "updatePlayStatus 休眠开机中 ")
                this.cancelLoading()
                binding.mobileNetGroup.visibility = View.GONE
                // powerOffTip stays visible while the device wakes, and loading is hidden.
                binding.powerOffTip.visibility = View.VISIBLE
            }

            Play_Device_Sleep       //设备目前是休眠状态
            -> {
                this.cancelLoading()
                binding.tvHelp.visibility = View.GONE
                binding.powerOffTip.visibility = View.GONE
                // The sleep prompt uses mobileNetGroup, while mobileNetTip is kept hidden so only
                // the sleep controls show.
                binding.mobileNetGroup.visibility = View.VISIBLE
                binding.mobileNetTip.visibility = View.GONE
            }

            Local_Mode       //设备处于局域网模式
            -> {
                this.cancelLoading()
                binding.tvHelp.visibility = View.GONE
                binding.powerOffTip.visibility = View.GONE
                // Local mode reuses the error view with help text, so its button also goes to
                // onPlayStatusHelpButtonClick.
                showError(
                    R.drawable.ic_fail_160x160,
                    R.string.text_device_in_local_mode,
                    R.string.check_help_ijk
                )
            }

            Play_Not_Allow_Mobile            //移动网络下未允许播放
            -> {
                this.cancelLoading()
                binding.tvHelp.visibility = View.GONE
                binding.powerOffTip.visibility = View.GONE
                // mobileNetTip holds mbCountinue, whose click reports the mute toggle as
                // isAutoPlay.
                binding.mobileNetTip.visibility = View.VISIBLE
            }

            else
            -> Log.i(TAG, "viewStatus set else value=$status")
        }
        // action is stored only after the branch runs, so the Pause check above sees the previous
        // status. Statuses that fall into the else branch, such as Stateless and Play_End, are
        // still stored here.
        action = status
    }

    fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.play_status_view2, this, true)

        binding.tvErrButton.setOnClickListener { tmpView: View ->
            Log.i(TAG, "tvErrButton setOnClick")
            // The button's meaning follows action: only Play_Error fires the error callback, and
            // every other state fires the help callback.
            if (action == Play_Error) {
                if (onPlayStatusErrorButtonClickListener != null) {
                    onPlayStatusErrorButtonClickListener!!.onPlayStatusErrorButtonClick()
                }
            } else {
                if (onPlayStatusErrorButtonClickListener != null) {
                    onPlayStatusErrorButtonClickListener!!.onPlayStatusHelpButtonClick()
                }
            }
        }
        binding.centerPlayVideo.setOnClickListener { tmpView: View? ->
            if (onPlayStatusErrorButtonClickListener != null) {
                onPlayStatusErrorButtonClickListener!!.onPlayButtonClick()
            }
        }
        // The selected state acts as a toggle and is read as isAutoPlay when mbCountinue is
        // tapped.
        binding.ivLandscapeMute.setOnClickListener { tmpView: View? -> binding.ivLandscapeMute.isSelected = !binding.ivLandscapeMute.isSelected }
        binding.mbCountinue.setOnClickListener { tmpView: View? ->
            val isAutoPlay = binding.ivLandscapeMute.isSelected
            if (onPlayStatusErrorButtonClickListener != null) {
                onPlayStatusErrorButtonClickListener!!.onPlayStatusMobileButtonClick(isAutoPlay)
            }
        }
        binding.mbTurnOn.setOnClickListener { tmpView: View? ->
            if (onPlayStatusErrorButtonClickListener != null) {
                onPlayStatusErrorButtonClickListener!!.onPlayStatusPowerButtonClick()
            }
        }
        // Runs after binding and all click handlers are set, so subclasses can use binding. It
        // runs inside the superclass constructor, before subclass property initializers have run.
        onInitView()
    }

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
     * Empty hook for subclasses to extend view setup.
     */
    protected open fun onInitView() {}

    /**
     * 设置监听
     *
     * @param onPlayStatusErrorButtonClickListener ErrorButton监听
     */
    fun setOnPlayStatusErrorButtonClickListener(onPlayStatusErrorButtonClickListener: OnPlayStatusButtonClickListener) {
        // Replaces any previous listener, since only one is held.
        this.onPlayStatusErrorButtonClickListener = onPlayStatusErrorButtonClickListener
    }

    /**
     * 不需要圆角时，去掉加载区域的背景并改为黑色
     */
    fun setNotNeedCorner() {
        Log.i(TAG, "setNotNeedCorner()")

        // The background drawable is cleared first, then a plain black color is set in its place.
        binding.imgLoadingRoot.setBackgroundResource(0)
        binding.imgLoadingRoot.setBackgroundColor(context.resources.getColor(R.color.black))
    }

    /**
     * 接口，使用状态view正确错误的监听者

     */
    interface OnPlayStatusButtonClickListener {
        /**
         * 错误监听
         */
        fun onPlayStatusErrorButtonClick()

        /**
         * 移动网络播放监听
         */
        fun onPlayStatusMobileButtonClick(isAutoPlay: Boolean)

        /**
         * 休眠开机监听
         */
        fun onPlayStatusPowerButtonClick()

        /**
         * 帮助监听
         */
        fun onPlayStatusHelpButtonClick()

        /*
         * 播放按钮监听
         */
        fun onPlayButtonClick()
    }

    /**
     * 离线等相关错误信息
     */
    fun showError(resIcon: Int, resErrorText: Int, resErrorButton: Int) {
        Log.i(TAG, "showError")
        // showError stops loading itself, so callers do not have to.
        cancelLoading()
        binding.ivErrIcon.setImageResource(resIcon)
        binding.tvError.text = context.getString(resErrorText)
        binding.tvErrButton.text = context.getString(resErrorButton)
        binding.tvPlayError.visibility = View.VISIBLE
        // mobileNetGroup is hidden so the sleep prompt never overlaps the error view.
        binding.mobileNetGroup.visibility = View.GONE
    }

    override fun onStateChange(state: AndroidStreamFlow.State) {
        Log.i(TAG, "onStateChange state $state")
        // Only codes 0, 1, 2, 5, 6 and 7 are mapped; any other code becomes Stateless. For
        // example, code 6 gives Play_Error and code 3 gives Stateless. Play_End has no branch in
        // updatePlayStatus, so it is only logged and stored in action.
        when (state.code) {
            0 -> updatePlayStatus(Stateless)
            1 -> updatePlayStatus(Begin_Playing)
            2 -> updatePlayStatus(Playing)
            7 -> updatePlayStatus(Play_End)
            5, 6 -> updatePlayStatus(Play_Error)
            else -> updatePlayStatus(Stateless)
        }
    }
}
