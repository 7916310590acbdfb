/*
 * Maps player video statuses to the view states shown during recording playback, and adds a cloud
 * panel and a clickable tip text on top of PlayStatusViewV2. mapStatusToConfig handles the
 * statuses specific to recordings and passes every other status to the base class. onConfigChanged
 * then hides the cloud panel for any state except CloudNotRealOpen. The panel comes from a view
 * stub that ensureInflated inflates at most once, and each cloud setter calls ensureInflated
 * first. A PlayStatusDelegate supplies the record type for the sleep state and receives taps on
 * the tip link.
 */
package com.garviza.common.view.playstates

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class PlayStatusViewRecord : PlayStatusViewV2 {

    /**
     * Read when the sleep status is mapped and when the tip link is tapped. While it is null,
     * sleep falls back to record type 0 and taps do nothing.
     */
    var delegate: PlayStatusDelegate? = null
    private var cloudView: View? = null
    /**
     * Set after the first inflate attempt, even if inflate returned null, so the stub is never
     * inflated twice and resetButtonState leaves an uninflated panel alone.
     */
    private var inflated: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    interface PlayStatusDelegate {
        // Implementers that do not override this return -1, which then becomes the fallback in the
        // cached lookup for the sleep state.
        fun getRecordType(): Int {
            return -1
        }

        fun onOpenCloudClick()
    }

    override fun initViews(context: Context) {
        super.initViews(context)
        setupRecordText()
    }

    override fun mapStatusToConfig(status: PlayStatus.VideoStatus): ViewState {
        return when (status) {
            PlayStatus.VideoStatus.Play_Tranfor_ing -> ViewState.Transferring

            PlayStatus.VideoStatus.NOT_LOCAL_RECORD, PlayStatus.VideoStatus.NOT_Cloud_RECORD -> ViewState.NotRecord

            PlayStatus.VideoStatus.NOT_OPEN_CLOUD -> ViewState.NoCloudService(
                canShowButton = ProductFeature.get().isOwnerDevice
            )

            PlayStatus.VideoStatus.Play_End -> {
                val playType = getPlayType()
                // For clips playback on an owner device with free playable time visible, the first
                // branch leaves mapStatusToConfig through a non-local return with
                // CloudNotRealOpen, so no PlayEnd is built. Otherwise recognition is shown for
                // clips playback, or for SD playback when local error reporting is supported. For
                // example, SD playback without that support gives PlayEnd(false).
                val shouldShowRecognition = when {
                    playType == VideoPlayType.CLOUD_CLIPS_PLAY &&
                            ProductFeature.get().isOwnerDevice &&
                            VelravikApplication.get().isFreePlayableTimeVisiable -> {
                        return ViewState.CloudNotRealOpen(forClips = true)
                    }

                    else -> {
                        playType == VideoPlayType.CLOUD_CLIPS_PLAY ||
                                (playType == VideoPlayType.SD_PLAYTYPE &&
                                        ProductFeature.get().isSupportReportLocalErrorMsg())
                    }
                }
                ViewState.PlayEnd(showRecognition = shouldShowRecognition)
            }

            PlayStatus.VideoStatus.EMMC_ERROR -> ViewState.Error(
                context.getString(R.string.setting_emmc_failed2),
                R.drawable.ic_emmc_off2,
                hideButton = true
            )

            PlayStatus.VideoStatus.SD_ERROR -> ViewState.Error(
                context.getString(R.string.sd_card_error2),
                R.drawable.ic_sd_card_off2,
                hideButton = true
            )

            PlayStatus.VideoStatus.NOT_SD -> ViewState.Error(
                context.getString(R.string.sd_no_insert),
                R.drawable.ic_sd_card_off2,
                hideButton = true
            )

            PlayStatus.VideoStatus.Play_Device_Sleep -> {
                // The delegate's type, or 0 when there is no delegate, is used only if no type is
                // cached under the hash of this device's id.
                val recordType = delegate?.getRecordType() ?: 0
                val lastType = AnalyticsTracker.getInt2(
                    "cache_play_type_file_name",
                    "LAST_RECORD_TYPE_" + DeviceKeyFactory.sha256Hex(getDeviceId()),
                    recordType
                )
                Log.d(TAG, "Play_Device_Sleep type=$lastType")
                // Cached types 1 and 3 always hide the button, and any other value defers to
                // hideDev.
                when (lastType) {
                    1, 3 -> ViewState.DevClose(hideButton = true)

                    else -> ViewState.DevClose(hideButton = hideDev)
                }
            }

            else -> super.mapStatusToConfig(status)
        }
    }

    override fun onConfigChanged(config: ViewState) {
        // CloudNotRealOpen is the only state that keeps the cloud panel as it is. Every other
        // state hides the panel.
        if (config !is ViewState.CloudNotRealOpen) {
            resetButtonState()
        }
    }

    override fun reportPluginEvent(nCode: Int, eventString: String) {
        if (DataApplication.isFlavorHuaWei) {
            val playType = getPlayType()
            // 1002 for the two cloud play types, 1003 for the two SD types, and 1001 for anything
            // else.
            val pluginSource = when (playType) {
                VideoPlayType.CLOUD_CLIPS_PLAY,
                VideoPlayType.CLOUD_ALL_DAY_PLAY -> "1002"

                VideoPlayType.SD_PLAYTYPE,
                VideoPlayType.SD_PLAYTYPE_ALL_DAY -> "1003"

                else -> "1001"
            }
            // The milliseconds elapsed since the action time stored on the application.
            val pluginEventCloudActionTime = System.currentTimeMillis() - VelravikApplication.get()
                .pluginEventCloudActionTime
            AppHelper.getSmartHomeManager2()
                .pluginEventDef(pluginSource, nCode, pluginEventCloudActionTime, eventString)
        }
    }

    /**
     * Uses the same source mapping as reportPluginEvent, but always sends code 0 and event string
     * "0".
     */
    override fun reportLivePlayEvent() {
        if (DataApplication.isFlavorHuaWei) {
            val playType = getPlayType()
            val pluginSource = when (playType) {
                VideoPlayType.CLOUD_CLIPS_PLAY,
                VideoPlayType.CLOUD_ALL_DAY_PLAY -> "1002"

                VideoPlayType.SD_PLAYTYPE,
                VideoPlayType.SD_PLAYTYPE_ALL_DAY -> "1003"

                else -> "1001"
            }
            val pluginEventCloudActionTime = System.currentTimeMillis() - VelravikApplication.get()
                .pluginEventCloudActionTime
            AppHelper.getSmartHomeManager2()
                .pluginEventDef(pluginSource, 0, pluginEventCloudActionTime, "0")
        }
    }

    /**
     * The panel is made visible whatever isCloud is. True also reveals the cloud_ll section, and
     * false does not hide a section that is already showing.
     */
    override fun onCloudStateChanged(isCloud: Boolean) {
        ensureInflated()
        cloudView?.visibility = VISIBLE
        if (isCloud) cloudView?.findViewById<View>(R.id.cloud_ll)?.visibility = VISIBLE
    }

    fun ensureInflated() {
        if (!inflated) {
            cloudView = binding.cloudStub.viewStub?.inflate()
            inflated = true
        }
    }

    fun setupRecordText() {
        val text = context.getString(R.string.text_export_alarm_tips)
        val colorText = context.getString(R.string.text_feedback)
        val spannableString = SpannableString(text)
        // The first span colors all text before the linked word, and the clickable span covers
        // only the word. For example, with the word at index 12 and length 4, the color covers 0
        // to 12 and the link covers 12 to 16.
        val startIndex = text.indexOf(colorText)
        val endIndex = startIndex + colorText.length

        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.call_menu_text_color_light
                )
            ),
            0, startIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                delegate?.onOpenCloudClick()
            }

            // Replaces the default link look with the blue color and no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(ContextCompat.getColor(context, R.color.hm_primary_blue))
                ds.setUnderlineText(false)
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the ClickableSpan gets no taps. Highlight color 0 removes the
        // tint that would flash on tap.
        binding.recordText.movementMethod = LinkMovementMethod.getInstance()
        binding.recordText.highlightColor = 0

        binding.recordText.text = spannableString
    }

    /**
     * Both the "not open" text and the "open" button run the same listener.
     */
    fun setOnClickOpenCloudServiceListener(onClickListener: OnClickListener) {
        ensureInflated()
        cloudView?.findViewById<TextView>(R.id.tv_cloud_not_open)?.setOnClickListener(onClickListener)
        cloudView?.findViewById<TextView>(R.id.tv_open_cloud)?.setOnClickListener(onClickListener)
    }

    override fun setOnClickReplay(onClickListener: OnClickListener) {
        ensureInflated()
        cloudView?.findViewById<TextView>(R.id.tv_cloud_watch_again)?.setOnClickListener(onClickListener)
    }

    fun setPlayStatusDelegate(delegate: PlayStatusDelegate) {
        this.delegate = delegate
    }

    override fun resetButtonState() {
        // Checking inflated first means a reset before any cloud call does not inflate the stub.
        if (inflated) cloudView?.visibility = GONE
    }

    /**
     * True shows the close button and false hides the extra button, both through base-class
     * methods.
     */
    fun setCloudMode(isCloudMode: Boolean) {
        if (isCloudMode) {
            showCloseButton()
        } else {
            hideExtraButton()
        }
    }

}
