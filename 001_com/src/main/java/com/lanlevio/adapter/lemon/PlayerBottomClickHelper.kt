/*
 * Routes each bottom-bar button of the player through a ClickThrottle check and a few precondition
 * checks, then hands the actual work to a caller-supplied callback. Device id, play type,
 * visibility flags, the seek-bar touch flag, a jump interceptor and a FragmentManager provider are
 * kept as mutable state, set through configure or the individual setters. Power and quick-reply
 * actions read deviceId, so it should be bound before those clicks. The quality and channel popups
 * are created on first use and reused, and a second tap toggles them closed. The quick-reply
 * dialog is rebuilt whenever the bound device id changes. onDestroy stops the dialog's voice
 * playback and closes both popups.
 */
package com.lanlevio.adapter.lemon

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.MainThread
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentManager
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.voice.MyDeviceVoiceActivity
import com.garviza.common.dialog.QuickReplyDialog
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.ShadowPopupWindow
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

/**
 * 底部控制条点击处理控制器
 * 负责：
 * - 提供各个底部按钮的统一点击入口
 * - 进行全局防抖（部分方法支持自定义间隔）
 * - 在点击前执行必要的基础校验/前置逻辑（如全屏前 Activity 校验）
 * - 将具体业务动作通过回调交由外部执行
 */
class PlayerBottomClickHelper(private val context: Context) {
    /**
     * Holds the allowBitrate1080P of the most recent showQualityMenu call. The popup listener is
     * bound only once, so onQualityItemClick reads the current value from this field instead of
     * from captured arguments.
     */
    private var bitrateAllowed: Boolean? = null

    companion object {
        private const val TAG = "PlayerBottomClickHelper"
        /**
         * Default throttle window for most buttons; screenshot and record use passClickLogged with
         * 1000 ms instead.
         */
        private const val clickIntervalMs = 500L
    }

    // 设备ID
    private var deviceId: String = ""

    //播放类型
    private var playType: VideoPlayType = VideoPlayType.NONE

    // 界面状态
    private var controlsVisible: Boolean = true
    /**
     * quickReplyEnabled and controlsVisible are only stored and returned here; no click method in
     * this class reads them.
     */
    private var quickReplyEnabled: Boolean = true
    /**
     * While true, clickPauseResume drops taps; it is set from outside through setSeekBarTouching.
     */
    private var seekBarTouching: Boolean = false

    // 点击跳转拦截器和FragmentManager提供者
    private var jumpInterceptor: ((() -> Unit) -> Unit)? = null
    /**
     * Invoked on every clickQuickReply. A null provider, or a provider returning null, makes the
     * click fall back to the onQuickReply callback instead of the dialog.
     */
    private var fragmentManagerProvider: (() -> FragmentManager?)? = null

    /**
     * Both popups are built on first show and then kept for the helper's lifetime.
     */
    private var channelPopup: ShadowPopupWindow? = null
    private var qualityPopup: ShadowPopupWindow? = null
    /**
     * Created on the first showQuickReplyDialog call and again when the device id changes. Every
     * other use checks isInitialized first.
     */
    private lateinit var quickReplyDialog: QuickReplyDialog
    /**
     * Device id the current quickReplyDialog was built for; a mismatch with deviceId forces a
     * rebuild.
     */
    private var quickReplyDeviceId: String? = null

    @MainThread
    fun clickPauseResume(onPauseResume: () -> Unit) {
        // Checked before the throttle, so a tap made during seeking returns without calling
        // passGuard.
        if (seekBarTouching) {
            Log.i(TAG, "pauseResume ignored: touching seekBar")
            return
        }
        if (!ClickThrottle.passGuard(clickIntervalMs, "pauseResume")) return
        onPauseResume.invoke()
    }


    @MainThread
    fun clickFullScreen(onFullScreen: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "fullscreen")) return
        // The throttle runs first, so a click from a non-Activity context still passes through
        // passGuard before being ignored.
        if (context as? Activity == null) {
            Log.w(TAG, "fullscreen: no activity, ignored")
            return
        }
        onFullScreen.invoke()
    }


    @MainThread
    fun clickScreenshot(onScreenshot: () -> Unit) {
        // Unlike the passGuard buttons, a rejected click here shows the please_slow toast rather
        // than returning silently.
        if (!ClickThrottle.passClickLogged(1000, "screenshot")) {
            ToastUtil.showShortRes(context, R.string.please_slow)
        } else {
            onScreenshot.invoke()
        }
    }

    @MainThread
    fun clickPtz(onPTZ: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "direction")) return
        onPTZ.invoke()
    }

    @MainThread
    fun clickPip(onPip: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "pip")) return
        onPip.invoke()
    }

    @MainThread
    fun clickTalk(
        anchor: View?,
        hasSystemPermission: () -> Boolean,
        onTalk: () -> Unit
    ) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "talk")) return
        //权限校验
        if (!hasSystemPermission.invoke()) return
        //首次提示
        if (consumeFirstTalkFlag() && anchor != null) {
            // onTalk runs only from the tip popup's confirm callback.
            showTalkTips(anchor) { onTalk.invoke() }
        } else {
            onTalk.invoke()
        }
    }

    /**
     * Per-user counter under "show_talk_tips". A stored value of 0 or less is overwritten with 1
     * and yields true, and any later call reads 1 and yields false. Any throwable, such as a
     * failing user-cache lookup, yields false and skips the tip.
     */
    private fun consumeFirstTalkFlag(): Boolean {
        return try {
            val userName = UserCache.getCache().user.userAccountName
            val times =
                AppPrefsUtil.getCachedInt(true, userName, "show_talk_tips", 0)
            if (times <= 0) {
                AppPrefsUtil.putCachedValue(
                    true,
                    userName,
                    "show_talk_tips",
                    1
                )
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            Log.e(TAG, "consumeFirstTalkFlag error", t)
            false
        }
    }

    @MainThread
    fun showTalkTips(targetView: View, onConfirm: () -> Unit) {
        PopupWindowUtil.showPopupWindow(
            targetView.context,
            targetView,
            PopupWindowUtil.PopArrow.BOTTOM_CENTER,
            ScreenUtil.dpToPxContext(targetView.context, 240f),
            -2,
            R.string.talk_tips_show_v2,
            0
        ) { onConfirm.invoke() }
    }

    @MainThread
    fun clickMute(onMute: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "mute")) return
        onMute.invoke()
    }


    @MainThread
    fun clickExport(onExport: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "export")) return
        onExport.invoke()
    }

    @MainThread
    fun clickDownload(onDownload: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "download")) return
        onDownload.invoke()
    }

    /**
     * 倍速菜单点击。
     * anchor：锚点视图
     */
    @MainThread
    fun clickSpeed(
        anchor: View,
        onSpeed: (anchor: View) -> Unit
    ) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "speed")) return
        onSpeed.invoke(anchor)
    }

    /**
     * 清晰度菜单点击：展示菜单并由回调执行业务逻辑。
     */
    @MainThread
    fun showQualityMenu(
        anchor: View,
        orientation: Int,
        allowBitrate1080P: Boolean?,
        onQuality: (rateType: Int) -> Unit
    ) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "quality")) return

        bitrateAllowed = allowBitrate1080P

        // Texts and values come from two resource arrays selected by ProductFeature; they are used
        // as parallel arrays.
        val rateText = context.resources.getStringArray(ProductFeature.get().getBitrateTexts())
        val rateValues = context.resources.getIntArray(ProductFeature.get().getBitrateValues())
        // Requires exactly two bitrate values, 4G-base support and allowBitrate1080P explicitly
        // false; null does not count. In that case the item at index 0 is created disabled.
        val shouldDisHighBitRate = rateValues.size == 2
                && ProductFeature.get().isSupport4GBase()
                && allowBitrate1080P == false
        val items =
            if (shouldDisHighBitRate)
                ShadowPopupWindow.createItemsWithDisabled(rateValues, rateText, intArrayOf(0))
            else ShadowPopupWindow.createItems(rateValues, rateText)
        // The listener is bound only here, so it keeps the rateText and onQuality of the call that
        // created the popup.
        if (qualityPopup == null) {
            qualityPopup = ShadowPopupWindow(context, items)
            qualityPopup?.setListener { _, idx -> onQualityItemClick(rateText, onQuality, qualityPopup, idx) }
        }
        // Only on 4G-base products are the items refreshed on every call, which lets the disabled
        // state follow the latest allowBitrate1080P.
        if (ProductFeature.get().isSupport4GBase()) {
            qualityPopup?.updateCompactItems(false, items)
        }
        // 在弹出前刷新宽度
        qualityPopup?.updateWidth(ScreenUtil.isPadOrFoldScreen(anchor.context))
        // Tapping while the menu is showing closes it instead of reopening it.
        if (qualityPopup?.isShowing == true) {
            qualityPopup?.dismiss()
        } else {
            showPopupAtAnchor(qualityPopup, anchor, orientation)
        }
    }

    @MainThread
    private fun onQualityItemClick(
        rateText: Array<String>,
        onQuality: (rateType: Int) -> Unit,
        qualityPopup: ShadowPopupWindow?,
        idx: Int
    ) {
        // When idx is above 100 on a 4G-base product with bitrateAllowed false, the code shows a
        // toast naming rateText[1] and returns. onQuality is then not called and the popup stays
        // open: 101 is rejected, while 100 passes.
        val isUpthanHD = idx > 100
        if (ProductFeature.get().isSupport4GBase() && bitrateAllowed == false && isUpthanHD) {
            ToastUtil.showShortWithContext(
                context,
                context.getString(R.string.dont_support_change_high_bps_tip, rateText[1])
            )
            return
        }
        onQuality.invoke(idx)
        // The popup is dismissed only after the callback has run.
        qualityPopup?.dismiss()
    }

    /**
     * 设备电源/休眠点击。
     * isSleeping：目标休眠状态，为空时根据当前设备状态取反。
     */
    @MainThread
    fun clickPower(isSleeping: Boolean? = null) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "power")) return
        if (deviceId.isEmpty()) {
            Log.w(TAG, "power: deviceId not bound")
            return
        }
        // Computed and logged even when isSleeping is given; the explicit argument still wins
        // below. For example, a device cached as SLEEP with a null argument gives false, so a wake
        // command is sent.
        val targetSleep = !isCurrentlySleeping()
        Log.i(TAG, "onPowerClick: doDeviceSleep -> $targetSleep")
        sendDeviceSleep(isSleeping ?: targetSleep)
    }

    /**
     * 设置设备ID
     */
    fun setDeviceId(deviceId: String?) {
        // Null is stored as an empty string, which clickPower, isLocalModeConnected and
        // isCurrentlySleeping treat as unbound.
        this.deviceId = deviceId ?: ""
    }

    /**
     * 批量配置参数，避免多次调用。
     */
    fun configure(
        deviceId: String,
        playType: VideoPlayType,
        controlsVisible: Boolean,
        quickReplyEnabled: Boolean,
        fragmentManager: FragmentManager
    ) {
        setDeviceId(deviceId)
        setPlayType(playType)
        setControlsState(controlsVisible, quickReplyEnabled)
        // Replaces any earlier provider with a closure that keeps this FragmentManager reference.
        fragmentManagerProvider = { fragmentManager }
    }

    /**
     * 更新可点击状态。
     */
    fun setControlsState(visible: Boolean, quickReplyEnabled: Boolean) {
        this.controlsVisible = visible
        this.quickReplyEnabled = quickReplyEnabled
    }


    /**
     * 设置跳转拦截器。
     */
    fun setJumpInterceptor(interceptor: ((() -> Unit) -> Unit)?) {
        this.jumpInterceptor = interceptor
    }

    /**
     * 提供FragmentManager给快捷回复
     */
    fun setFragmentManagerProvider(provider: (() -> FragmentManager?)?) {
        this.fragmentManagerProvider = provider
    }

    /**
     * 设置控件显示状态。
     */
    fun setControlsVisible(visible: Boolean) {
        this.controlsVisible = visible
    }

    /**
     * 设置快捷回复状态
     */
    fun setQuickReplyEnabled(quickReplyEnabled: Boolean) {
        this.quickReplyEnabled = quickReplyEnabled
    }

    /**
     * 设置触摸SeekBar状态
     */
    fun setSeekBarTouching(isTouching: Boolean) {
        this.seekBarTouching = isTouching
    }

    /**
     * 获取跳转拦截器
     */
    fun getJumpInterceptor(): ((() -> Unit) -> Unit)? {
        return jumpInterceptor
    }

    /**
     * 获取FragmentManager提供者
     */
    fun getFragmentManagerProvider(): (() -> FragmentManager?)? {
        return fragmentManagerProvider
    }

    /**
     * 获取控件显示状态
     */
    fun getControlsVisible(): Boolean {
        return controlsVisible
    }

    /**
     * 获取快捷回复状态
     */
    fun getQuickReplyEnabled(): Boolean {
        return quickReplyEnabled
    }

    /**
     * 设置播放类型
     */
    fun setPlayType(playType: VideoPlayType?) {
        this.playType = playType ?: VideoPlayType.NONE
    }

    /**
     * 获取播放类型
     */
    fun getPlayType(): VideoPlayType {
        return playType
    }

    /**
     * 判断是否为本地连接设备
     */
    fun isLocalModeConnected(): Boolean {
        // The empty check short-circuits before LocalModeConnManager is queried.
        return !TextUtils.isEmpty(deviceId) && LocalModeConnManager.isLocalModeDev(deviceId)
    }

    /**
     * 获取触摸SeekBar状态
     */
    fun isSeekBarTouching(): Boolean {
        return seekBarTouching
    }


    /**
     * 录制点击。
     */
    @MainThread
    fun clickRecord(onRecord: () -> Unit) {
        if (!ClickThrottle.passClickLogged(1000, "record")) {
            ToastUtil.showShortRes(context, R.string.please_slow)
        } else {
            onRecord.invoke()
        }
    }

    /**
     * 显示切换通道菜单
     */
    @MainThread
    fun showChannelMenu(anchor: View?, orientation: Int, onChannelSelect: (Int) -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "channel")) return
        // Items pair the values 1, 2, 0 with channel_change_texts in order. The listener is bound
        // once and keeps the first call's onChannelSelect.
        if (channelPopup == null) {
            val items = context.resources.getStringArray(R.array.channel_change_texts)
            channelPopup = ShadowPopupWindow(
                context,
                ShadowPopupWindow.createItems(intArrayOf(1, 2, 0), items)
            )
            channelPopup?.setListener { _, idx ->
                onChannelSelect.invoke(idx)
                channelPopup?.dismiss()
            }
        }
        if (channelPopup?.isShowing == true) {
            channelPopup?.dismiss()
        } else if (anchor != null) {
            showPopupAtAnchor(channelPopup, anchor, orientation)
        }
    }


    /**
     * 显示快捷回复弹框
     */
    @MainThread
    fun clickQuickReply(orientation: Int, onQuickReply: () -> Unit) {
        if (!ClickThrottle.passGuard(clickIntervalMs, "quickReply")) return
        val fragmentManager = fragmentManagerProvider?.invoke()
        if (fragmentManager != null) {
            showQuickReplyDialog(fragmentManager, orientation)
        } else {
            onQuickReply.invoke()
        }
    }

    @MainThread
    fun showQuickReplyDialog(fragmentManager: FragmentManager, orientation: Int) {
        // A new dialog is built when none exists or deviceId has changed since the last build, and
        // the old dialog's voice playback is stopped first.
        if (!this::quickReplyDialog.isInitialized || quickReplyDeviceId != deviceId) {
            if (this::quickReplyDialog.isInitialized) {
                quickReplyDialog.stopVoicePlayback()
            }
            quickReplyDialog = QuickReplyDialog(deviceId) { onQuickReplyJump(this) }
            quickReplyDeviceId = deviceId
        }
        // 使用现有的OrientationHelper来检测横屏状态
        val isLandscapeText =
            OrientationHelper.isFullScreen() && OrientationHelper.isLandscape() || orientation == Configuration.ORIENTATION_LANDSCAPE
        quickReplyDialog.showDialog(fragmentManager, "QuickReplyDialog", isLandscapeText)
    }

    private fun onQuickReplyJump(helper: PlayerBottomClickHelper) {
        // The jump from the dialog is throttled under its own "quickReplyJump" key.
        if (!ClickThrottle.passGuard(clickIntervalMs, "quickReplyJump")) return
        val action = { openVoiceReplay(helper) }
        // 有拦截器时交由拦截器决定是否跳转
        val interceptor = jumpInterceptor
        // The interceptor receives the jump as a function and may run it later or not at all.
        if (interceptor != null) {
            interceptor.invoke(action)
        } else {
            action()
        }
    }

    private fun openVoiceReplay(helper: PlayerBottomClickHelper) {
        MyDeviceVoiceActivity.startActivity(
            helper.context,
            helper.deviceId,
            MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY
        )
    }

    /**
     * 关闭快捷回复弹框
     */
    fun dismissQuickReplyDialog() {
        if (this::quickReplyDialog.isInitialized) {
            // Dismisses only when the dialog's inner dialog exists and is showing.
            if (quickReplyDialog.dialog != null && quickReplyDialog.dialog!!.isShowing) {
                quickReplyDialog.dismiss()
            }
        }
    }

    /**
     * Only stops the quick-reply dialog's voice playback; closing that dialog is left to
     * dismissQuickReplyDialog.
     */
    fun onDestroy() {
        if (this::quickReplyDialog.isInitialized) {
            quickReplyDialog.stopVoicePlayback()
        }
        dismissQualityPopup()
        if (channelPopup?.isShowing == true) {
            channelPopup?.dismiss()
        }
    }

    // ================= 私有工具方法 =================

    private fun showPopupAtAnchor(popup: PopupWindow?, anchor: View, orientation: Int) {
        val position = IntArray(2)
        // Coordinates are relative to the anchor's window, matching what showAtLocation expects.
        anchor.getLocationInWindow(position)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || OrientationHelper.isLandscape()) {
            // Centers the popup horizontally on the anchor. For example, an anchor at x 300 and
            // 100 wide with a 200-wide popup gives 300 - 100 + 50 = 250. The vertical position
            // puts the popup's bottom edge at the anchor's top, then lowers it by 28 dp.
            val popupX = position[0] - popup!!.width / 2 + anchor.measuredWidth / 2
            val popupY =
                position[1] - popup.height + ScreenUtil.dpToPxContext(
                    VelravikApplication.get(),
                    28f
                )
            popup.showAtLocation(
                anchor,
                Gravity.TOP or Gravity.START,
                popupX,
                popupY
            )
        } else {
            // In portrait the popup drops below the anchor, horizontally centered on it and raised
            // by 28 dp.
            PopupWindowCompat.showAsDropDown(
                popup!!, anchor, -popup.width / 2 + anchor.measuredWidth / 2,
                -ScreenUtil.dpToPxContext(
                    VelravikApplication.get(),
                    28f
                ), Gravity.START
            )
        }
    }

    /**
     * 发送设备休眠或唤醒指令。
     */
    fun sendDeviceSleep(sleep: Boolean) {
        Log.i(TAG, "doDeviceSleep: deviceId=$deviceId, isSleep=$sleep")
        // The play status is updated before the command is sent, so the player shows the sleep or
        // wake transition at once.
        val playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId)
        playStatus.setVideoStatus(
            if (sleep) PlayStatus.VideoStatus.Play_Device_Begin_Sleep
            else PlayStatus.VideoStatus.Play_Device_Opening_Sleep
        )
        DeviceCommandUtils.setDevSleepStatus(deviceId, sleep)
    }

    /**
     * 提示遥控权限未授予。
     */
    fun showTelecontrolPermissionDenied() {
        ToastUtil.showShortRes(context, R.string.telecontrol_permission_not_granted)
    }

    /**
     * An empty deviceId or any throwable gives false; both SLEEP and SUSPEND count as sleeping.
     */
    private fun isCurrentlySleeping(): Boolean = try {
        if (deviceId.isEmpty()) false
        else {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            device.onlineType == OnlineType.SLEEP || device.onlineType == OnlineType.SUSPEND
        }
    } catch (t: Throwable) {
        Log.e(TAG, "isCurrentlySleeping error", t)
        false
    }

    /**
     * 关闭清晰度菜单
     */
    fun dismissQualityPopup() {
        if (qualityPopup?.isShowing == true) {
            qualityPopup?.dismiss()
        }
    }
}
