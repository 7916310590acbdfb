/*
 * Draws the status bar over a video player: a play-type label with its icon, an HDR icon, and
 * talking, recording-time, fun-recording, cruising and cloud-clips-tip indicators. Setting
 * playType or localMode runs applyPlayType, which picks the label text, colour and a 16dp icon.
 * hdrStatus and playType together decide the HDR icon through updateHdrIconVisibility and hideHdr.
 * Members marked @MainThread touch views directly, while the text and cruising setters post to a
 * view's queue so they can be called from any thread. Each constructor inflates binding, and every
 * other member reads it, so nothing may touch binding before construction ends.
 */
package com.garviza.common.view

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.common.databinding.PlayStatusBarViewBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.setConstraintMargins
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus

class PlayStatusBarView : ConstraintLayout {
    companion object {
        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 1
        const val STATE_FULL_SCREEN = 2
    }

    /**
     * Read once when the view is built; checkShowCloudClipsTip uses it as one of its gates.
     */
    val ownerDevice = ProductFeature.get().isOwnerDevice
    lateinit var binding: PlayStatusBarViewBinding

    /**
     * Another gate for checkShowCloudClipsTip; no code here changes it, so callers must set it.
     */
    var freePlayableTimeVisiable = false
    /**
     * Re-applies the current playType only when the value changes; in LIVE_PLAY, true swaps the
     * live label for the yellow local-mode text and icon.
     */
    var localMode = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            applyPlayType(playType)
        }
    /**
     * Logs only real changes, but recomputes HDR icon visibility on every assignment, even with
     * the same value.
     */
    var hdrStatus = 0
        set(value) {
            if (field != value) {
                Log.d(tag, "hdrStatus $field -> $value")
            }
            field = value
            updateHdrIconVisibility()
        }
    private val tag = "PlayStatusBarView"
    /**
     * Every assignment, changed or not, re-applies the label and rechecks HDR. If applyPlayType is
     * reached off the main thread it posts itself, but updateHdrIconVisibility still runs right
     * away on the caller's thread.
     */
    var playType = VideoPlayType.NONE
        set(value) {
            if (field != value) {
                Log.d(tag, "playType $field -> $value")
            }
            field = value
            applyPlayType(value)
            updateHdrIconVisibility()
        }
    /**
     * Replaces the default real-time label in live, non-local mode; it takes effect only at the
     * next applyPlayType.
     */
    var realTimeTitle: String? = null

    /**
     * These getters read the views' current state, so INVISIBLE counts as not visible.
     */
    val isCloudClipsTipVisible: Boolean
        get() = binding.llCloudClipsTip.visibility == View.VISIBLE

    val isFunRecordingVisible: Boolean
        get() = binding.tvFunRecording.visibility == View.VISIBLE

    val isHdrVisible: Boolean
        get() = binding.ivHdr.visibility == View.VISIBLE

    val isPlayTypeVisible: Boolean
        get() = binding.playType.visibility == View.VISIBLE

    val isRecordTimeVisible: Boolean
        get() = binding.tvRecordTime.visibility == View.VISIBLE

    val isCruisingVisible: Boolean
        get() = binding.tvCruising.visibility == View.VISIBLE

    val isTalkingVisible: Boolean
        get() = binding.tvTalking.visibility == View.VISIBLE

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding()
    }

    /**
     * When context is null, logs a warning and returns empty text instead of throwing.
     */
    fun getStringSafe(id: Int): String {
        return context?.getString(id) ?: run {
            Log.w(tag, "getStringSafe, ctx == null")
            ""
        }
    }

    /**
     * Attaches the inflated layout to this view; binding is lateinit, so any access before this
     * runs throws.
     */
    fun inflateBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.play_status_bar_view, this, true
        )
    }

    @MainThread
    fun applyPlayType(type: VideoPlayType) {
        // Off the main thread, re-posts the same call to this view's queue and returns, so the
        // views below are only changed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post {
                applyPlayType(type)
            }
            return
        }
        Log.i(tag, "applyPlayType type=$type")
        // Each branch sets the label's visibility, text and colour, and yields the icon to place
        // at its start, or null for none.
        val drawable = when (type) {
            VideoPlayType.LIVE_PLAY -> {
                binding.playType.visibility = View.VISIBLE
                if (localMode) {
                    binding.playType.setText(R.string.local_mode)
                    binding.playType.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.local_mode_color_yellow
                        )
                    )
                    ContextCompat.getDrawable(context, R.drawable.ic_local_mode_yellow)
                } else {
                    binding.playType.text = realTimeTitle ?: getStringSafe(R.string.real_time)
                    binding.playType.setTextColor(ContextCompat.getColor(context, R.color.cl_f7))
                    ContextCompat.getDrawable(context, R.drawable.ic_luxiang14x14)
                }
            }

            VideoPlayType.CLOUD_CLIPS_PLAY, VideoPlayType.CLOUD_ALL_DAY_PLAY -> {
                binding.playType.visibility = View.VISIBLE
                binding.playType.setText(R.string.cloud_record)
                binding.playType.setTextColor(ContextCompat.getColor(context, R.color.cl_f7))
                ContextCompat.getDrawable(context, R.drawable.ic_yunluxiang)
            }

            VideoPlayType.NAS_CLIPS_PLAY, VideoPlayType.NAS_ALL_DAY_PLAY -> {
                binding.playType.visibility = View.VISIBLE
                binding.playType.setText(R.string.nas_record)
                binding.playType.setTextColor(ContextCompat.getColor(context, R.color.cl_f7))
                ContextCompat.getDrawable(context, R.drawable.ic_nas_56)
            }

            VideoPlayType.SD_PLAYTYPE, VideoPlayType.SD_PLAYTYPE_ALL_DAY -> {
                binding.playType.visibility = View.VISIBLE
                binding.playType.setTextColor(ContextCompat.getColor(context, R.color.cl_f7))
                // A localRecordSpace of 0 selects the SD-card label and icon; any other value
                // selects eMMC.
                if (ProductFeature.get().localRecordSpace == 0) {
                    binding.playType.setText(R.string.sd_record)
                    ContextCompat.getDrawable(context, R.drawable.ic_sdka_56)
                } else {
                    binding.playType.setText(R.string.record_emmc)
                    ContextCompat.getDrawable(context, R.drawable.ic_emmc_56)
                }
            }

            // NONE and SNAP hide the label and supply no icon.
            VideoPlayType.NONE -> {
                binding.playType.visibility = View.GONE
                null
            }

            VideoPlayType.SNAP -> {
                binding.playType.visibility = View.GONE
                null
            }

            else -> {
                null
            }
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 16dp square
        // first; when null, the previous icon stays.
        if (drawable != null) {
            drawable.setBounds(0, 0, ScreenUtil.dpToPxInt(16), ScreenUtil.dpToPxInt(16))
            binding.playType.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Shows the tip only when all four conditions hold, for example Playing + CLOUD_CLIPS_PLAY +
     * owner device + free time visible; it never hides the tip.
     */
    fun checkShowCloudClipsTip(videoStatus: VideoStatus) {
        Log.d(
            tag,
            "check2ShowCloudClipsTip videoStatus=$videoStatus playType=$playType isOwner=$ownerDevice freeTimeVis=$freePlayableTimeVisiable"
        )
        if (videoStatus == VideoStatus.Playing &&
            playType == VideoPlayType.CLOUD_CLIPS_PLAY &&
            ownerDevice &&
            freePlayableTimeVisiable
        ) {
            showCloudClipsTip(true)
        }
    }


    /**
     * Changes visibility only; playType and hdrStatus keep their values, so a later setter can
     * make views show again.
     */
    @MainThread
    fun hideAllIcons() {
        binding.playType.visibility = View.GONE
        binding.tvTalking.visibility = View.GONE
        binding.tvRecordTime.visibility = View.GONE
        binding.tvCruising.visibility = View.GONE
        binding.tvFunRecording.visibility = View.GONE
        binding.llCloudClipsTip.visibility = View.GONE
        binding.ivHdr.visibility = View.GONE
    }

    @MainThread
    fun hideHdr(hide: Boolean) {
        Log.i(tag, "hideHdr hide=$hide hdrStatus=$hdrStatus playType=$playType")
        // With LIVE_PLAY and hdrStatus 1, hide means INVISIBLE, which keeps the icon's space in
        // the layout; in every other case the icon is GONE whatever hide says.
        if (playType == VideoPlayType.LIVE_PLAY && hdrStatus == 1) {
            binding.ivHdr.visibility = if (hide) View.INVISIBLE else View.VISIBLE
        } else {
            binding.ivHdr.visibility = View.GONE
        }
    }

    @MainThread
    fun hidePlayTypeTextSafe() {
        binding.playType.visibility = View.GONE
    }

    @MainThread
    fun setCloudClipsTipVisibility(visibility: Int) {
        Log.d(tag, "setCloudClipsTipVisibility visibility=$visibility")
        binding.llCloudClipsTip.visibility = visibility
    }

    fun setFreeTimeLen(text: String) {
        binding.freeTimeLen.text = text
    }

    @MainThread
    fun setHdrHidden(hide: Boolean) {
        hideHdr(hide)
    }

    /**
     * Posted, so it can be called off the main thread; a later applyPlayType overwrites this text.
     */
    fun setPlayTypeText(resId: Int) {
        binding.playType.post {
            binding.playType.setText(resId)
        }
    }

    /**
     * A negative value leaves the previous text; visibility is controlled separately by
     * showRecordTime.
     */
    fun setRecordTime(timeStampSec: Int) {
        Log.d(tag, "setRecordTime timeStampSec=$timeStampSec")
        binding.tvRecordTime.post {
            if (timeStampSec >= 0) {
                binding.tvRecordTime.text = DateDiffUtil.formatSeconds(timeStampSec)
            }
        }
    }

    fun setShowFunRecording(isFunRecording: Boolean) {
        Log.d(tag, "setShowFunRecording isFunRecording=$isFunRecording")
        binding.tvFunRecording.post {
            binding.tvFunRecording.visibility =
                if (isFunRecording) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Hidden when cruising is NONE or the device sleeps; otherwise getStatusStr supplies a string
     * resource id for the text. setCruising writes the same view, so whichever post runs last
     * decides what shows.
     */
    fun setCruiseStatus(cruiseStatus: CruiseStatus, status: VideoStatus?) {
        Log.d(tag, "setShowCruising cruiseStatus=$cruiseStatus videoStatus=$status")
        binding.tvCruising.post {
            if (cruiseStatus == CruiseStatus.GARVIZA_CRUISE_ING_NONE || status == VideoStatus.Play_Device_Sleep)
                binding.tvCruising.visibility = View.GONE
            else {
                binding.tvCruising.text =
                    context.getText(CruiseStatus.getStatusStr(cruiseStatus))
                binding.tvCruising.visibility = View.VISIBLE
            }
        }
    }

    fun setCruising(cruising: Boolean, status: VideoStatus?) {
        Log.d(tag, "setShowCruising isCruising=$cruising videoStatus=$status")
        binding.tvCruising.post {
            // A null status counts as not sleeping, so cruising=true with a null status still
            // shows the view.
            if (cruising && status != VideoStatus.Play_Device_Sleep) {
                binding.tvCruising.setText(R.string.text_cruising)
                binding.tvCruising.visibility = View.VISIBLE
            } else {
                binding.tvCruising.visibility = View.GONE
            }
        }
    }

    @MainThread
    fun showCloudClipsTip(isShow: Boolean) {
        Log.d(tag, "showCloudClipsTip isShow=$isShow")
        binding.llCloudClipsTip.visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Assigning playType runs applyPlayType first; the label is then forced VISIBLE even for NONE
     * or SNAP, which applyPlayType had just hidden.
     */
    @MainThread
    fun showPlayType(type: VideoPlayType) {
        playType = type
        binding.playType.visibility = View.VISIBLE
    }

    @MainThread
    fun showRecordTime(isShow: Boolean) {
        Log.d(tag, "showRecordTime isShow=$isShow")
        binding.tvRecordTime.visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Changes only the text, through a post; the icon and visibility stay as they were.
     */
    fun showRecordSpaceText() {
        setPlayTypeText(
            if (ProductFeature.get().localRecordSpace == 0) R.string.sd_record else R.string.record_emmc
        )
    }

    @MainThread
    fun showTalking(isShow: Boolean) {
        Log.d(tag, "showTalking isShow=$isShow")
        binding.tvTalking.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i(tag, "onConfigurationChanged orientation= ${newConfig.orientation}")
        // Only portrait and landscape adjust margins; any other orientation value leaves them
        // unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.playTypeRoot.setConstraintMargins(0, 0)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape, both margins passed to setConstraintMargins equal the notch
                // height, so the label is kept clear of the cutout.
                val notchHeight = ScreenUtil.getNotchHeightCompat()
                binding.playTypeRoot.setConstraintMargins(notchHeight, notchHeight)
            }
        }
    }

    /**
     * Only turns GONE into VISIBLE, so an INVISIBLE set by hideHdr(true) survives when the HDR
     * conditions still hold; in any other state the icon becomes GONE.
     */
    fun updateHdrIconVisibility() {
        if (playType == VideoPlayType.LIVE_PLAY && hdrStatus == 1) {
            if (binding.ivHdr.visibility == View.GONE) {
                binding.ivHdr.visibility = View.VISIBLE
            }
        } else {
            binding.ivHdr.visibility = View.GONE
        }
    }

    @MainThread
    fun handleHdrSensorMode(sensorMode: Int) {
        Log.d(tag, "onHdrSensorMode mode=$sensorMode")
        // The hdrStatus setter runs updateHdrIconVisibility first, and hideHdr below then decides
        // the final state. For example, mode 1 during LIVE_PLAY ends VISIBLE, while mode 0 leaves
        // hdrStatus at 0, so hideHdr sets GONE.
        hdrStatus = sensorMode
        // 模式为 1 时显示 HDR 图标
        if (sensorMode == 1) {
            binding.ivHdr.setImageResource(R.drawable.icon_hdr)
            hideHdr(false)
        } else {
            hideHdr(true)
        }
    }

    fun hidePlayTypeText() {
        binding.playType.visibility = View.GONE
    }

    fun showPlayTypeVisible() {
        binding.playType.visibility = View.VISIBLE
    }

    /**
     * Runs the action inline on the main thread; from any other thread it posts the action to this
     * view's queue instead.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            post(action)
        }
    }
}
