/*
 * Shows a vertical list of voice settings: a plan entry and two switch rows, simple mode and voice
 * location, each with a help icon that opens a popup tip. User actions leave through one
 * Callback2. A plan click calls onOpenPlan, a tap on either switch row calls onRetry, and a switch
 * change calls the matching change method. Callers drive the display with setLoading,
 * setLoadFailed and updateStatus. The simple-mode row takes part in those states only while it is
 * visible, so setSimpleModeVisible should come before loading.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.voice.VoiceAidesPlanActivity
import com.garviza.common.bean.VoiceAidesStatus
import com.garviza.common.util.PopupWindowUtil
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.velravik.sdk.utils.LanguageUtil

class VoiceAidesSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val logTag: String = "VoiceAidesSettingsView"

    interface Callback2 {
        fun onOpenPlan()

        fun onRetry()

        fun onSimpleModeChanged(checked: Boolean)

        fun onVoiceLocationChanged(checked: Boolean)
    }

    private val openPlanItem: NormalSettingItem
    private val simpleModeItem: SwitchableSettingItem
    private val voiceLocationItem: SwitchableSettingItem
    private val simpleModeLine: View
    private val voiceLocationLine: View

    /**
     * Recomputed on each access: a Chinese system language gives BOTTOM_LEFT, anything else
     * BOTTOM_CENTER.
     */
    private val popArrow: PopupWindowUtil.PopArrow
        get() = if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
            PopupWindowUtil.PopArrow.BOTTOM_LEFT
        } else {
            PopupWindowUtil.PopArrow.BOTTOM_CENTER
        }

    /**
     * While null, every row event is silently dropped.
     */
    var callback: Callback2? = null
    var voiceLocationChecked: Boolean
        get() = voiceLocationItem.switchChecked
        set(value) {
            voiceLocationItem.setSwitchChecked(value)
        }

    /**
     * The layout is inflated and attached to this view before the lookups, and all five vals must
     * be assigned before bindListeners uses them.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_voice_aides_settings, this, true)
        openPlanItem = findViewById(R.id.voice_open_plan)
        simpleModeItem = findViewById(R.id.voice_simple_mode)
        voiceLocationItem = findViewById(R.id.voice_location_item)
        simpleModeLine = findViewById(R.id.line_simple_mode)
        voiceLocationLine = findViewById(R.id.line_voice_location)
        bindListeners()
    }

    private fun bindListeners() {
        openPlanItem.setOnClickListener {
            callback?.onOpenPlan()
        }
        simpleModeItem.apply {
            setGuideHelpVisibility(true)
            // The tapped help view becomes the popup anchor; a null view would throw.
            setGuideHelpListener { showSimpleModeTip(it!!) }
            setEventListener(object : SwitchableSettingItem.SettingItemListener {
                // A plain tap on the row, as opposed to a switch change, is reported as a retry.
                override fun onClicked(item: SwitchableSettingItem) {
                    callback?.onRetry()
                }

                override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
                    Log.d(logTag, "voiceSimpleMode onSwitchCheckedChange: $checked")
                    callback?.onSimpleModeChanged(checked)
                }
            })
        }

        voiceLocationItem.apply {
            setGuideHelpVisibility(true)
            setGuideHelpListener { showVoiceLocationTip(it!!) }
            setEventListener(object : SwitchableSettingItem.SettingItemListener {
                override fun onClicked(item: SwitchableSettingItem) {
                    callback?.onRetry()
                }

                override fun onCheckChanged(item: SwitchableSettingItem, checked: Boolean) {
                    Log.d(logTag, "voiceLocation onSwitchCheckedChange: $checked")
                    callback?.onVoiceLocationChanged(checked)
                }
            })
        }
    }

    /**
     * A status value of 1 means on and any other value means off. The simple-mode switch is
     * updated only while its row is visible. The plan text changes only when convertToRepeatBean
     * returns non-null, otherwise the previous text stays. The new-tip flag is applied regardless
     * of visibility.
     */
    fun updateStatus(status: VoiceAidesStatus, newTipVisible: Boolean) {
        // The location row is marked LOADED before its switch is set, while the simple-mode row
        // does both in one setSwitchAndMarkLoaded call.
        voiceLocationItem.setState(SwitchableSettingItem.State.LOADED)

        val soundResourceSwitch = status.soundResourceSwitch
        voiceLocationItem.setSwitchChecked(soundResourceSwitch == 1)
        if (simpleModeItem.visibility == VISIBLE) {
            simpleModeItem.setSwitchAndMarkLoaded(status.simpleMode == 1)
        }
        val repeatTimeSpan = VoiceAidesPlanActivity.convertToRepeatBean(status.vcPlans)
        if (repeatTimeSpan != null) {
            openPlanItem.setStatusTextMultiline(repeatTimeSpan.timeString, repeatTimeSpan.repeatString)
        }
        simpleModeItem.setNewTipVisible(newTipVisible)
        openPlanItem.postNewTipVisible(newTipVisible)
    }

    /**
     * The plan row has no loading state; only the switch rows change.
     */
    fun setLoading() {
        voiceLocationItem.setState(SwitchableSettingItem.State.LOADING)
        if (simpleModeItem.visibility == VISIBLE) {
            simpleModeItem.setState(SwitchableSettingItem.State.LOADING)
        }
    }

    fun setLoadFailed() {
        voiceLocationItem.setState(SwitchableSettingItem.State.FAILED)
        if (simpleModeItem.visibility == VISIBLE) {
            simpleModeItem.setState(SwitchableSettingItem.State.FAILED)
        }
    }

    /**
     * Only sets the new-tip markers on the simple-mode and plan rows; no row is enabled or
     * disabled.
     */
    fun applyEnabled(enabled: Boolean) {
        simpleModeItem.setNewTipVisible(enabled)
        openPlanItem.postNewTipVisible(enabled)
    }

    /**
     * Unlike setSimpleModeVisible, no divider is hidden along with this row.
     */
    fun setOpenPlanVisible(visible: Boolean) {
        openPlanItem.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The row and its divider change together, and a hidden row is also skipped by updateStatus,
     * setLoading and setLoadFailed.
     */
    fun setSimpleModeVisible(visible: Boolean) {
        simpleModeItem.visibility = if (visible) VISIBLE else GONE
        simpleModeLine.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Both offsets are zero, so the popup sits directly against the anchor with the arrow chosen
     * by popArrow.
     */
    private fun showSimpleModeTip(anchor: View) {
        PopupWindowUtil.showPopupWindowNoOffset(context, anchor, popArrow,
                0, 0, R.string.ai_voice_simple_mode_des, null)
    }

    private fun showVoiceLocationTip(anchor: View) {
        PopupWindowUtil.showPopupWindowNoOffset(context, anchor, popArrow,
            0, 0, R.string.text_voice_location_tips, null)
    }
}
