/*
 * Drives a single-lens live page on top of a common live fragment. It inflates the
 * function-control bar and turns on extra items based on product feature flags. It also builds the
 * MiriZo panel, whose controller shows or hides a mask overlay on the top fragment's lens view at
 * index 1. When the mask shows, player scaling is turned off and reset to 1, and a distortion
 * query to the device sets the mask ratio. The controller, mask view and 4G network helper are
 * only created in syncAppendData, so until then the nullable calls on them do nothing;
 * onDestroyView cancels the pending query and releases the controller.
 */
package com.garviza.video.fragment.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.common.activity.setting.VoiceAidesForCallActivity
import com.garviza.common.activity.setting.ai.SettingAIActivity
import com.garviza.common.activity.setting.voice.VoiceAidesActivity
import com.garviza.common.base.BaseActivity
import com.garviza.common.fragment.live.MainLiveCommonFragment
import com.garviza.common.helper.NetBaseHelper
import com.garviza.common.view.DotView
import com.garviza.common.view.functrl.SingleFunCtrlView
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.garviza.oasis.android.bean.NetworkBaseCloudStatus
import com.garviza.video.R
import com.garviza.video.activity.RecordVideoActivity
import com.garviza.video.activity.SingleSetMainActivity
import com.garviza.video.databinding.ControlViewMiriZoBinding
import com.garviza.video.helper.MiriZoController
import com.garviza.video.views.MiriZoPlayerView
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.RecordVideoPresenter as DownloadToastHelper
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.bean.CmdDeviceInfo
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.GetDistortionRequest
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import com.velravik.video.constant.DownLoadResult
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 单镜头IJKPlayer直播页面
 */
class MainLiveSingleFragment : MainLiveCommonFragment() {

    /**
     * Holds the pending distortion query so that a new check, or destroying the view, can cancel
     * it.
     */
    private var distortionCheckDisposable: Disposable? = null
    /**
     * Mask view created in setupMiriZoView and added to the MiriZo container of lens view 1; it
     * stays null before that, or if no context was available then.
     */
    private var miriZoPlayerMask: MiriZoPlayerView? = null
    private var miriZoController: MiriZoController? = null
    /**
     * Page indicator that is only made visible when the control bar holds more than four items.
     */
    private var xbDotView: DotView? = null

    /**
     * Any earlier query is disposed first, so only the latest response sets the ratio. The request
     * targets channel 1 over the CMD connection, and the result is observed on the main thread
     * because it changes views.
     */
    private fun checkMiriZoDistortion(miriZoPlayerMask: MiriZoPlayerView?) {
        distortionCheckDisposable?.dispose()

        val distortionReq = GetDistortionRequest()
        distortionReq.ch_no = 1
        val deviceInfo = CmdDeviceInfo.getCmdDeviceInfo(mDeviceId, ConnectWay.CMD)
        distortionCheckDisposable =
            SdkManager.get()
                .command()
                .getDistortion(deviceInfo, distortionReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val (ratioX, ratioY) =
                            if (response.status == 1) {
                                1f to 1f
                            } else {
                                4 / 5f to 833 / 1000f
                            }
                        miriZoPlayerMask?.setMaskRatio(
                            ratioX,
                            ratioY
                        )
                        // The new ratio only takes effect on the next layout pass, hence
                        // requestLayout after each setMaskRatio.
                        miriZoPlayerMask?.requestLayout()
                    },
                    {
                        miriZoPlayerMask?.setMaskRatio(
                            4 / 5f,
                            833 / 1000f
                        )
                        miriZoPlayerMask?.requestLayout()
                    }
                )
    }

    /**
     * Called from onResume. If the MiriZo panel container is visible, distortion is queried again
     * and the first render view's scale is reset to 1, so the mask lines up with an unscaled
     * picture.
     */
    private fun checkMiriZoMaskShow() {
        Log.i(TAG, "checkMiriZoMaskShow=${mBindings.rlMiriZo.visibility}")
        if (mBindings.rlMiriZo.isVisible) {
            checkMiriZoDistortion(miriZoPlayerMask)

            val liveTopFragment = liveTopFragment
            val localCtrlHandlerCompat = liveTopFragment?.getMultiPlayerView()?.renderView1
            localCtrlHandlerCompat?.setScale(1f)
        }
    }

    private fun setupMiriZoView() {
        // The panel is inflated without a parent, styled, given a 70 dp top margin on its button
        // row, and then added into rlMiriZo.
        val binding = ControlViewMiriZoBinding.inflate(LayoutInflater.from(context))
        binding.settingLayout.setBackgroundResource(R.drawable.bg_cornor_white_normal)
        val layoutParams = binding.miriZoButtonLayout.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams)
            layoutParams.topMargin = ScreenUtil.dpToPxFloat(70f)
        binding.root.setBackgroundResource(R.color.hm_activity_bg_color)

        mBindings.rlMiriZo.addView(binding.root)

        // The container from lens view 1 is captured once here and reused by the visibility
        // callback below, so a null at this point means the mask is never shown.
        val maskContainer = liveTopFragment?.lensStateViews?.get(1)?.miriZoMaskView
        // Without a context no mask view is built, and checkMiriZoDistortion later sets nothing.
        context?.let {
            miriZoPlayerMask = MiriZoPlayerView(it).apply {
                setBorderWidth(ScreenUtil.dpToPxFloat(1f))
                setBoxMargin(ScreenUtil.dpToPxFloat(1f))
                setAngleColor(resources.getColor(R.color.white, null))
                setBorderColor(resources.getColor(R.color.transparent, null))
            }

            Log.i(TAG, "maskContainer add $maskContainer")
            maskContainer?.addView(
                miriZoPlayerMask,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // The controller gets three callbacks. The first forwards talk enabling to the top
        // fragment, and the second reacts to panel visibility. The third runs an action only after
        // checkTalkingOrRecordingStatus lets it through. initialize() runs right after
        // construction.
        miriZoController = MiriZoController(
            requireActivity(),
            mDeviceId,
            binding,
            mBindings.rlMiriZo,
            { talkEnabled ->
                liveTopFragment?.setTalkEnabled(talkEnabled)
            },
            { visible, command ->
                maskContainer?.isVisible = visible
                // While the mask is visible, pinch scaling on the first render view is off. On
                // showing, the scale is reset to 1, the lens scale indicator is hidden and
                // distortion is rechecked to size the mask.
                liveTopFragment?.getMultiPlayerView()?.renderView1?.enableScale = !visible
                if (visible) {
                    liveTopFragment?.getMultiPlayerView()?.renderView1?.setScale(1f)
                    liveTopFragment?.lensStateViews?.get(1)?.hideScale()

                    checkMiriZoDistortion(miriZoPlayerMask)
                }

            }, { type, action ->
                checkTalkingOrRecordingStatus {
                    action.invoke()
                }
            }
        ).apply { initialize() }
    }

    /**
     * 基于能力集的差异化逻辑
     */
    fun freshCtrlView() {
        // Without PTZ support, the switch item gets the garage-door icon for that series; every
        // other series passes -1.
        val series = ProductFeature.get().series
        val isGarageDoorSwitch = series == ProductSeries.P_GARAGEDOOR

        if (!ProductFeature.get().isSupportPtz) {
            val res =
                if (isGarageDoorSwitch)
                    R.drawable.selector_garagedoor_switch_with_icon
                else -1
            (funCtrlView as SingleFunCtrlView).updateSwitchItem(res)
        }
        // Each extra item also requires an owner device, so a non-owner device gets false for all
        // three whatever it supports.
        val supportMirizo =
            ProductFeature.get().isSupportMiriZo() && ProductFeature.get().isOwnerDevice
        // The voice item is enabled when any one of the voice assistant, voice-activated call or
        // alarm voice features is supported.
        val isSupportVoiceAssistant =
            (ProductFeature.get().isSupportVoiceAssistant ||
                    ProductFeature.get().isSupportVoiceActivatedCall ||
                    ProductFeature.get().isSupportAlarmVoice) &&
                    ProductFeature.get().isOwnerDevice
        val isSupportVoiceMonitor =
                ProductFeature.get().isSupportLocalMode && ProductFeature.get().isOwnerDevice
        (funCtrlView as SingleFunCtrlView).addExtraItems(
            supportMirizo,
            isSupportVoiceAssistant,
            isSupportVoiceMonitor
        )

        (funCtrlView as SingleFunCtrlView).setOnPageChangeListener {
            xbDotView?.setSelected(it)
        }
        // With 5 items the two-page indicator is shown; with 4 or fewer its visibility is left as
        // it was.
        if (funCtrlView.itemSize > 4) {
            xbDotView?.visibility = View.VISIBLE
            xbDotView?.setNum(2)
        }
    }

    /**
     * Inflates the single-lens control layout into funCtrlContainer and binds funCtrlView and
     * xbDotView from it, with play starting disabled.
     */
    override fun inflateFunCtrlView() {
        val cmdCtrlTitleView = LayoutInflater.from(context)
            .inflate(R.layout.stub_fun_ctrl_single, mBindings.funCtrlContainer, false)
        mBindings.funCtrlContainer.addView(cmdCtrlTitleView)
        com.garviza.foundation.logger.Log.e(TAG, "inflateFunCtrlView")
        cmdCtrlTitleView as ViewGroup
        funCtrlView = cmdCtrlTitleView.findViewById(R.id.fun_ctrl_view)
        xbDotView = cmdCtrlTitleView.findViewById(R.id.xbDotView)
        funCtrlView.setPlayEnabled(false, false)
    }


    /**
     * A single lens has no other channel, so selection is ignored.
     */
    override fun onChannelSelected(channel: Int, target: String) {
        //空实现
    }


    /**
     * Opens settings for this device, passing its PTZ-control and local-record share permissions.
     */
    override fun navigateToSetting() {
        SingleSetMainActivity.startActivity(
            mActivity,
            mDeviceId,
            deviceSharePermission.hasPtzControlPermission,
            deviceSharePermission.hasLocalRecordPermission
        )
    }


    /**
     * The pending query is cancelled so its callback no longer updates the mask after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        distortionCheckDisposable?.dispose()
        miriZoController?.release()
    }

    /**
     * Creates a new top fragment for the current device id on every call.
     */
    override fun getTopFragment(): BaseLiveFragment {
        return LiveSingleFragment.newInstance(mDeviceId)
    }

    /**
     * Only owner devices tell the controller that recording finished, but talk is disabled in
     * every case.
     */
    override fun onDevFunRecordEnd() {
        if (ProductFeature.get().isOwnerDevice) {
            miriZoController?.onRecordingFinished()
        }
        liveTopFragment?.setTalkEnabled(false)
    }

    /**
     * On recording start, the controller fetches its status and talk is enabled on the top
     * fragment.
     */
    override fun onDevFunRecordStart() {
        miriZoController?.tryFetchStatus()
        liveTopFragment?.setTalkEnabled(true)
    }

    /**
     * For the garage-door series the control button goes to the smart-home manager's door switch;
     * the host activity must be a BaseActivity or the cast throws.
     */
    override fun onFunCtrlViewClickCtrl(isSelect: Boolean) {
        if (ProductFeature.get().series == ProductSeries.P_GARAGEDOOR) {
            AppHelper.getSmartHomeManager2()
                .onClickGarageDoorSwitch(mDeviceId, requireActivity() as BaseActivity)
        } else {
            super.onFunCtrlViewClickCtrl(isSelect)
        }
    }

    /**
     * On every resume, photos are checked and the mask is rechecked. Network observation restarts
     * only once syncOver is true, since netBaseHelper is created in syncAppendData.
     */
    override fun onResume() {
        super.onResume()
        miriZoController?.checkNewPhotosIfOnline()
        checkMiriZoMaskShow()
        if (ProductFeature.get().isSupport4GBase && syncOver) {
            netBaseHelper?.observeNetworkStatus()
        }
    }

    /**
     * Receives bus events on the main thread and acts on two command strings; any other command is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusListener(data: EventBusData<*>) {
        Log.i(TAG, "onEventBusListener :  data: $data")

        when (data.getCmd()) {
            "ACTION_STOP_FUN_SHOT" -> {
                // 关闭连拍
                (data.getData() as? String?)?.let { deviceId ->
                    if (deviceId == mDeviceId && ProductFeature.get().isSupportMiriZo()) {
                        miriZoController?.setFunRecordStatus(false)
                    }
                }
            }

            "DownLoadResult" -> {
                Log.i(TAG, "onEventBusListener DownLoadResult:  data: $data")
                // The payload is cast directly, so it must be a DownLoadResult or a
                // ClassCastException is thrown.
                DownloadToastHelper.showDownloadResultToast(data.getData() as DownLoadResult)
            }
        }
    }

    /**
     * Order matters here: base sync, then the control items, then breakChecker, then the MiriZo
     * view. breakChecker reads the controller's shared recordingFlag each time it is invoked.
     */
    override fun syncAppendData() {
        super.syncAppendData()
        freshCtrlView()
        liveTopFragment?.breakChecker = {
            MiriZoController.recordingFlag.get()
        }
        setupMiriZoView()
        // The control card gets lens 1's PTZ controller as its surface listener; when the card is
        // absent, a Throwable is logged to capture the stack.
        if (ctrlFunCardFragment != null) {
            ctrlFunCardFragment?.setSurfaceListener(
                liveTopFragment?.getPtzController(1)
            )
        } else {
            Log.e(TAG, "initView: ctrlFunCardFragment is null", Throwable("ctrlFunCardFragment == null"))
        }
        if (ProductFeature.get().isSupport4GBase) {
            // The helper receives lambdas, so it reads the context and top fragment when it needs
            // them rather than the values held now.
            netBaseHelper = NetBaseHelper(
                mDeviceId,
                viewLifecycleOwner.lifecycle,
                { context },
                { liveTopFragment },
                { liveTopFragment?.showIdleLimitPopup() },
            )
        }

        if (ProductFeature.get().isSupport4GBase) {
            netBaseHelper?.observeNetworkStatus()
        }
    }

    /**
     * When playback begins, 4G network observation is restarted.
     */
    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        super.onVideoStatusChange(videoStatus)
        when (videoStatus) {
            PlayStatus.VideoStatus.Begin_Playing -> {
                if (ProductFeature.get().isSupport4GBase) {
                    netBaseHelper?.observeNetworkStatus()
                }
            }
            // Any of these four statuses hides the mask's parent container.
            PlayStatus.VideoStatus.Play_Offline,
            PlayStatus.VideoStatus.Play_Device_Sleep,
            PlayStatus.VideoStatus.Play_Close,
            PlayStatus.VideoStatus.Play_Device_Begin_Sleep -> {
                (miriZoPlayerMask?.parent as? ViewGroup)?.visibility = View.GONE
                if (ProductFeature.get().isSupportMiriZo &&
                    isFunCtrlViewInitialized()
                ) {
                    // Only a checked item is unchecked and has its panel closed, so an already
                    // closed panel is left alone.
                    if ((funCtrlView as SingleFunCtrlView).isMiriZoChecked()) {
                        (funCtrlView as SingleFunCtrlView).setMiriZoChecked(false)
                        // 等待界面刷新后再关闭面板
                        (funCtrlView as SingleFunCtrlView).post {
                            miriZoController?.setPanelVisible(false)
                        }
                    }
                }
            }
            else -> {
                //空实现
            }
        }

    }

    /**
     * This page always shows a single lens.
     */
    override fun isDual() = false

    /**
     * The AI settings page only opens after the talk or recording check allows it.
     */
    override fun toAiActivity() {
        checkTalkingOrRecordingStatus {
            SettingAIActivity.startActivity(requireActivity(), mDeviceId)
        }
    }

    /**
     * Without a 4G helper, the cloud status falls back to SUPPORT_ALL_DAY's status, and a missing
     * push id is sent as an empty string.
     */
    override fun toRecordActivity(msg: PushMsg?) {

        checkTalkingOrRecordingStatus {
            RecordVideoActivity.startActivity(
                activity,
                mDeviceId,
                deviceSharePermission.hasCalreRioPermission,
                deviceSharePermission.hasCloudMessagePermission,
                deviceSharePermission.hasLocalRecordPermission,
                deviceSharePermission.hasPtzControlPermission,
                deviceSharePermission.hasTalkPermission,
                null,
                isStandardSD(),
                netBaseHelper?.cloudStatus
                    ?: NetworkBaseCloudStatus.SUPPORT_ALL_DAY.status,
                msg?.pushId ?: ""
            )
        }
    }

    /**
     * A single-lens page has no camera-switch guide view.
     */
    override fun getGuideCamSwitchView(): View? {
        return null
    }

    /**
     * Handled by opening the function control view.
     */
    override fun check2ShowPspView() {
        funCtrlView.openCtrlView()
    }

    /**
     * Voice assistant support takes priority. Otherwise call or alarm voice support opens the call
     * voice page, and with none of them the click is only logged.
     */
    override fun onFunCtrlViewClickVoiceHelper() {
        checkTalkingOrRecordingStatus {
            if (ProductFeature.get().isSupportVoiceAssistant) {
                VoiceAidesActivity.startActivity(
                    requireActivity(),
                    mDeviceId,
                    SingleSetMainActivity.getVoiceIcons(
                        requireContext(),
                        ProductFeature.get().series
                    )
                )
            } else if (ProductFeature.get().isSupportVoiceActivatedCall ||
                ProductFeature.get().isSupportAlarmVoice
            )
                VoiceAidesForCallActivity.startActivity(requireActivity(), mDeviceId)
            else {
                Log.i(TAG, "not support this function")
            }
        }
    }

    /**
     * Panel visibility follows the MiriZo item's checked state.
     */
    override fun onFunCtrlViewClickMiriZo(isSelect: Boolean) {
        miriZoController?.setPanelVisible(isSelect)
    }

    companion object {
        @JvmStatic
        fun newInstance(devId: String): MainLiveSingleFragment {
            // The device id is set on the new instance before it is attached, rather than passed
            // through fragment arguments.
            val fragment = MainLiveSingleFragment()
            fragment.mDeviceId = devId
            return fragment
        }
    }
}
