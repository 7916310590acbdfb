/*
 * Hosts a zoomable video surface and a pan/tilt position indicator for one device channel, and
 * turns rocker presses and edge drags into target ratios that it hands to a ControlCallback. Angle
 * reports arrive through onPTZAngleChanged, which keeps the latest PTZPosition, fills in the angle
 * range and step sizes through refreshPositionView, and moves the indicator. Touch callbacks from
 * the ScaleTextureView either drag the target or flash a red edge bar while zoomed. A one-second
 * Rx timer, started on attach and disposed on detach, hides the indicator after several quiet
 * ticks; every interaction resets that countdown. setDeviceChannel should run before the scale and
 * preview helpers, because the stored zoom key and the preview file path both depend on devId and
 * channel.
 */
package com.garviza.ipcdouble.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.activity.setting.DoubleScopeAlarmAreaSetActivity
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.LayoutPositionPlayerBinding
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.CaptureFileUtil
import com.lanlevio.adapter.lemon.ControlCallback
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PositionEventListener
import com.lanlevio.adapter.lemon.ScaleGuideHelper
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.widget.RockerView
import com.fenravio.libijkplayer.widget.ScaleTextureView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Acts as its own ScaleTextureView listener (registered in initView), so limit, scale and tap
 * callbacks from the surface all come back into this class.
 */
open class PositionPlayerView : ConstraintLayout, OnPTZAngleChangeCallback,
    PositionEventListener, ScaleTextureView.TouchListener {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    val TAG: String = javaClass.simpleName
    lateinit var binding: LayoutPositionPlayerBinding
    var devId: String? = null
    /**
     * Selects the vertical offset of the guide container and is part of the stored zoom key, the
     * preview path and every controller call.
     */
    private var channel = 0
    var controller: ControlCallback? = null
    /**
     * Created by startPositionTimer and disposed and cleared in onDetachedFromWindow; a null or
     * disposed value lets a new timer start.
     */
    private var positionTimer: Disposable? = null
    /**
     * The four angle bounds are copied from the last PTZPosition in refreshPositionView and turn
     * raw angles into 0..1 ratios.
     */
    private var minPanAngle = 0
    private var maxPanAngle = 0
    private var minTiltAngle = 0
    private var maxTiltAngle = 0
    var currentPtzPosition: PTZPosition? = null
        private set
    /**
     * Ratio moved per rocker event; both stay 0 until refreshPositionView runs, and
     * changeDeviceDirection then falls back to 0.02.
     */
    private var ptzStepX = 0f
    private var ptzStepY = 0f
    /**
     * Counts active timer ticks since the last interaction. It counts 0,1,2,3,4 without hiding and
     * hides on the tick that reads 5, so about six seconds after a reset.
     */
    private var hideCountdown = 0
    /**
     * Never reset, so rocker sends alternate across gestures as well as within one.
     */
    private var sendCount = 0
    /**
     * lastDirection and directionSent keep the "not_turn" toast to once per push against an edge;
     * changing direction or finishing the rocker gesture re-arms it.
     */
    private var lastDirection: RockerView.Direction? = null
    private var directionSent = false
    /**
     * Plays the same role for drag gestures and is cleared when a drag ends.
     */
    private var edgeNotified = false
    /**
     * Set only when a limit callback reports movement, so onTouchUp sends a closing dispatch only
     * after a real drag.
     */
    private var dragging = false

    /**
     * Last value from onScale4; onTouchUp hides the zoom text only when this equals 1.
     */
    private var scale = 0f
    private var lastEdgeDirection: RockerView.Direction? = null
    /**
     * Time of the last flagged drag send, used to send at most once per 200 ms.
     */
    var lastSendPTZTime: Long = 0
    var playTouchListener: PlayTouchListener? = null

    /**
     * Receives single taps together with this view's channel.
     */
    interface PlayTouchListener {
        fun onChannelTouched(channel: Int)
    }

    /**
     * While false, timer ticks return early without incrementing hideCountdown, so the hide
     * countdown pauses.
     */
    var isResume = false

    /**
     * Also decides whether the zoom text returns when the timer hides the indicator.
     */
    private var guideVisible = true

    /**
     * Holds the requested enable state ANDed with hasPtzControlPermission; showPositionView3 does
     * nothing while it is false.
     */
    private var viewEnabled = true

    /**
     * The setter re-runs setViewEnable with the stored flag, so a permission change reaches
     * viewEnabled at once; the rocker and drag handlers also return early while this is false.
     */
    var hasPtzControlPermission = true
        set(value) {
            field = value
            setViewEnable(viewEnabled)
        }

    var isShowPositionView = true

    /**
     * While true, the next angle report re-reads ranges and steps; the timer sets it again each
     * time it hides the indicator.
     */
    private var needRefreshPosition = true
    /**
     * Passed to ScaleGuideHelper so guides are placed for the current orientation.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Added to 15, so the pan step uses 18 percent of the per-second rate while the tilt step uses
     * 15.
     */
    private val speedFactor = 3

    /**
     * Every constructor calls initView, so binding is assigned before any other method can run.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Inflates the layout attached to this view. A subclass that overrides this must still assign
     * binding, because every other member reads it.
     */
    open fun initView(context: Context) {
        Log.d(TAG, "initView")
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_position_player,
            this,
            true
        )
        binding.position.setNeedPaintEnd(true)
        // Routes surface touches to this class, and enableTouch lets the surface report them.
        binding.scaleTextureView.setListener(this)
        binding.scaleTextureView.enableTouch()
    }

    fun setDeviceChannel(devId: String, channel: Int) {
        this.devId = devId
        this.channel = channel
        if (channel == 1) {
            // Shifts the guide container by a sixth of this view's current height: down for
            // channel 1, up for any other channel. Before layout, height is 0, so no shift
            // happens.
            binding.llPositionAndScale.translationY = height / 6f
        } else {
            binding.llPositionAndScale.translationY = -height / 6f
        }
        // One key per device and channel, also built in refreshScaleText and onScale4; for channel
        // 2 it is "SCALE_" + the hash + "2".
        val scaleKey = "SCALE_" + Sha256Util.sha256Hex(this.devId) + channel
        var lastScale = AppPrefsUtil.getFenravioFloat(scaleKey, 1f)
        // With zoom disabled, the surface starts at 1 whatever was stored.
        if (!binding.scaleTextureView.isScaleEnabled) {
            lastScale = 1f
        }
        Log.w(TAG, "channel=" + channel + "  setLastScale=" + lastScale)
        binding.scaleTextureView.setLastScale(lastScale)
        binding.scaleTextureView.setScale(lastScale)
    }

    /**
     * 根据保存的缩放比例刷新缩放倍数文字
     */
    fun refreshScaleText() {
        if (!binding.scaleTextureView.isScaleEnabled) {
            return
        }
        val lastScale = AppPrefsUtil.getFenravioFloat("SCALE_" + Sha256Util.sha256Hex(devId) + channel, 1f)
        if (lastScale != 1f && binding.position.visibility != View.VISIBLE) {
            binding.tvScale.text = String.format("%1.2f", lastScale) + "X"
            binding.tvScale.visibility = View.VISIBLE
        } else {
            binding.tvScale.visibility = View.GONE
        }
    }

    fun hideScaleViews() {
        binding.tvGuideFirstScale.visibility = View.GONE
        binding.tvScale.visibility = View.GONE
    }

    /**
     * Resets the hide countdown on every call. It redraws only when enabled and the indicator or
     * its container is hidden: it redraws from the last known position (a no-op when none has
     * arrived), then posts the visibility change and hides the zoom text.
     */
    fun showPositionView3() {
        Log.i(TAG, "showPositionView() " + binding.position.visibility)
        hideCountdown = 0
        if (viewEnabled && (binding.position.visibility != View.VISIBLE || binding.llPositionAndScale.visibility != View.VISIBLE)) {
            refreshPositionView(currentPtzPosition)
            binding.position.post {
                binding.position.visibility = View.VISIBLE
                binding.llPositionAndScale.visibility = View.VISIBLE
                binding.tvScale.visibility = View.GONE
            }
        }
    }

    fun startPositionTimer() {
        // Starts only when there is no live timer, so repeated attaches do not stack tickers.
        if (positionTimer == null || null != positionTimer && (positionTimer
                ?: return).isDisposed
        ) {
            Log.i(TAG, "onResume set position view timer")
            // Ticks every second and delivers each tick on the main thread, where the views are
            // touched.
            positionTimer = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isResume || null != positionTimer && (positionTimer
                            ?: return@subscribe).isDisposed
                    ) {
                        return@subscribe
                    }
                    if (hideCountdown > 4) {
                        if (binding.position.visibility == View.VISIBLE) {
                            binding.position.visibility = View.GONE
                            val status = PlayStatusManager.getInstance().getDeviceStatus(
                                devId,
                            ).videoStatus
                            // The zoom text returns only when zoomed, the device reports Playing,
                            // and the guide is allowed.
                            if (binding.scaleTextureView.getmScale() != 1f && status == PlayStatus.VideoStatus.Playing && guideVisible) {
                                binding.tvScale.visibility = View.VISIBLE
                            }
                            // Forces the next angle report to refresh the ranges and steps before
                            // the indicator shows again.
                            needRefreshPosition = true
                        }
                    } else {
                        Log.i(TAG, "position view hide countdown $hideCountdown ")
                    }
                    // Keeps counting after the hide until some interaction resets it to 0.
                    hideCountdown++
                }) { e -> Log.e(TAG, "subPTZ", e) }
        }
    }

    /**
     * A null position returns early and leaves needRefreshPosition unchanged. Example: with min 0,
     * max 360 and pan 90, panRatio is 90/360 = 0.25. These ratios are not clamped here, unlike the
     * ones in onPTZAngleChanged.
     */
    fun refreshPositionView(position: PTZPosition?) {
        Log.i(TAG, "refreshPositionView position$position")
        if (position == null) {
            return
        }
        minPanAngle = position.minPanAngle
        maxPanAngle = position.maxPanAngle
        minTiltAngle = position.minTiltAngle
        maxTiltAngle = position.maxTiltAngle
        needRefreshPosition = false
        val totalPanAngle = (position.maxPanAngle - position.minPanAngle).toFloat()
        val totalTiltAngle = (position.maxTiltAngle - position.minTiltAngle).toFloat()
        val panAngle = position.panAngle - minPanAngle
        val tiltAngle = position.tiltAngle - minTiltAngle
        val panRatio = panAngle / totalPanAngle
        val tiltRatio = tiltAngle / totalTiltAngle
        // Tells the controller the current angle bounds for this channel.
        controller?.onPositionChanged(channel, minPanAngle, maxPanAngle, minTiltAngle, maxTiltAngle)
        binding.position.setTargetRatio(panRatio, tiltRatio)
        // Fraction of the range per second, times 18 percent: 30 deg/s over a 360 range gives
        // 30/360*18/100 = 0.015 per rocker event. Tilt uses 15 percent, so 20 deg/s over 90 gives
        // about 0.033.
        ptzStepX = position.degreesPerSecondX.toFloat() / (maxPanAngle - minPanAngle) * (speedFactor + 15) / 100
        ptzStepY = position.degreesPerSecondY.toFloat() / (maxTiltAngle - minTiltAngle) * 15 / 100
        Log.i(TAG, "onPTZAngleChanged  ptzStepX = $ptzStepX,ptzStepY = $ptzStepY")
    }

    override fun onPTZAngleChanged(
        deviceId: String?,
        channelNumber: Int,
        cameraPostion: PTZPosition?
    ): Int {
        // Reports for other devices or channels are ignored and still return 0.
        if (deviceId == devId && channelNumber == channel) {
            if (DebugConfig.isDebug()) {
                Log.i(
                    TAG,
                    "$deviceId onPTZAngleChanged debug cameraPostion = ${hashCode()} $cameraPostion,channelNumber = $channelNumber"
                )
            }
            // Only a change in pan or tilt resets the hide countdown; the first report and
            // repeated identical reports do not.
            if (null != currentPtzPosition) {
                if (currentPtzPosition!!.panAngle == cameraPostion!!.panAngle) {
                    if (currentPtzPosition!!.tiltAngle != cameraPostion.tiltAngle) {
                        hideCountdown = 0
                    }
                } else {
                    hideCountdown = 0
                }
            }
            // Stored before the refresh so that showPositionView3 redraws from the newest report.
            currentPtzPosition = cameraPostion
            if (needRefreshPosition) {
                refreshPositionView(cameraPostion)
            }

            binding.position.post {
                // Posted so the indicator's size is read on the UI thread. Ratios are clamped to
                // 0..1; with min -170, max 170 and pan 0 this gives 170/340 = 0.5, so targetX is
                // half of viewWidth.
                val panRatio =
                    ((cameraPostion!!.panAngle - minPanAngle) * 1f / (maxPanAngle - minPanAngle)).coerceIn(
                        0f,
                        1f
                    )
                val tiltRatio =
                    ((cameraPostion.tiltAngle - minTiltAngle) * 1f / (maxTiltAngle - minTiltAngle)).coerceIn(
                        0f,
                        1f
                    )
                val targetX = (binding.position.viewWidth * panRatio).toInt()
                val targetY = (binding.position.viewHeight * tiltRatio).toInt()

                // 更新目标方位
                binding.position.setTargetRatio(panRatio, tiltRatio)

                // 直接设置固存位置
                binding.position.setPixelPosition(targetX, targetY)
            }

        }
        return 0
    }

    @MainThread
    fun setViewEnable(enable: Boolean) {
        Log.i(TAG, "setViewEnable " + enable)
        this.viewEnabled = enable && hasPtzControlPermission
        if (!this.viewEnabled) {
            binding.position.visibility = View.GONE
        }
    }

    /**
     * Re-arms the edge toast and sends the final target with the flag set, whatever the current
     * sendCount is.
     */
    override fun onChangeDirectionFinish(finished: Boolean) {
        Log.w(TAG, "onChangeDirectionFinsh  222222")
        directionSent = false
        controller?.onSpeedChanged(
            channel,
            binding.position.targetXRatio,
            binding.position.targetYRatio,
            true
        )
    }

    /**
     * Each call moves the target ratio by one step in the pressed direction, and the controller
     * receives it on even counts.
     */
    override fun changeDeviceDirection(direction: RockerView.Direction?, isPressing: Boolean) {
        if (!hasPtzControlPermission) return
        Log.w(TAG, "changDeviceDirection direction =" + direction)
        showPositionView3()
        var stepY = ptzStepY
        var stepX = 0.02f
        if (stepY == 0f) {
            stepY = 0.02f
        }
        if (ptzStepX != 0f) {
            stepX = ptzStepX
        }
        // Pressing a new direction re-arms the edge toast.
        if (lastDirection != null && lastDirection != direction) {
            directionSent = false
        }
        when (direction) {
            RockerView.Direction.DIRECTION_UP -> {
                // The toast fires once when the indicator is at the top edge and one more step
                // would reach 1. The target is still moved, and lastDirection changes only when
                // the toast fires. The other three branches follow the same pattern for their own
                // edge.
                if (binding.position.isAtTopEdge() && binding.position.targetYRatio + stepY >= 1f && !directionSent) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    directionSent = true
                    lastDirection = direction
                }
                binding.position.setTargetRatio(binding.position.targetXRatio, binding.position.targetYRatio + stepY)
            }
            RockerView.Direction.DIRECTION_DOWN -> {
                if (binding.position.isAtBottomEdge() && !directionSent && binding.position.targetYRatio - stepY <= 0f) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    directionSent = true
                    lastDirection = direction
                }
                binding.position.setTargetRatio(binding.position.targetXRatio, binding.position.targetYRatio - stepY)
            }
            RockerView.Direction.DIRECTION_LEFT -> {
                if (binding.position.isAtLeftEdge() && !directionSent && binding.position.targetXRatio - stepX <= 0f) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    directionSent = true
                    lastDirection = direction
                }
                binding.position.setTargetRatio(binding.position.targetXRatio - stepX, binding.position.targetYRatio)
            }
            RockerView.Direction.DIRECTION_RIGHT -> {
                if (binding.position.isAtRightEdge() && !directionSent && binding.position.targetXRatio + stepX >= 1f) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    directionSent = true
                    lastDirection = direction
                }
                binding.position.setTargetRatio(binding.position.targetXRatio + stepX, binding.position.targetYRatio)
            }
            else -> {}
        }
        // 每两次方向变化发送一次
        if (sendCount % 2 == 0) {
            controller?.onSpeedChanged(
                channel,
                binding.position.targetXRatio,
                binding.position.targetYRatio,
                true
            )
        }
        sendCount++
    }

    /**
     * Only reports the tap, with this view's channel, to playTouchListener.
     */
    override fun onSingleTapUp2() {
        playTouchListener?.onChannelTouched(channel)
    }

    /**
     * Top and bottom limits drive vertical drags and the left and right ones drive horizontal
     * drags, using the delta since touch start. Without movement they flash the matching edge bar
     * (0 left, 1 top, 2 right, 3 bottom) and show the line guide.
     */
    override fun onTopLimit(startX: Float, startY: Float, endX: Float, endY: Float, moving: Boolean) {
        if (moving) {
            dispatchDragMove(endX - startX, endY - startY, vertical = true, isEnd = false)
            dragging = true
        } else {
            showGuideArrow(1)
            ScaleGuideHelper.showLineGuide(binding.tvGuideFirstScale, orientation, channel)
        }
    }

    override fun onRightLimit(startX: Float, startY: Float, endX: Float, endY: Float, moving: Boolean) {
        if (moving) {
            dispatchDragMove(endX - startX, endY - startY, vertical = false, isEnd = false)
            dragging = true
        } else {
            showGuideArrow(2)
            ScaleGuideHelper.showLineGuide(binding.tvGuideFirstScale, orientation, channel)
        }
    }

    override fun onLeftLimit(startX: Float, startY: Float, endX: Float, endY: Float, moving: Boolean) {
        if (moving) {
            dispatchDragMove(endX - startX, endY - startY, vertical = false, isEnd = false)
            dragging = true
        } else {
            showGuideArrow(0)
            ScaleGuideHelper.showLineGuide(binding.tvGuideFirstScale, orientation, channel)
        }
    }

    override fun onBottomLimit(startX: Float, startY: Float, endX: Float, endY: Float, moving: Boolean) {
        if (moving) {
            dispatchDragMove(endX - startX, endY - startY, vertical = true, isEnd = false)
            dragging = true
        } else {
            showGuideArrow(3)
            ScaleGuideHelper.showLineGuide(binding.tvGuideFirstScale, orientation, channel)
        }
    }

    /**
     * Hides the zoom text after 200 ms only if the last scale was 1.
     */
    override fun onTouchUp(event: MotionEvent?, moving: Boolean) {
        Log.i(TAG, "onFinish $event")
        binding.root.postDelayed({
            if (scale == 1f) {
                binding.tvScale.visibility = View.GONE
            }
        }, 200)
        if (moving && dragging) {
            // A zero-delta end dispatch sends the current target unthrottled and clears
            // edgeNotified.
            dispatchDragMove(0f, 0f, vertical = false, isEnd = true)
            dragging = false
        }

    }

    /**
     * Converts a drag delta into a new target ratio, toasts once at an edge, and forwards the
     * target to the controller with a throttle flag.
     */
    fun dispatchDragMove(dx: Float, dy: Float, vertical: Boolean, isEnd: Boolean) {
        if (!hasPtzControlPermission) return
        if (isEnd) {
            edgeNotified = false
        }
        if (!isEnd) {
            showPositionView3()
        }

        val newX: Float
        val newY: Float
        if (vertical) {
            // 上下滑动：调整俯仰视角
            newY = binding.position.targetYRatio - dy / height / 2
            newX = binding.position.targetXRatio
            if (!edgeNotified && !isEnd) {
                if (newY >= 1f && binding.position.isAtTopEdge()) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    edgeNotified = true
                    lastEdgeDirection = RockerView.Direction.DIRECTION_UP
                } else if (newY <= 0f && binding.position.isAtBottomEdge()) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    edgeNotified = true
                    lastEdgeDirection = RockerView.Direction.DIRECTION_DOWN
                }
            }
        } else {
            // 左右滑动：调整水平旋转
            newX = binding.position.targetXRatio + dx / width / 2
            newY = binding.position.targetYRatio
            if (!edgeNotified && !isEnd) {
                if (newX >= 1f && binding.position.isAtRightEdge()) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    edgeNotified = true
                    lastEdgeDirection = RockerView.Direction.DIRECTION_RIGHT
                } else if (newX <= 0f && binding.position.isAtLeftEdge()) {
                    binding.position.post { ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn) }
                    edgeNotified = true
                    lastEdgeDirection = RockerView.Direction.DIRECTION_LEFT
                }
            }
        }
        binding.position.setTargetRatio(newX, newY)

        val now = System.currentTimeMillis()
        // The controller is called on every move, but the flag is true only after 200 ms have
        // passed since the last flagged send, or at drag end; only flagged sends update
        // lastSendPTZTime.
        val needSend = now - lastSendPTZTime > 200 || isEnd
        controller?.onSpeedChanged(channel, binding.position.targetXRatio, binding.position.targetYRatio, isEnd || needSend)
        if (needSend) {
            lastSendPTZTime = System.currentTimeMillis()
        }
    }


    @SuppressLint("SetTextI18n")
    @MainThread
    override fun onScale4(scaleValue: Float) {
        Log.i(TAG, "onScale $scaleValue")
        scale = scaleValue
        devId?.let { ScaleGuideHelper.showScaleGuide(it, binding.tvGuideFirstScale, orientation, channel) }
        binding.scaleTextureView.setScale(scaleValue)
        AppPrefsUtil.putFenravioValue(
            "SCALE_" + Sha256Util.sha256Hex(devId) + channel,
            scaleValue
        )
        binding.scaleTextureView.invalidate()
        binding.tvScale.post {
            if (scaleValue != 1f) {
                binding.tvScale.visibility = View.VISIBLE
            }
            binding.tvScale.text = String.format("%1.2f", scaleValue) + "X"
        }
    }

    /**
     * While pinching, the position indicator gives way to the zoom text inside the container.
     */
    override fun onScaleBegin2() {
        if (binding.position.visibility == View.VISIBLE) {
            binding.position.visibility = View.GONE
        }
        binding.llPositionAndScale.visibility = View.VISIBLE
        if (binding.tvScale.visibility == View.GONE) {
            binding.tvScale.visibility = View.VISIBLE
        }
    }

    /**
     * 子类可重写，展示边框，子类也可以有不一样的展示
     */
    open fun showBorderLine(show: Boolean, lianjieBgResId: Int = -1) {
        if (show) {
            binding.viewBorderLine.visibility = View.VISIBLE
            if (lianjieBgResId != -1) {
                binding.viewBorderLine.setBackgroundResource(lianjieBgResId)
            }
        } else {
            binding.viewBorderLine.visibility = View.GONE
        }
    }

    fun showGuideArrow(direct: Int) {
        // Only zoomed video has an edge to show.
        if (binding.scaleTextureView.getmScale() == 1f) {
            return
        }
        // Hand control stays off until the delayed hide re-enables it one second later.
        binding.scaleTextureView.setCanCtrlByHand(false)
        val width: Float
        val height: Float
        val verMarginTop: Float
        val horMarginLeft: Float
        val realHeight: Int
        val realWidth: Int
        // Width-based case: the 16:9 height is scaled, and the bar is inset by half the gap to a
        // 3/4-of-width frame. With width 1080 and scale 1.2, the height 607.5 becomes 729, and the
        // top margin is (810-729)/2, giving 40 after truncation.
        if (binding.scaleTextureView.directType) {
            width = binding.scaleTextureView.width.toFloat()
            height = 9 * width / 16
            realHeight = (binding.scaleTextureView.getmScale() * height).toInt()
            realWidth = 0
            horMarginLeft = 0f
            val redLineMarginTop = width * 3 / 4 - height * binding.scaleTextureView.getmScale()
            verMarginTop = max(0.0, (redLineMarginTop / 2).toDouble()).toFloat()
        } else {
            // Height-based case: with height 900 and aspect 2.0 the width is 1800; the 16:9 width
            // 1600 at scale 1.05 is 1680, so each side margin is 60.
            height = binding.scaleTextureView.height.toFloat()
            width = binding.scaleTextureView.getmWindowAspectRatio() * height
            realWidth = (16 * height / 9 * binding.scaleTextureView.getmScale()).toInt()
            realHeight = 0
            verMarginTop = 0f
            val redLineMarginLeft = width - binding.scaleTextureView.getmScale() * (16 * height / 9)
            horMarginLeft = max(0.0, (redLineMarginLeft / 2).toDouble()).toFloat()
        }

        when (direct) {
            0 -> {
                var hideViewVerStartParams =
                    binding.tipRedViewVerStart.layoutParams as? RelativeLayout.LayoutParams
                hideViewVerStartParams?.marginStart = (horMarginLeft).toInt()
                // realHeight is 0 only in the height-based case, where the side bar then spans its
                // parent.
                if (realHeight == 0) {
                    hideViewVerStartParams?.height = LayoutParams.MATCH_PARENT
                } else {
                    hideViewVerStartParams?.height = realHeight
                }
                binding.tipRedViewVerStart.layoutParams = hideViewVerStartParams
                binding.tipRedViewVerStart.visibility = View.VISIBLE
                postDelayed({
                    binding.tipRedViewVerStart.visibility = View.GONE
                    binding.scaleTextureView.setCanCtrlByHand(true)
                }, 1000)
            }
            1 -> {
                val hideViewLandTopParams =
                    binding.tipRedViewLandTop.layoutParams as? RelativeLayout.LayoutParams
                hideViewLandTopParams?.topMargin = (verMarginTop).toInt()
                // realWidth is 0 only in the width-based case, where the top and bottom bars span
                // the full width.
                if (realWidth == 0) {
                    hideViewLandTopParams?.width = LayoutParams.MATCH_PARENT
                } else {
                    hideViewLandTopParams?.width = realWidth
                }
                binding.tipRedViewLandTop.layoutParams = hideViewLandTopParams
                binding.tipRedViewLandTop.visibility = View.VISIBLE
                postDelayed({
                    binding.scaleTextureView.setCanCtrlByHand(true)
                    binding.tipRedViewLandTop.visibility = View.GONE
                }, 1000)
            }
            2 -> {
                var hideViewVerEndParams =
                    binding.tipRedViewVerEnd.layoutParams as? RelativeLayout.LayoutParams
                if (realHeight == 0) {
                    hideViewVerEndParams?.height = LayoutParams.MATCH_PARENT
                } else {
                    hideViewVerEndParams?.height = realHeight
                }
                hideViewVerEndParams?.marginEnd = (horMarginLeft).toInt()
                binding.tipRedViewVerEnd.layoutParams = hideViewVerEndParams
                binding.tipRedViewVerEnd.visibility = View.VISIBLE
                postDelayed({
                    binding.scaleTextureView.setCanCtrlByHand(true)
                    binding.tipRedViewVerEnd.visibility = View.GONE
                }, 1000)
            }
            3 -> {
                var hideViewLandBottomParams =
                    binding.tipRedViewLandBottom.layoutParams as? RelativeLayout.LayoutParams
                hideViewLandBottomParams?.bottomMargin = (verMarginTop).toInt()
                if (realWidth == 0) {
                    hideViewLandBottomParams?.width = LayoutParams.MATCH_PARENT
                } else {
                    hideViewLandBottomParams?.width = realWidth
                }
                binding.tipRedViewLandBottom.layoutParams = hideViewLandBottomParams
                binding.tipRedViewLandBottom.visibility = View.VISIBLE
                postDelayed({
                    binding.scaleTextureView.setCanCtrlByHand(true)
                    binding.tipRedViewLandBottom.visibility = View.GONE
                }, 1000)
            }
        }
    }


    /**
     * 设置是否显示广角引导
     *
     * @param show 是否显示
     */
    fun setGuideVisible(show: Boolean) {
        // The flag is also read by the timer when it decides whether the zoom text returns.
        guideVisible = show
        if (show) {
            binding.llPositionAndScale.visibility = View.VISIBLE
        } else {
            binding.llPositionAndScale.visibility = View.GONE
        }
    }

    /**
     * Does not touch guideVisible or viewEnabled, so the next showPositionView3 brings both views
     * back.
     */
    fun hidePositionViews() {
        binding.position.visibility = View.GONE
        binding.llPositionAndScale.visibility = View.GONE
    }

    /**
     * 在报警区域设置页面中隐藏广角引导。
     */
    fun updateGuideForAlarmArea() {
        // Only the alarm-area screen hides the guide.
        if (context is DoubleScopeAlarmAreaSetActivity) {
            setGuideVisible(false)
        }
    }

    /**
     * Has no backing field; the preview image's own visibility is the state.
     */
    var previewVisible: Boolean
        get() = binding.ivPreview.visibility == View.VISIBLE
        set(value) {
            binding.ivPreview.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Video is playing: the cached preview gives way to it. */
    fun onPlayStarted() {
        previewVisible = false
    }

    /** Playback stopped or failed: the cached preview shows again. */
    fun onPlayStopped() {
        // Reloads first so the newest cached capture shows.
        loadPreviewImage()
        previewVisible = true
    }

    /** Lays out and redraws the video surface again, for example after a layout switch. */
    fun refreshSurface() {
        binding.scaleTextureView.requestLayout()
        binding.scaleTextureView.invalidate()
    }

    fun loadPreviewImage() {
        //显示缓存图片
        if (context == null || devId.isNullOrEmpty()) {
            return
        }
        // One cached preview per device and channel; when the file is missing, a fixed placeholder
        // drawable is used instead.
        val fileDevPreview = File(CaptureFileUtil.getDevicePreviewPath(context, devId, channel))
        if (fileDevPreview.exists()) {
            GlideUtil.loadFileConditionalPlaceholder(
                context, fileDevPreview, 0, binding.ivPreview
            )
        } else {
            binding.ivPreview.setImageResource(R.drawable.icon_app_cam_no_cache_bg)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on each attach; the timer's own guard prevents a second ticker.
        updateGuideForAlarmArea()
        startPositionTimer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape both sides are inset by the notch height, and the zoom text keeps an extra
        // 10 dp at its start.
        val notchHeight = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtil.getNotchHeightCompat()
        } else {
            0
        }
        val positionView: View = binding.position
        // Layout params of another type are replaced by a copy that can carry margins.
        val positionParams = positionView.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(positionView.layoutParams)
        positionParams.marginStart = notchHeight
        positionParams.marginEnd = notchHeight
        positionView.layoutParams = positionParams
        val scaleView: View = binding.tvScale
        val scaleParams = scaleView.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(scaleView.layoutParams)
        scaleParams.marginStart = ScreenUtil.dpToPxInt(10) + notchHeight
        scaleParams.marginEnd = notchHeight
        scaleView.layoutParams = scaleParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the field lets the next attach start a fresh timer.
        positionTimer?.dispose()
        positionTimer = null
    }

    fun getTextureView(): ScaleTextureView = binding.scaleTextureView
}
