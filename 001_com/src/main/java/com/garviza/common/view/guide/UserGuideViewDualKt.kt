/*
 * Runs a one-shot guide over a player screen: a full-size intro child view first, then a chain of
 * anchored tip popups built by PopupWindowUtil, where each tip's callback starts the next one. The
 * host passes a Listener to start(); it supplies the anchor views and is told when the sequence
 * ends. Every tip reuses the one mPopupWindow field, and all end paths share the isDismissed flag.
 * After dismissPopup() sets that flag, start() returns at once. Orientation changes are checked
 * after a short delay and end the sequence.
 */
package com.garviza.common.view.guide

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.PtzIntroView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.utils.LanguageUtil

/**
 * 双模式引导层组合控件
 *
 * 通过 start() 的参数决定是否显示 PTZ 介绍层、通道列表引导和缺弹重传引导。
 *
 * 引导流程（横屏时不展示，直接 dismiss）：
 * 1. PTZ 介绍 → 点击关闭
 * 2. 通道列表（可选）→ 点击到下一步
 * 3. 录像引导
 * 4. 云录像引导
 * 5. 缺弹重传（可选）
 *
 * 各步骤共用同一个 mPopupWindow。
 */
class UserGuideViewDualKt @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Step identifiers kept in currentMode; in this class they are only logged and compared
     * against the initial -1.
     */
    companion object {
        const val TAG = "UserGuideViewDualKt"
        const val MODE_CHANNEL = 1
        const val MODE_RECORD = 2
        const val MODE_CLOUD = 3
        const val MODE_QUEDAN = 4
    }

    /**
     * If any anchor getter returns null, the whole sequence ends through dismissPopup() rather
     * than skipping that one step.
     */
    interface Listener {
        fun onGuideDismissed()
        /** 录像引导锚点 */
        fun getRecordAnchor(): View?
        /** 云存引导锚点 */
        fun getCloudAnchor(): View?
        /** 通道列表引导锚点 */
        fun getChannelAnchor(): View?
        /** 缺弹重传引导锚点 */
        fun getQuedanAnchor(): View?
    }

    private var listener: Listener? = null
    private val ptzIntroView: PtzIntroView = PtzIntroView(context)
    private var mPopupWindow: PopupWindow? = null
    /**
     * Set only by dismissPopup() and never cleared, not even by reset(), so the cleanup and
     * onGuideDismissed() run at most once per instance.
     */
    private var isDismissed = false
    private var introIsShow = true
    /**
     * -1 means no tip step has started yet.
     */
    private var currentMode = -1 // 初始值
    private var isNeedShowChannelList = true
    private var isShowQueDan = false
    /**
     * Set by start(); before that, a change to landscape in refreshView falls to the portrait
     * branch instead of the landscape dismissal.
     */
    private var isConfigured = false

    init {
        ptzIntroView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Tapping anywhere on the full-size intro view advances to the first tip.
        ptzIntroView.setOnClickListener { onIntroClicked() }
        addView(ptzIntroView)
    }

    /**
     * 配置并启动引导
     *
     * @param listener 锚点回调
     * @param introIsShow 是否显示 PTZ 介绍层
     * @param isNeedShowChannelList 是否需要显示通道列表引导
     * @param isShowQueDan 是否需要显示缺弹重传引导
     */
    fun start(
        listener: Listener,
        introIsShow: Boolean = false,
        isNeedShowChannelList: Boolean = false,
        isShowQueDan: Boolean = false
    ) {
        // A finished guide cannot be restarted on the same instance.
        if (isDismissed) return
        this.listener = listener
        this.introIsShow = introIsShow
        this.isNeedShowChannelList = isNeedShowChannelList
        this.isShowQueDan = isShowQueDan
        this.isConfigured = true

        // The intro view's layout depends on whether the channel tip will follow.
        if (isNeedShowChannelList) {
            ptzIntroView.showFullScreenLayout()
        } else {
            ptzIntroView.hideControlIcon()
            ptzIntroView.resetLayoutSize()
        }

        if (introIsShow) {
            ptzIntroView.visibility = VISIBLE
        } else {
            ptzIntroView.visibility = GONE
            // With no intro, the first tip is requested synchronously inside start(), so the
            // listener's anchors must already be available.
            onIntroClicked()
        }
    }

    /** 录像引导 */
    fun showRecordGuide(function: () -> Unit) {
        currentMode = MODE_RECORD
        val anchorView = listener?.getRecordAnchor()
        if (anchorView == null) {
            dismissPopup()
            return
        }
        // Only the height depends on language: 52dp for a Chinese system and 72dp otherwise, with
        // 192dp width and a 4dp offset in both cases; function is passed to PopupWindowUtil as the
        // callback that continues the chain.
        mPopupWindow =
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
                PopupWindowUtil.showPopupWindow(
                    context,
                    anchorView,
                    PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                    toPx(192),
                    toPx(52),
                    R.string.player_intro_record,
                    toPx(4),
                    function
                )
            } else {
                PopupWindowUtil.showPopupWindow(
                    context,
                    anchorView,
                    PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                    toPx(192),
                    toPx(72),
                    R.string.player_intro_record,
                    toPx(4),
                    function
                )
            }
    }

    /** 通道列表引导 */
    fun showChannelGuide() {
        currentMode = MODE_CHANNEL
        val anchorView = listener?.getChannelAnchor()
        if (anchorView == null) {
            dismissPopup()
            return
        }
        // Width is 150dp on a Chinese system and 180dp otherwise; the callback moves from the
        // channel tip into the record, cloud and optional resend chain.
        val isChinese = LanguageUtil.isChineseSystem(VelravikApplication.get().local)
        mPopupWindow = PopupWindowUtil.showPopupWindow(
            context,
            anchorView,
            PopupWindowUtil.PopArrow.BOTTOM_CENTER,
            toPx(if (isChinese) 150 else 180),
            toPx(52),
            R.string.guide_tip_channel,
            toPx(24),
            { startRecordGuide() }
        )
    }

    /** 云存引导 */
    fun showCloudGuide(function: () -> Unit) {
        currentMode = MODE_CLOUD
        val anchorView = listener?.getCloudAnchor()
        if (anchorView == null) {
            dismissPopup()
            return
        }
        // Chinese uses 176x52dp with a 24dp offset; other languages use 200x72dp with a 4dp
        // offset.
        mPopupWindow =
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
                PopupWindowUtil.showPopupWindow(
                    context,
                    anchorView,
                    PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                    toPx(176),
                    toPx(52),
                    R.string.player_intro_cloud_service,
                    toPx(24),
                    function
                )
            } else {
                PopupWindowUtil.showPopupWindow(
                    context,
                    anchorView,
                    PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                    toPx(200),
                    toPx(72),
                    R.string.player_intro_cloud_service,
                    toPx(4),
                    function
                )
            }
    }

    /** 缺弹重传 */
    fun showQuedanGuide(function: () -> Unit) {
        // When this step is disabled, the callback runs immediately so the caller's chain still
        // reaches its end.
        if (!isShowQueDan) {
            function()
            return
        }
        currentMode = MODE_QUEDAN
        val anchorView = listener?.getQuedanAnchor()
        if (anchorView == null) {
            dismissPopup()
            return
        }
        mPopupWindow =
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
                PopupWindowUtil.showPopupWindow(
                    context,
                    anchorView,
                    PopupWindowUtil.PopArrow.TOP_RIGHT,
                    toPx(295),
                    toPx(50),
                    R.string.setting_main_live_guide_for_quedan,
                    -toPx(16),
                    function
                )
            } else {
                PopupWindowUtil.showPopupWindow(
                    context,
                    anchorView,
                    PopupWindowUtil.PopArrow.TOP_RIGHT,
                    toPx(295),
                    toPx(68),
                    R.string.setting_main_live_guide_for_quedan,
                    -toPx(16),
                    function
                )
            }
    }

    fun dismissPopup() {
        if (isDismissed) return
        isDismissed = true
        // The dismiss listener is cleared first so that no listener attached to the popup fires
        // during this programmatic dismiss.
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
        mPopupWindow = null
        listener?.onGuideDismissed()
    }

    public override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape =
            newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        // The orientation is captured now and passed to refreshView, which runs 200ms later; the
        // view is not re-read at that point.
        this.postDelayed({ refreshView(isLandscape) }, 200)
    }

    private fun onIntroClicked() {
        ptzIntroView.visibility = View.GONE
        // In landscape the guide ends instead of showing any tip.
        if (isLandscape()) {
            dismissPopup()
            return
        }
        if (isNeedShowChannelList) {
            showChannelGuide()
        } else {
            currentMode = MODE_CHANNEL
            startRecordGuide()
        }
    }

    private fun toPx(dp: Int): Int = ScreenUtil.dpToPxInt(dp)

    private fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Example: the record tip is showing and the device rotates back to portrait, so currentMode
     * is 2. The popup is closed and dismissPopup() ends the sequence. Any orientation change after
     * the intro is gone therefore ends the guide. While the intro is still visible, only a
     * configured landscape change does.
     */
    private fun refreshView(isLandscape: Boolean) {
        Log.i(TAG, "refreshView isLandscape=$isLandscape popNum=$currentMode")
        ptzIntroView.resetLayoutSize()
        if (isConfigured && isLandscape) {
            dismissPopup()
        } else {
            if (ptzIntroView.visibility == View.VISIBLE) return
            if (currentMode != -1) {
                mPopupWindow?.setOnDismissListener(null)
                mPopupWindow?.dismiss()
            }
            dismissPopup()
        }
    }

    /**
     * Closes the current popup and drops the listener, but leaves isDismissed unset. As a result,
     * onGuideDismissed() is not called here, and a later dismissPopup() would still run once with
     * no listener to notify.
     */
    fun reset() {
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
        mPopupWindow = null
        listener = null
    }

    /**
     * The chain is record, then cloud, then the resend tip only if isShowQueDan is set, and
     * finally dismissPopup().
     */
    fun startRecordGuide() = showRecordGuide {
        showCloudGuide {
            if (isShowQueDan) {
                showQuedanGuide { dismissPopup() }
            } else {
                dismissPopup()
            }
        }
    }
}
