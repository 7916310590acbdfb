/*
 * Hosts the live-view screen for one device. It inflates a layout, places three child fragments
 * (top player, bottom scroll content, bottom control card) next to a function control strip that
 * subclasses inflate, and then serves as the host interface those children call back into. Video,
 * audio and talk status, network type, local-mode state and device status commands arrive through
 * listeners and are pushed to the strip, the card and the top fragment. Call order matters:
 * onCreate resolves the device id; onViewCreated builds the permission and upgrade helpers before
 * it adds fragments and wires views; syncAppendData then sets up permissions, the first-use guide
 * and the device status model; onResume and onPause install and clear the command callback.
 */
package com.garviza.common.fragment.live

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.common.activity.home.live.LiveBottomFragment
import com.garviza.common.activity.nps.NpsQAActivity
import com.garviza.common.activity.setting.LocalModeActivity
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.base.BaseVideoFragment1
import com.garviza.common.bean.DeviceSharePermission
import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.common.databinding.FragmentMainLiveCommonBinding
import com.garviza.common.dialog.CloudSeviceCollectDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.fragment.home.CtrlFunCardFragment
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.helper.GarvizaBigModelViewHelper
import com.garviza.common.helper.NetBaseHelper
import com.garviza.common.model.LivePlayUISharedViewModel
import com.garviza.common.task.device.DeviceApiClient
import com.garviza.common.view.BUTTON_CONTROL
import com.garviza.common.view.functrl.CommonFunCtrlView
import com.garviza.common.view.guide.UserGuideViewDualKt
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.garviza.common.viewmodel.localmode.LocalModeViewModel
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.garviza.oasis.android.bean.SDStatusV2
import com.garviza.oasis.android.vm.SdcardViewModel
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.CloudServiceDialogChecker
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.CmdApi
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.DeviceStatusModel
import com.lanlevio.adapter.lemon.DeviceUpgradePresenter
import com.lanlevio.adapter.lemon.DialogHelper
import com.lanlevio.adapter.lemon.DimensionUtils
import com.lanlevio.adapter.lemon.DisplayCutoutHelper
import com.zendanor.video.device.jsoncmd.JsonCmdManager
import com.lanlevio.adapter.lemon.ICtrlFunCardHost
import com.lanlevio.adapter.lemon.LiveCallback
import com.lanlevio.adapter.lemon.LiveControlHost
import com.lanlevio.adapter.lemon.LiveFragmentHost
import com.lanlevio.adapter.lemon.LivePlayHost
import com.lanlevio.adapter.lemon.MultiScreenDialogViewHelper
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl
import com.lanlevio.adapter.lemon.OrientationHelper
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerControlListener
import com.lanlevio.adapter.lemon.PlayerView2
import com.lanlevio.adapter.lemon.IxraLiaManager
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.platform.service.AppPushLogTask
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.CmdConstance
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播主基类 Fragment
 */
abstract class MainLiveCommonFragment : BaseVideoFragment1(), PlayStatusListener,
    Observer<NetType>, LiveFragmentHost, LivePlayHost, LiveControlHost, ICtrlFunCardHost {


    /**
     * Child fragments are looked up or created in addFragment. They stay null until onViewCreated
     * has run, so every access goes through a safe call.
     */
    var liveTopFragment: BaseLiveFragment? = null
    /**
     * Holds the CtrlFunCardFragment created in addFragment, seen only through its PlayerView2
     * interface.
     */
    var ctrlFunCardFragment: PlayerView2? = null
    var liveBottomFragment: LiveBottomFragment? = null

    /**
     * Assigned by the subclass in inflateFunCtrlView during onViewCreated. Most callbacks here
     * touch it directly, so outside callers should check isFunCtrlViewInitialized first.
     */
    lateinit var funCtrlView: CommonFunCtrlView

    /**
     * Read only through isDual(), which subclasses can override. onViewCreated also copies
     * isDual() into DeviceControlRepository.isPaused.
     */
    private var isDual = false

    /**
     * True while a first-use guide is pending or on screen. While it is true, shouldChangeOri
     * returns false and the upgrade delegate refuses auto-upgrade. The guide's dismiss callback
     * resets it.
     */
    var isShowGuide = false

    /**
     * Stays -1 until syncAppendData reads the SD status; it also stays -1 when that read gives
     * null. Otherwise it holds checkIsStandardSD's result.
     */
    private var isStandardSD = -1

    private var isFirstNetChange = true
    var netBaseHelper: NetBaseHelper? = null

    /**
     * Set in onCreateView. initUserGuide checks isInitialized before adding the guide view to its
     * root.
     */
    lateinit var mBindings: FragmentMainLiveCommonBinding

    /**
     * Last video status seen by onVideoStatusChange, starting at Pause. The audio handler reads it
     * to correct a failed talk stop, and cruise updates receive it.
     */
    var mPlayStatus = PlayStatus.VideoStatus.Pause

    //引导界面view
    var userGuideView: UserGuideViewDualKt? = null

    //巡航
    private var mCruiseStatus = CruiseStatus.GARVIZA_CRUISE_ING_NONE

    /**
     * Created in onViewCreated. Reading it earlier, for example through
     * getHostDeviceSharePermission, throws UninitializedPropertyAccessException.
     */
    lateinit var deviceSharePermission: DeviceSharePermission
    /**
     * Created in onViewCreated together with the delegate below. checkAutoUpdateStatus guards on
     * isInitialized because it can be called before that.
     */
    private lateinit var firmwareAndNpsHelper: DeviceUpgradePresenter

    /**
     * Kept so a denied location request does not open a second settings dialog while one is
     * already showing.
     */
    private var localPermissionDialog: OpenpermissionDialog? = null
    /**
     * Last cloud-service dialog shown by onGetCvrsINfo. isShowCloudServiceDialog reports false
     * when none was ever created.
     */
    private var accountTiYangDialog: CloudSeviceCollectDialog? = null

    /**
     * Replaced on each syncAppendData. onDestroy unregisters and releases the one stored here.
     */
    private var deviceStatusModel: DeviceStatusModel? = null

    private var mChannelSelect = 0

    fun getChannelSelect(): Int {
        return mChannelSelect
    }

    /**
     * Forwards the channel to the control card first, then records it. getChannelSelect and
     * getHostChannelSelect return the recorded value, which starts at 0.
     */
    fun setChannelSelect(channelSelect: Int) {
        ctrlFunCardFragment?.setChannelSelect(channelSelect)
        this.mChannelSelect = channelSelect
    }


    /**
     * Receives callbacks from DeviceUpgradePresenter, which is constructed with it in
     * onViewCreated.
     */
    private val delegate = object : DeviceUpgradePresenter.Delegate {
        override fun onDeviceUpdated(device: Device) {
            // Replaces this fragment's device with the updated instance the presenter reports.
            this@MainLiveCommonFragment.device = device
        }

        override fun showError(drawable: Int) {
            // The int passed in is a drawable resource and is set as the bottom fragment's
            // cloud-service icon.
            liveBottomFragment?.setCloudServiceIconRes(drawable)
        }

        override fun updateCloudServiceMarker(
            needShowNew: Boolean,
            markerText: String?,
            cloudMessage: String?,
            firstLevelJsText: String?,
            secondLevelJsText: String?
        ) {
            // needShowNew chooses between updating the marker with all four texts and hiding it.
            // Nothing is shown when the bottom fragment is missing.
            if (needShowNew) {
                liveBottomFragment?.updateCloudServiceMarker(
                    markerText, cloudMessage, firstLevelJsText, secondLevelJsText
                )
            } else {
                liveBottomFragment?.hideCloudServiceMarker()
            }

        }

        override fun setNpsShown(needShow: Boolean) {
            // Sets the shared hasNpsIcon flag whatever needShow is. onMessageEvent clears it on
            // command 600001.
            NpsCheckPresenterImpl.hasNpsIcon = true
            liveTopFragment?.showNpsTip(needShow) {
                // TextUtils.isEmpty is also true for null. An absent URL opens the native NPS
                // activity with the device id, serial, alias and current ROM version; otherwise
                // the URL is opened as an H5 page.
                if (TextUtils.isEmpty(firmwareAndNpsHelper.url)) {
                    NpsQAActivity.startActivity(
                        activity,
                        mDeviceId, ProductFeature.get().device.sn,
                        ProductFeature.get().device.alias,
                        ProductFeature.get().device.deviceRomCurVer
                    )
                } else {  //h5展示界面
                    CloudServiceUtil.openH5Web(
                        requireActivity(),
                        firmwareAndNpsHelper.url!!, true
                    )
                }
            }
        }

        override fun isAutoUpgradeAllowed(): Boolean {
            // Auto-upgrade is refused while a guide is pending. The guide's dismiss callback shows
            // the pending upgrade dialog instead.
            return !isShowGuide
        }

    }


    /**
     * Scoped to the activity, so other fragments of the same activity share it. initData sets it,
     * and onResume's command callback posts to it.
     */
    private lateinit var uiViewModel: LivePlayUISharedViewModel

    /**
     * Built in onCreate with the resolved device id and used by the floating big-model view and by
     * orientation changes.
     */
    private lateinit var bigModelViewHelper: GarvizaBigModelViewHelper

    fun isStandardSD(): Int {
        return isStandardSD
    }

    fun setStandardSD(isStandardSD: Int) {
        this.isStandardSD = isStandardSD
    }

    /**
     * False when no dialog has been created yet.
     */
    fun isShowCloudServiceDialog(): Boolean {
        return accountTiYangDialog?.isShowing ?: false
    }

    /**
     * Reuses fragments the fragment manager has already restored into their containers and creates
     * new ones only when a container is empty, so a recreated view does not get duplicates.
     * commitNow attaches them synchronously, which is why initFunCtrlView can use liveTopFragment
     * right after this call.
     */
    private fun addFragment() {
        val childFragmentManager = childFragmentManager
        liveTopFragment =
            childFragmentManager.findFragmentById(R.id.topPlayerContainer) as? BaseLiveFragment
        if (liveTopFragment == null) {
            liveTopFragment = getTopFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.topPlayerContainer, liveTopFragment!!).commitNow()
        }
        Log.i(TAG, "onViewCreated add liveTopFragment")

        liveBottomFragment =
            childFragmentManager.findFragmentById(R.id.scrollContentContainer) as? LiveBottomFragment
        if (liveBottomFragment == null) {
            liveBottomFragment = LiveBottomFragment.newInstance(mDeviceId)
            childFragmentManager.beginTransaction()
                .replace(R.id.scrollContentContainer, liveBottomFragment!!).commitNow()
        }
        Log.i(TAG, "onViewCreated add liveBottomFragment")

        var ctrlFragment =
            childFragmentManager.findFragmentById(R.id.bottomControlContainer) as? CtrlFunCardFragment
        if (ctrlFragment == null) {
            ctrlFragment = CtrlFunCardFragment.createFragment(mDeviceId)
            childFragmentManager.beginTransaction()
                .replace(R.id.bottomControlContainer, ctrlFragment).commitNow()
        }
        // This cast throws ClassCastException if the fragment found in the container does not
        // implement PlayerView2.
        ctrlFunCardFragment = ctrlFragment as PlayerView2

        DimensionUtils.initScreenInfo(context)
    }

    //------------------对外----------------------
    override fun getHostDeviceSharePermission(): DeviceSharePermission {
        return deviceSharePermission
    }

    override fun getHostDeviceId(): String {
        return mDeviceId
    }

    /**
     * mOrientation is updated in onConfigurationChanged.
     */
    override fun getHostOrientation(): Int {
        return mOrientation
    }

    override fun getHostChannelSelect(): Int {
        return mChannelSelect
    }

    /**
     * Returns null when the top fragment is absent.
     */
    override fun getCurrentPtzPosition(channelNum: Int): PTZPosition? {
        return liveTopFragment?.getCurrentPtzPosition(channelNum)
    }

    /**
     * first is true for every cruise status except GARVIZA_CRUISE_ING_NONE.
     */
    override fun getCruiseStatus(): Pair<Boolean, CruiseStatus> {
        val r = mCruiseStatus != CruiseStatus.GARVIZA_CRUISE_ING_NONE

        return Pair(r, mCruiseStatus)
    }

    override fun checkTalkingOrRecordingStatus(onConfirm: Callback2) {
        liveTopFragment?.checkTalkingOrRecordingStatus(onConfirm)
    }

    /**
     * Falls back to an empty list when there is no top fragment.
     */
    override fun takePhotoForChannel(channelNum: Int): List<Bitmap> {
        val list = liveTopFragment?.getCaptureFrames(channelNum) ?: emptyList<Bitmap>()
        return list
    }

    /**
     * Routes the control strip's listener callbacks to this fragment. seekTo's int goes to
     * onFunCtrlViewClickChannel, pause to the voice-helper hook, resume and clickTalk to the top
     * fragment, setMuted to the MiriZo hook, setFullscreen to onFunCtrlViewClickCtrl, show to
     * onExitLocalMode, and release to the multi-screen dialog.
     */
    open fun initFunCtrlView() {
        funCtrlView.set2In1(true)
        funCtrlView.setEventCallBack(object : PlayerControlListener {
            override fun seekTo(time: Int) {
                onFunCtrlViewClickChannel(time)
            }

            override fun pause() {
                onFunCtrlViewClickVoiceHelper()
            }

            override fun resume() {
                liveTopFragment?.onClickAudio()
            }

            override fun clickTalk() {
                liveTopFragment?.onClickTalk(funCtrlView.getTalkView())
            }

            override fun setMuted(muted: Boolean) {
                onFunCtrlViewClickMiriZo(muted)
            }

            override fun setFullscreen(fullScreen: Boolean) {
                onFunCtrlViewClickCtrl(fullScreen)
            }

            //退出本地连接
            override fun show() {
                onExitLocalMode()
            }

            override fun release() {
                // The multi-screen dialog opens only after the top fragment's talking/recording
                // check confirms. Nothing happens when there is no top fragment or the activity is
                // gone.
                liveTopFragment?.checkTalkingOrRecordingStatus {
                    activity?.let {
                        MultiScreenDialogViewHelper.showMultiScreenDialog(it, mDeviceId)
                    }
                }
            }
        })
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {}

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        // The push-switch check runs for every status except Stateless and Begin_Playing, before
        // the new status is stored.
        if (videoStatus != PlayStatus.VideoStatus.Stateless && videoStatus != PlayStatus.VideoStatus.Begin_Playing) {
            AppPushLogTask.tryRunCheckPushSwitchTask()
        }
        mPlayStatus = videoStatus //记录状态
        // View updates are posted to the root view's UI queue. The isFragmentActive check runs
        // when the post executes, so updates arriving while the fragment is inactive are dropped,
        // although mPlayStatus already holds the value.
        mBindings.root.post {
            Log.i(TAG, "onVideoStatusChange $videoStatus")
            if (!isFragmentActive) {
                Log.i(TAG, "onVideoStatusChange is on pause")
                return@post
            }
            funCtrlView.onVideoStatusChange(videoStatus)
            ctrlFunCardFragment?.onVideoStatusChange(videoStatus)
        }

        // Unlike the view updates above, this switch runs at once on the calling thread.
        when (videoStatus) {
            PlayStatus.VideoStatus.Resume, PlayStatus.VideoStatus.Playing -> {
                // Playback resuming or playing triggers a fresh cruise status query. Before the
                // first syncAppendData, deviceStatusModel is null and nothing is queried.
                deviceStatusModel?.checkDeviceCruiseStatus()
            }

            PlayStatus.VideoStatus.Local_Mode -> {
                if (ProductFeature.get().isSupportLocalMode) {
                    //没有连接才判断是否有连接
                    if (!LocalModeConnManager.isLocalReady()) {
                        // Only a count of 0 acts. Without the required permissions, the location
                        // request is made once, and the paused flag blocks repeats until onResume
                        // or the permission result clears it. With permissions, a Wi-Fi P2P local
                        // connection starts. A timeout after 3 seconds reaches the error branch,
                        // which only logs.
                        val disposable = LocalModeConnManager.observeLocalConnNum(mDeviceId)
                            .timeout(3, TimeUnit.SECONDS).subscribe({
                                if (it == 0) {
                                    if (!PermissionUtil.hasRequiredPermissions(mActivity)) {
                                        if (!LocalModeConnManager.paused) {
                                            LocalModeConnManager.paused = true
                                            PermissionUtil.requestLocationPermissions(mActivity)
                                        }
                                    } else {
                                        // The emission can arrive after the fragment has detached,
                                        // so the connection starts only while an activity is
                                        // attached.
                                        if (activity != null) {
                                            val wifiManager =
                                                requireActivity().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                                            LocalModeConnManager.getLocalModeViewModel().startLocalModeConn(
                                                mDeviceId,
                                                VelravikApplication.get().deviceSN,
                                                requireContext(),
                                                wifiManager,
                                                false,
                                                false,
                                                null,
                                                true,
                                                true
                                            )
                                        }
                                    }
                                }
                            }, { error ->
                                Log.e(TAG, "getIsConnectDevLocalMode error", error)
                            })

                        // Handed to addDisposable so the subscription is tracked with the
                        // fragment's others.
                        addDisposable(disposable)
                    }
                }
            }

            else -> {}
        }
    }

    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus,
        talkStatus: PlayStatus.TalkStatus,
        isTalkChange: Boolean
    ) {
        Log.i(TAG, "onAudioStatusChange voiceStatus = $voiceStatus talkStatus=$talkStatus isTalkChange =$isTalkChange")
        // Posted to the control view so its state changes run on the UI thread. The voice status
        // is always applied; talk handling runs only when isTalkChange is set.
        funCtrlView.post(Runnable {
            funCtrlView.onVoiceStatusChange(voiceStatus)
            if (isTalkChange) {
                Log.i(TAG, "onAudioStatusChange mPlayStatus = $mPlayStatus")
                funCtrlView.onTalkStatusChange(talkStatus)
                // A talk start failure also shows voice as stopped. A talk stop failure is shown
                // as a successful stop only when the last video status is Play_Disconnect;
                // otherwise the failure shown on the previous line stays.
                if (talkStatus === PlayStatus.TalkStatus.Talk_Start_Fail) {
                    funCtrlView.onVoiceStatusChange(PlayStatus.VoiceStatus.Voice_Stop_Success)
                } else if (talkStatus === PlayStatus.TalkStatus.Talk_Stop_Fail) {
                    if (mPlayStatus === PlayStatus.VideoStatus.Play_Disconnect) {
                        funCtrlView.onTalkStatusChange(PlayStatus.TalkStatus.Talk_Stop_Success)
                    }
                }
            }
        })
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    /**
     * In landscape, back switches to sensor portrait and never invokes callBack. In portrait, the
     * top fragment's download check receives callBack; without a top fragment it is never called.
     */
    override fun onBackPressed(callBack: Callback2) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            liveTopFragment?.checkDownloadingStatus(callBack)
        }
    }

    override fun onCallPsp() {
        // The PTZ operation is reported for the device before the top fragment handles the call.
        CmdApi.reportDeviceOperation(mDeviceId, AROperetionType.PTZ)
        liveTopFragment?.onCallPsp()
    }

    override fun requestPtzCheck(channel: Int, trigger: String) {
    }

    override fun onGetCvrsINfo(cVRsInfo: GetCVRsInfo2Response?) {
        Log.i(TAG, "onGetCvrsINfo()")
        // A null response returns early. Otherwise the cloud icon is always updated, and the
        // dialog opens only when the checker allows it and no earlier dialog is still showing.
        if (cVRsInfo == null) {
            Log.e(TAG, "onGetCvrsINfo: response = <null>")
            return
        }
        liveBottomFragment?.setCloudServiceIcon(cVRsInfo)
        val isCanShow =
            CloudServiceDialogChecker.canShowDialog(mDeviceId, ProductFeature.get().isShareDevice, cVRsInfo)
        Log.i(TAG, "onGetCvrsINfo() isCanShow $isCanShow")
        if (isCanShow) {
            if (!isShowCloudServiceDialog()) {
                accountTiYangDialog =
                    CloudSeviceCollectDialog(requireActivity(), mDeviceId)
                accountTiYangDialog?.show()
                // Stored in dialogTemp so dismissAllDialog can close it as well.
                dialogTemp = accountTiYangDialog
            } else {
                Log.i(TAG, "has show and return")
            }
        }
    }

    override fun onSingleTouchForParent(channelNumber: Int) {
    }

    override fun onPtzCenterChannelSwitch(
        switchNum: Int, channelNum: Int
    ) {
    }

    /**
     * The dismiss listener is cleared before dismiss, so that listener's callback does not run for
     * this programmatic close.
     */
    override fun dismissAllDialog() {
        ctrlFunCardFragment?.dismissAllDialog()
        dialogTemp?.takeIf { it.isShowing }?.let {
            it.setOnDismissListener(null)
            it.dismiss()
        }
    }

    override fun checkAutoUpdateStatus(deviceId: String, status: Int) {
        // Can be called before onViewCreated has built the presenter; in that case the status is
        // ignored.
        if (this::firmwareAndNpsHelper.isInitialized) {
            firmwareAndNpsHelper.setGuideStep(deviceId, status)
        }
    }

    override fun showErrorDialogFromChild(errorMsg: String) {
        showErrorDialog(errorMsg)
    }

    /**
     * measuredHeight is 0 until the container has been laid out.
     */
    override fun getBottomHalfMeasuredHeight(): Int {
        return mBindings.rlBottomHalf.measuredHeight
    }

    override fun showHostFullScreenBlankDialog() {
        showFullScreenBlankDialog()
    }

    override fun dismissHostFullScreenBlankDialog() {
        dismissFullScreenBlankDialog()
    }

    override fun isScrollViewInvisible(): Boolean {
        return liveBottomFragment?.isScrollViewInvisible() ?: false
    }

    /**
     * Owners get talk and PTZ enabled on the strip right away. Share users get theirs later in
     * checkPermission, once the share permissions arrive.
     */
    private fun initData() {
        uiViewModel = ViewModelProvider(requireActivity())[LivePlayUISharedViewModel::class.java]

        initNetListener()
        initLocalModeObserver()
        if (ProductFeature.get().isOwnerDevice) {
            funCtrlView.setPermissions(true, true)
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the observer goes away with the view. Action 104 turns the
     * local-mode indicator off only when its data is a StatusErrorThrowable; action 111 turns it
     * on; any other action is ignored.
     */
    private fun initLocalModeObserver() {
        if (!ProductFeature.get().isSupportLocalMode) {
            return
        }
        LocalModeConnManager.getLocalModeViewModel().stateLiveData
            .observe(viewLifecycleOwner) {
                when (it.action) {
                    104 -> {
                        if (it.data is LocalModeViewModel.LocalConnThrowable.StatusErrorThrowable) {
                            funCtrlView.setLocalMode(false)
                        }
                    }
                    111 -> {
                        funCtrlView.setLocalMode(true)
                    }
                }
            }
    }

    fun shouldChangeOri(): Boolean {
        return !isShowGuide
    }

    /**
     * true hides the bottom scroll content as INVISIBLE, which keeps its layout space, and passes
     * the control container's current measured height to the card.
     */
    open fun onFunCtrlViewClickCtrl(isClick: Boolean) {
        liveBottomFragment?.setScrollViewVisibility(if (isClick) View.INVISIBLE else View.VISIBLE)

        ctrlFunCardFragment?.updateStatus(isClick, mBindings.bottomControlContainer.measuredHeight)
    }

    /**
     * These click hooks do nothing here; subclasses override the ones their layout uses.
     */
    open fun onFunCtrlViewClickVoiceHelper() {

    }

    open fun onFunCtrlViewClickMiriZo(isClick: Boolean) {

    }

    open fun onFunCtrlViewClickChannel(channel: Int) {

    }

    /**
     * Invoked from the device status listener for the record start and end commands.
     */
    open fun onDevFunRecordStart() {}

    open fun onDevFunRecordEnd() {}

    /**
     * psp 控制
     */
    abstract fun check2ShowPspView()

    abstract fun inflateFunCtrlView()

    open fun initView() {}

    abstract fun getTopFragment(): BaseLiveFragment

    /**
     * Returns early once the fragment is destroyed. The ad click jumps to the big-model page with
     * a source tag; the floating button jumps only after the talking/recording check. Then the
     * claim dialog and the floating view, tied to endTime, are shown on the root.
     */
    override fun showGarvizaBigModelFloating(url: String, endTime: Long) {
        Log.i(TAG, "showGarvizaBigModelFloating url " + url + " endTime " + endTime)
        if (isDestroy) {
            Log.i(TAG, "showGarvizaBigModelFloating fragment is destroyed")
            return
        }
        bigModelViewHelper.adClickListener = { source: String ->
            CloudServiceUtil.jumpToBigModel(
                mActivity, url, mDeviceId, source
            )
        }

        bigModelViewHelper.floatClickListener = {
            liveTopFragment?.checkTalkingOrRecordingStatus {
                CloudServiceUtil.jumpToBigModel(mActivity, url, mDeviceId)
            }
        }

        bigModelViewHelper.toShowBigModelClaimDialog(mActivity, mActivity)
        bigModelViewHelper.showBigModelFloating(mActivity, mBindings.root, endTime)
    }

    /**
     * 初始化新手引导
     */
    fun initUserGuide() {

        Log.d(TAG, "initUserGuide isShowGuide=$isShowGuide")

        // All guide flags are keyed by this device key, not the raw device id.
        val deviceId = DeviceKeyFactory.getDeviceKey(mDeviceId)

        // A stored false under the device key's "lunch" entry marks both guides as already shown.
        // A device with no stored values reads true here and skips the reset; both guide flags
        // then default to true, so isShowGuide becomes true.
        if (!AnalyticsTracker.getBoolean2("lunch", deviceId, true)) {
            val ptzKey = "guide_ptz_shown_$deviceId"
            val recordkey = "guide_record_shown_$deviceId"

            AnalyticsTracker.putValueCommit("lunch", ptzKey, false)
            AnalyticsTracker.putValueCommit("lunch", recordkey, false)
        }

        //判断新手引导有没有显示过
        val showPtzGuide = AnalyticsTracker.getBoolean2(
            "lunch",
            "guide_ptz_shown_$deviceId",
            true
        )

        val showRecordGuide = AnalyticsTracker.getBoolean2(
            "lunch",
            "guide_record_shown_$deviceId", true
        )

        // Set before the early returns below, so it stays true even when no guide view ends up
        // added.
        isShowGuide = showPtzGuide || showRecordGuide

        Log.d(TAG, "isShowGuide=$isShowGuide isShareDevice=${ProductFeature.get().isShareDevice}")

        if (!isShowGuide) {
            return
        }

        // The guide view is added to mBindings.root, so nothing can be shown before onCreateView
        // has run.
        if (!this::mBindings.isInitialized) {
            return
        }

        val isOwnerDevice = ProductFeature.get().isOwnerDevice

        // && binds tighter than ||. A share user sees the PTZ guide only with PTZ permission on a
        // device that supports PTZ; an owner sees it whenever its flag is set.
        val showPtz = showPtzGuide && (isOwnerDevice ||
                deviceSharePermission.hasPtzControlPermission && ProductFeature.get().isSupportPtz)

        val showRecord = showRecordGuide && (isOwnerDevice ||
                deviceSharePermission.hasCloudMessagePermission ||
                deviceSharePermission.hasCalreRioPermission ||
                deviceSharePermission.hasLocalRecordPermission)


        // Reaching here means at least one guide flag is set, so owners always continue. Share
        // users stop when their permissions rule out both guides.
        if (!isOwnerDevice && !showPtz && !showRecord) {
            Log.d(TAG, "initUserGuide: 分享用户无引导项权限")
            return
        }

        Log.d(TAG, "initUserGuide show first time guide")
        // A height of 0 with top and bottom constraints makes the guide span from the root's top
        // to the bottom of the player container.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        )
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = mBindings.topPlayerContainer.id
        // The view is reused and attached only when it has no parent, because this runs from both
        // syncAppendData and the share-permission callback.
        if (userGuideView == null) {
            userGuideView = UserGuideViewDualKt(requireContext())
            userGuideView!!.layoutParams = params
        }
        if (userGuideView!!.parent == null) {
            mBindings.root.addView(userGuideView)
        }
        val showVoiceAssistant =
            ProductFeature.get().isOwnerDevice && ProductFeature.get().isSupportVoiceAssistant

        // The PTZ flag is cleared as soon as the guide starts. The record flag is cleared only
        // when its anchor is found.
        if (showPtz) {
            AnalyticsTracker.putValueCommit("lunch", "guide_ptz_shown_$deviceId", false)
        }

        // The channel guide appears only on dual devices that also show the PTZ guide.
        val showChannelGuide = isDual() && showPtz
        userGuideView?.start(
            object : UserGuideViewDualKt.Listener {
                // Dismissal clears isShowGuide and removes the view, then shows any auto-upgrade
                // dialog that isAutoUpgradeAllowed held back.
                override fun onGuideDismissed() {
                    isShowGuide = false
                    mBindings.root.removeView(userGuideView)
                    if (firmwareAndNpsHelper.autoUpgradePending) {
                        firmwareAndNpsHelper.showAutoUpgradeDialog()
                    }
                }

                override fun getChannelAnchor(): View? {
                    return getGuideCamSwitchView()
                }

                override fun getQuedanAnchor(): View? {
                    return liveTopFragment?.getSettingView()
                }

                override fun getCloudAnchor(): View? {
                    // Only owners get the cloud marker anchor.
                    if (!ProductFeature.get().isOwnerDevice) {
                        return null
                    }
                    return liveBottomFragment?.getMarkTextView()
                }

                override fun getRecordAnchor(): View? {
                    if (!showRecord) {
                        return null
                    }
                    val anchor: View? = liveBottomFragment?.getTitleView()

                    // When the title view is missing, the record flag stays true and the guide is
                    // offered again on a later call.
                    if (anchor != null) {
                        // 引导展示过，则可以置为无效
                        AnalyticsTracker.putValueCommit(
                            "lunch",
                            "guide_record_shown_$deviceId",
                            false
                        )
                    }
                    return anchor
                }
            }, showPtz, showChannelGuide, showVoiceAssistant
        )
    }

    /**
     * Subclasses return the channel-switch view used as the channel guide's anchor, or null.
     */
    abstract fun getGuideCamSwitchView(): View?

    override fun syncAppendData() {
        // Runs after the device data sync. It refreshes the children, sets up SD, permission and
        // guide state, then replaces the device status listener.
        Log.i(TAG, "syncAppendData()")
        // The local-mode view model state is reset before the strip reflects whether this device
        // is currently in local mode.
        LocalModeConnManager.resetViewModelState()
        if (ProductFeature.get().isSupportLocalMode) {
            funCtrlView.setLocalMode(LocalModeConnManager.isLocalModeDev(mDeviceId))
        }
        liveTopFragment?.syncAppendData()
        liveBottomFragment?.syncAppendData()
        if (ProductFeature.get().isSdcV2) {
            lifecycleScope.launch {
                // Runs in lifecycleScope; a null status stores -1. The cast throws if
                // getSDStatusSingle returns a non-SDStatusV2 object.
                val sdStatusV2 = SdcardViewModel(mDeviceId).getSDStatusSingle() as SDStatusV2?
                setStandardSD(sdStatusV2?.checkIsStandardSD() ?: -1)
            }
        }
        // Owners read the auto-update extra, get every share permission and see the guide only
        // when a user token exists. Share users fetch permissions asynchronously; the guide then
        // starts from that listener.
        if (ProductFeature.get().isOwnerDevice) {
            checkAutoUpdateStatus()
            deviceSharePermission.setDeviceIsOwner() //所有者都有分享权限
            if (!TextUtils.isEmpty(UserCache.getCache().user.userToken)) {
                initUserGuide()
            }
        } else {
            checkPermission() //检测分享设备权限
        }
        ctrlFunCardFragment?.syncAppendData()
        firmwareAndNpsHelper.initUserGuide()
        // Once true, later onResume calls reset the video, stop any talk and may load push
        // messages.
        syncOver = true
        liveTopFragment?.stopTalkIfNeeded()

        val statusModel = DeviceStatusModel(mDeviceId)
        // Each callback is moved to the UI thread and dropped when the activity is finishing or
        // destroyed or this fragment is detached. Each command code maps to a single action.
        statusModel.listener = listener@{ cmd: Int, value: Any? ->
            val activity = activity ?: return@listener
            (activity).runOnUiThread {
                if (activity.isFinishing() || activity.isDestroyed() || this.isDetached()) {
                    return@runOnUiThread
                }

                when (cmd) {
                    10028 -> {
                        onDevFunRecordStart()
                    }

                    10029 -> {
                        onDevFunRecordEnd()
                    }

                    10027 -> {
                        ToastHelper.showShortRes(activity, R.string.firmware_update_complete)
                    }

                    10032 -> {
                        ToastHelper.showShortRes(
                            activity,
                            R.string.firmware_update_failed_and_retry
                        )
                    }

                    10026 -> {
                        // A value that is null or not a CruiseStatus counts as
                        // GARVIZA_CRUISE_ING_NONE, which makes getCruiseStatus report false.
                        val status = value as? CruiseStatus ?: CruiseStatus.GARVIZA_CRUISE_ING_NONE
                        mCruiseStatus = status
                        liveTopFragment?.updateCruiseStatus(
                            status,
                            mPlayStatus,
                            this.isDual()
                        )
                    }

                    10030 -> {
                        liveTopFragment?.stopBottomHelper()
                    }

                    10033 -> {
                        //网络检测上传信息
                        NetBaseHelper.uploadNetQuality(mDeviceId)
                    }
                }
            }
        }
        // The model is registered and stored, then queried right away, so the cruise state does
        // not wait for a device push.
        statusModel.register()
        deviceStatusModel = statusModel
        statusModel.checkDeviceCruiseStatus()

        // The API client's current device is taken from the device cache for mDeviceId.
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(mDeviceId))
    }

    private fun checkAutoUpdateStatus() {
        // When the launching intent has no autoUpdate extra, -1 is forwarded.
        val autoUpdateStatus = mActivity.intent.getIntExtra("autoUpdate", -1)
        Log.i(TAG, "checkAutoUpdateStatus() autoUpdateStatus $autoUpdateStatus")
        checkAutoUpdateStatus(mDeviceId, autoUpdateStatus)
    }

    private fun initNetListener() {
        // Observed with the view lifecycle owner, so this observer is removed when the view is
        // destroyed.
        NetworkLiveData.getInstance(mActivity).observe(
            this.getViewLifecycleOwner(),
            this
        )
    }

    override fun onChanged(netType: NetType) {
        Log.i(TAG, "onChanged netType = $netType")
        // For NET_4G or NOME, playback on the strip is disabled and the card leaves fullscreen.
        // Other network types change nothing here.
        val isMobile = netType == NetType.NET_4G || netType == NetType.NOME
        if (isMobile) {
            funCtrlView.setPlayEnabled(false, false)
            ctrlFunCardFragment?.setFullScreen(false)
        }
        isFirstNetChange = false
    }

    /**
     * 检测分享设备权限
     */
    private fun checkPermission() {
        // A false result is ignored. A true result pushes the permissions to the top fragment, the
        // strip (talk, PTZ), the card's setMute (PTZ) and the bottom replay view, then retries the
        // guide.
        deviceSharePermission.setOnSharePermissionListener(object :
            DeviceSharePermission.OnSharePermissionListener {
            override fun onSharePermissionChange(isSharePermissionGet: Boolean) {
                Log.i(TAG, "onSharePermissionChange isSharePermissionGet = $isSharePermissionGet")
                if (!isSharePermissionGet) {
                    return
                }
                liveTopFragment?.updatePermissions(deviceSharePermission)
                funCtrlView.setPermissions(
                    deviceSharePermission.hasTalkPermission,
                    deviceSharePermission.hasPtzControlPermission
                )
                ctrlFunCardFragment?.setMute(
                    deviceSharePermission.hasPtzControlPermission
                )
                liveBottomFragment?.updateReplayPermission(deviceSharePermission)
                initUserGuide()
            }
        }
        )
        // Requested after the listener is set, so the result is not missed.
        deviceSharePermission.getSharePermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cutout setup runs before the device id fallback; both happen before any view exists.
        setupCutoutMode()
        // The application's device id is used when none was supplied. The big-model helper and
        // IxraLiaManager are built after this, so they get the resolved id.
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = VelravikApplication.get().dnDeviceId
        }
        bigModelViewHelper = GarvizaBigModelViewHelper(mDeviceId)
        IxraLiaManager.init(mDeviceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBindings = DataBindingUtil.inflate(
            inflater, R.layout.fragment_main_live_common, container, false
        )
        // The screen stays on while this root view is attached and visible.
        mBindings.root.keepScreenOn = true

        return mBindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.let {
            // On API 28 and later, the window may lay out into short-edge display cutouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(
                    it.attributes,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
            }
        }

        // The permission and upgrade helpers are built before the fragments and views, because
        // their callbacks and the host methods read them.
        deviceSharePermission = DeviceSharePermission(mDeviceId)
        firmwareAndNpsHelper = DeviceUpgradePresenter(requireActivity(), mDeviceId, this, delegate)
        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // so EventBus registration is guarded; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        DeviceControlRepository.getInstance()
            .isPaused = isDual()
        inflateFunCtrlView()
        // Passes this fragment to the device's play status via onSourceChanged; onDestroy later
        // passes it to onSourceError.
        PlayStatusManager.getInstance().getPlayStatus(mDeviceId).onSourceChanged(this)

        addFragment() //添加fragment
        Log.i(TAG, "onViewCreated add ctrlFunCardFragment")
        initView()
        initFunCtrlView() //这里要在fragment添加之后
        initData()
    }

    override fun onResume() {
        super.onResume()

        // Permissions granted while the fragment was hidden, for example in system settings,
        // unpause local-mode connection attempts.
        if (PermissionUtil.hasRequiredPermissions(requireContext())) {
            LocalModeConnManager.paused = false
        }

        Log.i(TAG, "onResume isToPsp() " + isToPsp)
        updateViewMargin()
        if (ProductFeature.get().isSupportLocalMode) {
            funCtrlView.setLocalMode(LocalModeConnManager.isLocalModeDev(mDeviceId))
        }

        // isToPsp is one-shot. It is reset, the PSP view is checked, and the card's PSP click is
        // posted so it runs after the current layout pass.
        if (isToPsp) {
            isToPsp = false
            check2ShowPspView()
            mBindings.root.post { ctrlFunCardFragment?.onControlClick(BUTTON_CONTROL.PSP) }
        }
        if (syncOver) {
            ctrlFunCardFragment?.resetVideo()
            liveTopFragment?.stopTalkIfNeeded()
        }
        // Kotlin groups this as (syncOver && owner) || hasCloudMessagePermission, so a share user
        // with cloud-message permission loads messages even before sync completes.
        if (syncOver && ProductFeature.get().isOwnerDevice || deviceSharePermission.hasCloudMessagePermission) {
            //获取服务消息
            liveBottomFragment?.loadPushMessages()
        }

        if (ProductFeature.get().isSupportLocalMode) {
            if (LocalModeConnManager.isLocalModeDev(mDeviceId)) {
                LocalModeConnManager.checkLocalConnStatus(mActivity, mDeviceId, true)
            }
        }

        // The callback is set on resume and cleared in onPause, so only the resumed fragment
        // receives command results. GET_QUALITY data is posted as UiAct code 2 with postValue,
        // which may be called from any thread.
        CmdApi.setCallback(object : LiveCallback {
            override fun onCmdFinished(constance: CmdConstance, data: Any?) {
                Log.d(TAG, "onCmdSuccess: $constance")
                if (constance === CmdConstance.GET_QUALITY) {
                    uiViewModel.uiEvents().postValue(
                        LivePlayUISharedViewModel.UiEvent.UiAct(
                            2, data
                        )
                    )
                }
            }

            override fun onCmdUpdate(constance: CmdConstance?, data: Any?) {
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty arrays, which can occur when a request is interrupted, or a detached fragment end
        // handling here.
        if (permissions.isEmpty() || grantResults.isEmpty() || activity == null) {
            Log.e(TAG, "onRequestPermissionsResult null check failed")
            return
        }
        when (requestCode) {
            10001 -> {
                // Only the first permission and its result are checked. A granted fine location
                // starts the Wi-Fi P2P local connection with the same arguments used in
                // onVideoStatusChange.
                if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocalModeConnManager.paused = false
                    val wifiManager =
                        requireActivity().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                    LocalModeConnManager.getLocalModeViewModel().startLocalModeConn(
                        mDeviceId, VelravikApplication.get().deviceSN, requireContext(),
                        wifiManager,
                        false,
                        false,
                        null,
                        true,
                        true
                    )
                } else {
                    // On denial, local connection attempts pause. When rationale should not be
                    // shown, the settings dialog opens, told whether more than one permission was
                    // requested; otherwise a denial toast appears.
                    LocalModeConnManager.paused = true

                    if (localPermissionDialog?.isShowing == true) return
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        localPermissionDialog =
                            DialogHelper.showPositionPermissionDialog(requireContext(),
                                permissions.size > 1)
                    } else {
                        ToastHelper.showShortRes(BaseApplication.mContext, R.string.permission_deny)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 页面退出时暂停 控制按钮 交互
        funCtrlView.setPlayEnabled(false, true)
        CmdApi.setCallback(null)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears the global paused flag so the next screen starts with local connection attempts
        // allowed.
        LocalModeConnManager.paused = false
        Log.i(TAG, "onDestroy()")
        // A local copy lets both calls use the same instance with a single null check.
        val deviceStatusModel = deviceStatusModel
        deviceStatusModel?.unregister()
        deviceStatusModel?.release()
        // Ends this fragment's play-status registration, then stops local mode and unregisters
        // EventBus and the device's JSON command handling.
        PlayStatusManager.getInstance().getPlayStatus(mDeviceId).onSourceError(this, TAG)
        if (ProductFeature.get().isSupportLocalMode) {
            LocalModeConnManager.getLocalModeViewModel().stopLocalModeConn(requireActivity(), mDeviceId)
        }

        EventBus.getDefault().unregister(this)
        JsonCmdManager.getInstance(mDeviceId).unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusInfo<*>) {
        Log.d(TAG, "onMessageEvent,cmd=${event.getCmd()}")
        // Command 600001 hides the NPS tip and clears the shared flag that setNpsShown set.
        if (event.getCmd() == 600001) {
            liveTopFragment?.hideNpsTip()
            NpsCheckPresenterImpl.hasNpsIcon = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusListener(cmd: String) {
        Log.i(TAG, "onEventBusListener : cmd: $cmd")
        // Only the "updateCloudServiceInfo" string with a non-empty device id triggers a refresh.
        if (TextUtils.equals(cmd, "updateCloudServiceInfo") && !TextUtils.isEmpty(mDeviceId)) {
            CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Log.i(
            TAG,
            "onConfigurationChanged ori= ${newConfig.orientation} ${DimensionUtils.getScreenInfo()} ${DimensionUtils.getNotchHeightCompat()}"
        )

        // Screen info is refreshed before any size-dependent step below.
        DimensionUtils.refreshScreenInfo(context)

        if (DataApplication.isFlavorFenraVio()) {
            // Only this flavor forwards the configuration to the guide view.
            userGuideView?.onConfigurationChanged(newConfig)
        }
        // The new orientation is stored first; the floating view, multi-screen dialogs and later
        // host queries all read it.
        mOrientation = newConfig.orientation
        bigModelViewHelper.updateFloatState(mOrientation)

        MultiScreenDialogViewHelper.dispatchConfigurationChanged(mOrientation)

        // Portrait hides the card's progress and resets the background; landscape dismisses the
        // card's dialogs.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ctrlFunCardFragment?.hideProgress()
        }

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ctrlFunCardFragment?.dismissAllDialog()
        }

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mBindings.root.setBackgroundResource(R.color.hm_activity_bg_color)
        }
        // After 100 ms, fold screens stretch the player container in landscape and wrap it in
        // portrait; every device then has the top fragment relayout for the new orientation.
        mBindings.root.postDelayed({
            if (DimensionUtils.isFoldScreen(context)) {
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mBindings.topPlayerContainer.layoutParams.height =
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                } else {
                    mBindings.topPlayerContainer.layoutParams.height =
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            }
            liveTopFragment?.updatePlayerViewLayout(mOrientation)
        }, 100)
    }

    private fun updateViewMargin() {
        // Side margins are 12 dp, or 24 dp on a pad in portrait. Only views whose layout params
        // support margins are changed.
        var margin = DimensionUtils.dpToPxInt(12)
        if (DimensionUtils.isPad(context) && !OrientationHelper.isLandscape()) {
            margin = DimensionUtils.dpToPxInt(24)
        }

        for (view in listOf(
            mBindings.funCtrlContainer,
            mBindings.scrollContentContainer,
            mBindings.bottomControlContainer,
            mBindings.rlMiriZo,
        )) {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = margin
                it.rightMargin = margin
            }
        }
    }

    fun toRecordMsg(pushMsg: PushMsg?) {
        liveBottomFragment?.navigateToRecordMsg(pushMsg)
    }

    fun toCloudServicePage() {
        liveBottomFragment?.toCloudServicePage()
    }

    /**
     * Subclasses override this to report a dual-camera layout.
     */
    open fun isDual(): Boolean {
        return isDual
    }

    fun isFunCtrlViewInitialized(): Boolean {
        return this::funCtrlView.isInitialized
    }

    /**
     *  退出本地模式
     */
    override fun onExitLocalMode() {
        // Connection state is checked for the application's device id, while LocalModeActivity
        // opens for mDeviceId with code 5003, after the talking/recording check. When the device
        // is not connected, a failure toast appears instead.
        val requestDeviceId = VelravikApplication.get().dnDeviceId
        if (LocalModeConnManager.isDevConnectState(requestDeviceId)) {
            checkTalkingOrRecordingStatus {
                LocalModeActivity.startActivity(
                    requireContext(),
                    5003,
                    mDeviceId,
                    VelravikApplication.get().deviceSN
                )
            }
        } else {
            ToastHelper.showShortRes(requireContext(), R.string.exit_local_mode_failed)
        }
    }
}
