/*
 * Shows playback status over a video: a labelled play-type badge, recording time, a talking
 * indicator and a cloud-clips free-time tip, all held in one view binding. The binding is inflated
 * in init, so every getter and method can be used right after construction. setPlayType maps a
 * VideoPlayType to one of the show methods, each of which makes the badge visible and sets its
 * text, color and 16dp icon. reset and hidePlayType hide these parts again.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garviza.doorbell.databinding.ViewSuspenStatusBinding
import com.garviza.libIPCdouble.R
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType

class VideoSuspendStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only by inflateBinding; each call inflates a fresh copy of the layout into this
     * view and points binding at it.
     */
    private lateinit var binding: ViewSuspenStatusBinding

    val playTypeView: View
        get() = binding.playType

    val recordTimeView: View
        get() = binding.tvRecordTime

    val talkingView: View
        get() = binding.tvTalking

    val cloudClipsTipView: View
        get() = binding.llCloudClipsTip

    init {
        inflateBinding()
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to a 16dp square
     * first; a null drawable clears the left icon.
     */
    private fun setPlayTypeIcon(@DrawableRes res: Int) {
        val drawable = ContextCompat.getDrawable(context, res)
        drawable?.setBounds(0, 0, ScreenUtil.dpToPxInt(16), ScreenUtil.dpToPxInt(16))
        binding.playType.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Hides the badge, the talking and record-time views and the cloud tip, but leaves their last
     * texts in place.
     */
    fun reset() {
        hidePlayType()
        setTalkingVisible(false)
        setRecordTimeVisible(false)
        showFreeTime(false)
    }

    fun setRecordTimeVisible(isVisible: Boolean) {
        binding.tvRecordTime.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTalkingVisible(isVisible: Boolean) {
        binding.tvTalking.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * An empty freeTimeText, the default, changes only the visibility and keeps the earlier text.
     */
    fun showFreeTime(isVisible: Boolean, freeTimeText: String = "") {
        binding.llCloudClipsTip.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (freeTimeText.isNotEmpty()) {
            binding.tvFreeTimeLen.text = freeTimeText
        }
    }

    fun showCalreRio() {
        binding.playType.apply {
            visibility = View.VISIBLE
            setText(R.string.cloud_record)
            setTextColor(ContextCompat.getColor(this@VideoSuspendStatusView.context, R.color.cl_f7))
        }
        setPlayTypeIcon(R.drawable.ic_yunluxiang)
    }

    fun showRealTime() {
        binding.playType.apply {
            visibility = View.VISIBLE
            setText(R.string.real_time)
            setTextColor(ContextCompat.getColor(this@VideoSuspendStatusView.context, R.color.cl_f7))
        }
        setPlayTypeIcon(R.drawable.ic_luxiang14x14)

    }

    /**
     * Empty strings are ignored, so the previous time stays shown.
     */
    fun setRecordTime(recordTime: String) {
        if (recordTime.isNotEmpty()) {
            binding.tvRecordTime.text = recordTime
        }
    }

    /**
     * NONE hides only the badge. Any other unlisted type goes through reset, which also hides the
     * record time, the talking view and the cloud tip.
     */
    fun setPlayType(playType: VideoPlayType) {
        when (playType) {
            VideoPlayType.LIVE_PLAY -> {
                showRealTime()
            }

            VideoPlayType.CLOUD_CLIPS_PLAY, VideoPlayType.CLOUD_ALL_DAY_PLAY -> {
                showCalreRio()
            }

            VideoPlayType.SD_PLAYTYPE, VideoPlayType.SD_PLAYTYPE_ALL_DAY -> {
                showSdRecord()
            }

            VideoPlayType.SNAP -> {
                showSnapshot()
            }

            VideoPlayType.NONE -> {
                hidePlayType()
            }

            else -> reset()
        }
    }

    fun showSdRecord() {
        binding.playType.apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(this@VideoSuspendStatusView.context, R.color.cl_f7))

            val imageRes: Int
            // A localRecordSpace of 0 picks the SD card label and icon; any other value picks the
            // eMMC ones.
            if (ProductFeature.get().localRecordSpace == 0) {
                setText(R.string.sd_record)
                imageRes = R.drawable.ic_sdka_56
            } else {
                setText(R.string.record_emmc)
                imageRes = R.drawable.ic_emmc_56
            }
            setPlayTypeIcon(imageRes)
        }
    }

    fun showSnapshot() {
        binding.playType.apply {
            visibility = View.VISIBLE
            setText(R.string.snapshot_player)
            // Snapshot is the only type drawn in the yellow local-mode color instead of cl_f7.
            setTextColor(ContextCompat.getColor(this@VideoSuspendStatusView.context, R.color.local_mode_color_yellow))
        }
        setPlayTypeIcon(R.drawable.ic_screenshot2)
    }

    fun hidePlayType() {
        binding.playType.visibility = View.GONE
    }

    fun inflateBinding() {
        binding = ViewSuspenStatusBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
