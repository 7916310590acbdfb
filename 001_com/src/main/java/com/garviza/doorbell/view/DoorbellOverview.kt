/*
 * Shows a doorbell summary card with a status line, a battery gauge and its number, a device
 * image, a background picked by device form, and a hint banner whose look depends on a HintTip.
 * Callers push state in through bellStatus, batteryLevel, setCharging and updateHintStatus, and
 * taps come back out through three optional listeners. Every child view comes from one lazily
 * inflated binding, and the init block is its first use. Until callers set values, the status
 * shows the in-operation text and the battery text shows "--".
 */
package com.garviza.doorbell.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ViewDoorbellOverviewBinding
import com.lanlevio.adapter.lemon.ScreenUtil

class DoorbellOverview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each of the five BellStatus values maps to one status string. The NORMAL default never
     * passes through this setter, so init writes that text itself.
     */
    var bellStatus = BellStatus.NORMAL
        set(value) {
            field = value
            when (value) {
                BellStatus.OFFLINE -> {
                    binding.tvStatus.setText(R.string.offline)
                }
                BellStatus.UPDATING -> {
                    binding.tvStatus.setText(R.string.upgrading)
                }
                BellStatus.CHARGING -> {
                    binding.tvStatus.setText(R.string.charging)
                }
                BellStatus.LOW_POWER -> {
                    binding.tvStatus.setText(R.string.low_power)
                }
                BellStatus.NORMAL -> {
                    binding.tvStatus.setText(R.string.in_operation)
                }
            }
        }

    /**
     * Declared before init, so the delegate exists when init first reads it. batteryLevel has no
     * backing field and also reads through it.
     */
    private val binding: ViewDoorbellOverviewBinding by lazy {
        ViewDoorbellOverviewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        // The portrait background stays until setBgImg is called again with another orientation.
        setBgImg(Configuration.ORIENTATION_PORTRAIT)
        binding.status.setOnDismissClick {
            onStatusDismissListener?.invoke()
        }
        binding.tvStatus.setText(R.string.in_operation)
        binding.tvBattery.text = "--"
        // Reports the tip the banner holds at the moment of the tap, not the one it held when this
        // was wired.
        binding.status.setOnClickListener() {
            onStatusClickListener?.invoke(binding.status.hintStatus)
        }
    }

    /**
     * Setting 42 gives the gauge progress 42 and the text "42". No clamping is done here.
     */
    var batteryLevel: Int
        get() = binding.battery.progress
        set(value) {
            binding.battery.progress = value
            binding.tvBattery.text = "$value"
        }

    /**
     * On a tablet, only ORIENTATION_PORTRAIT selects the portrait image; landscape, any other
     * value and null select landscape. Phones ignore orientation and choose between the
     * fold-screen image and the phone image.
     */
    fun setBgImg(orientation: Int?) {
        if (ScreenUtil.isPad(context)) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.mainBody.setBackgroundResource(R.drawable.img_bg_pad_portrait)
            } else {
                binding.mainBody.setBackgroundResource(R.drawable.img_bg_pad_landscape)
            }
        } else {
            if (ScreenUtil.isFoldScreen(context)) {
                binding.mainBody.setBackgroundResource(R.drawable.img_bg_folder)
            } else {
                binding.mainBody.setBackgroundResource(R.drawable.img_bg_phone)
            }
        }
    }

    fun isHintVisible(): Boolean {
        return binding.status.isVisible
    }

    fun setHintVisible(isVisible: Boolean) {
        binding.status.setShown(isVisible)
    }








    /**
     * Any positive value makes later NOT_UPLOADED and UPLOADING calls only log and return. Nothing
     * in this class sets it, so a caller has to put it back to 0 before those tips can show.
     */
    var lastReuploadCloseBtnClickTime = 0L
    /**
     * Stores the tip on the banner first, then sets background, text, colors and right icon for
     * that tip. Every branch ends with setShown(true), so each call that passes the early return
     * reveals the banner. On the early return, the banner and its stored tip stay unchanged.
     */
    fun updateHintStatus(hintStatus: HintTip, remainDays: Int = 1, remainImgCount: Int = 0) {
        if (hintStatus == HintTip.NOT_UPLOADED || hintStatus == HintTip.UPLOADING) {
            if (lastReuploadCloseBtnClickTime > 0) {
                com.garviza.foundation.logger.Log.d(
                    "DoorbellOverview",
                    "setHintStatus: $lastReuploadCloseBtnClickTime"
                )
                return
            }
        }
        binding.status.hintStatus = hintStatus
        when (hintStatus) {
            HintTip.NOT_UPLOADED -> {
                val clickAction = context.getString(R.string.click_to_upload)
                // The action string ends the main text and is also passed on its own with two
                // color resources. The lambda forwards clicks to the highlight listener.
                val mainText = context.getString(R.string.not_uploaded_evt) + clickAction
                binding.status.setBackground(binding.status.context.getDrawable(R.drawable.bg_corner_orange_16dp))
                binding.status.setClickableText(mainText, clickAction, R.color.yunfuwu_desc, R.color.hm_primary_blue) {
                    onStatusHighlightTextClickListener?.invoke()
                }
                binding.status.setRightIcon(R.drawable.ic_yichang_off)
                binding.status.setShown(true)
            }
            HintTip.UPLOADING -> {
                val clickAction = context.getString(R.string.reuploading)
                val mainText = context.getString(R.string.not_uploaded_evt) + clickAction
                binding.status.setBackground(binding.status.context.getDrawable(R.drawable.bg_corner_orange_16dp))
                binding.status.setClickableText(mainText, clickAction, R.color.yunfuwu_desc, R.color.hm_primary_blue) {
                    onStatusHighlightTextClickListener?.invoke()
                }
                binding.status.setRightIcon(R.drawable.ic_yichang_off)
                binding.status.setShown(true)
            }
            // The offline and power-saving tips set plain text and one color, with no click
            // lambda; only the banner's own click listener reacts to them.
            HintTip.DEVICE_OFFLINE -> {
                val clickAction = context.getString(R.string.doorbell_offline)
                binding.status.setBackground(binding.status.context.getDrawable(R.drawable.bg_corner_red_16dp))
                binding.status.setDescText(clickAction)
                binding.status.setColor(R.color.doorbell_tip_color_red)
                binding.status.setRightIcon(R.drawable.doorbell_ic_right_day_only)
                binding.status.setShown(true)
            }
            HintTip.POWER_SAVING -> {
                val clickAction = context.getString(R.string.power_saving_opened)
                binding.status.setBackground(binding.status.context.getDrawable(R.drawable.bg_corner_grey_16dp))
                binding.status.setDescText(clickAction)
                binding.status.setColor(R.color.doorbell_tip_text_color)
                binding.status.setRightIcon(R.drawable.doorbell_ic_right_day_only)
                binding.status.setShown(true)
            }
            HintTip.CLOUD_SERVICE_REMIND -> {
                val clickAction = context.getString(R.string.yun_xufei)
                // With remainDays 3 and remainImgCount 5, the before-expiry string is formatted
                // with 5 then 3. With remainDays 0 or below, only the count goes into the expired
                // string.
                var mainText = if (remainDays > 0) {
                    context.getString(R.string.cloud_service_before_expired, remainImgCount, remainDays)
                } else {
                    context.getString(R.string.cloud_service_expired, remainImgCount)
                }
                mainText += clickAction
                binding.status.setBackground(AppCompatResources.getDrawable(binding.status.context, R.drawable.bg_corner_red_16dp))
                binding.status.setClickableText(mainText, clickAction, R.color.yunfuwu_desc, R.color.hm_primary_blue) {
                    onStatusHighlightTextClickListener?.invoke()
                }
                binding.status.setColor(R.color.doorbell_tip_color_red)
                binding.status.setRightIcon(R.drawable.ic_yichang_off)
                binding.status.setShown(true)
            }
            HintTip.BELL_NET_BAD -> {
                val netBadHint = context.getString(R.string.doorbell_net_bad_hint)
                binding.status.setBackground(binding.status.context.getDrawable(R.drawable.bg_corner_orange_16dp))
                // The whole hint is also the clickable part, so no separate action suffix is
                // appended.
                binding.status.setClickableText(netBadHint, netBadHint, R.color.yunfuwu_desc, R.color.hm_primary_blue) {
                    onStatusHighlightTextClickListener?.invoke()
                }
                binding.status.setRightIcon(R.drawable.doorbell_ic_right_day_only)
                binding.status.setShown(true)
            }
        }
    }

    fun setCharging(isCharge: Boolean) {
        binding.battery.setCharging(isCharge)
    }

    /**
     * updateHintStatus writes this value before styling and leaves it alone on its early return.
     */
    fun getHintStatus(): HintTip {
        return binding.status.hintStatus
    }

    fun setImgModel(id: Int) {
        binding.ivDoorbellModel.setImageResource(id)
    }

    private var onStatusDismissListener: (() -> Unit)? = null
    private var onStatusHighlightTextClickListener:(() -> Unit)? = null
    var onStatusClickListener: ((HintTip) -> Unit)? = null

    fun setOnStatusDismissListener(listener: () -> Unit) {
        onStatusDismissListener = listener
    }

    fun setOnStatusHighlightTextClickListener(listener: () -> Unit) {
        onStatusHighlightTextClickListener = listener
    }

    enum class BellStatus {
        OFFLINE,
        UPDATING,
        CHARGING,
        LOW_POWER,
        NORMAL
    }

    enum class HintTip {
        NOT_UPLOADED,
        UPLOADING,
        DEVICE_OFFLINE,
        POWER_SAVING,
        CLOUD_SERVICE_REMIND,
        BELL_NET_BAD,
    }
}
