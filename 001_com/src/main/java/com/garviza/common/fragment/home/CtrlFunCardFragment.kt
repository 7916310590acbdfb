/*
 * Hosts the bottom control card of a live video screen. It builds a PTZ panel, a preset-point
 * (PSP) panel and, on supporting products, a panorama panel, then hands them to a
 * BottomMenuController that switches between pages. Player events arrive through the PlayerView2
 * overrides, and panel callbacks are wired to the parent fragment, which must implement
 * ICtrlFunCardHost. The panels and menu exist only after syncAppendData runs, so most calls before
 * then are null-safe or guarded by isInitialized checks. The DeviceControlRepository singleton
 * holds the device id, owner flag and selected channel that all panels read.
 */
package com.garviza.common.fragment.home

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.base.BaseFragment
import com.garviza.common.controller.BottomMenuController
import com.garviza.common.controller.PanoramaPanelController
import com.garviza.common.controller.PspPanelController
import com.garviza.common.databinding.ControlViewPanoramaPanelBinding
import com.garviza.common.databinding.ControlViewPspPanelBinding
import com.garviza.common.databinding.ControlViewPtzPanelBinding
import com.garviza.common.databinding.LayoutLiveVideoFragmentBottomMenuV3Binding
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.view.BUTTON_CONTROL
import com.garviza.common.viewmodel.control.CalibrationViewModel
import com.garviza.common.viewmodel.control.CruiseViewModel
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.garviza.common.viewmodel.control.PanoramaViewModel
import com.garviza.common.viewmodel.control.PspViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ICtrlFunCardHost
import com.lanlevio.adapter.lemon.PlayerView2
import com.lanlevio.adapter.lemon.PtzCallback
import com.lanlevio.adapter.lemon.PtzPanelController
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import kotlin.jvm.JvmStatic

class CtrlFunCardFragment : BaseFragment(), PlayerView2 {
    /**
     * Assigned in onCreateView, and its root starts hidden in initView.
     */
    lateinit var binding: LayoutLiveVideoFragmentBottomMenuV3Binding

    /**
     * Falls back to an empty string when the fragment was not created through createFragment.
     */
    private val deviceId by lazy { arguments?.getString(DEVICE_ID_KEY) ?: "" }

    private var pendingChannel = 0

    /**
     * Set to true at the end of syncAppendData; until then onPageSelectChange ignores page
     * switches.
     */
    var syncOver = false

    private var ptzPanelController: PtzPanelController? = null
    private var panoramaPanelController: PanoramaPanelController? = null
    private var pspPanelController: PspPanelController? = null
    /**
     * Only assigned in initViewController, so most callers check
     * ::bottomMenuController.isInitialized before using it.
     */
    lateinit var bottomMenuController: BottomMenuController

    /**
     * Scoped to this fragment, so the panels and initViewModel share the same instances.
     */
    val calibrationViewModel by lazy { ViewModelProvider(this)[CalibrationViewModel::class.java] }
    val panoramaViewModel by lazy { ViewModelProvider(this)[PanoramaViewModel::class.java] }
    val pspViewModel by lazy { ViewModelProvider(this)[PspViewModel::class.java] }
    val cruiseViewModel by lazy { ViewModelProvider(this)[CruiseViewModel::class.java] }

    /**
     * The cast runs on every access and fails at runtime if there is no parent fragment or it does
     * not implement the interface.
     */
    private val host: ICtrlFunCardHost
        get() = parentFragment as ICtrlFunCardHost

    /**
     * Read from the shared repository on each access rather than cached here.
     */
    private val selectedChannel: Int
        get() = DeviceControlRepository.getInstance().getPosition()

    /**
     * Each panel gets a freshly inflated binding, so calling this again through another
     * syncAppendData replaces the earlier controllers.
     */
    private fun initViewController() {
        ptzPanelController = PtzPanelController(
            ControlViewPtzPanelBinding.inflate(LayoutInflater.from(context)),
            calibrationViewModel, viewLifecycleOwner
        ).apply {
            setOnPtzCheckListener(::onPtzCenterChannelChanged)
            onActionCallback = host::onExitLocalMode
        }

        pspPanelController = PspPanelController(
            ControlViewPspPanelBinding.inflate(LayoutInflater.from(context)),
            pspViewModel, viewLifecycleOwner, cruiseViewModel
        ).apply {
            cruiseStatusProvider = host::getCruiseStatus
            onItemClickAction = host::onCallPsp
            thumbnailProvider = host::takePhotoForChannel
            ptzPositionProvider = host::getCurrentPtzPosition
        }

        // Without panorama support the controller stays null, and every panorama call in this
        // class uses a null-safe call.
        if (ProductFeature.get().isSupportPanorama) {
            Log.i(TAG, "init PanoramaPanelController")
            panoramaPanelController = PanoramaPanelController(
                ControlViewPanoramaPanelBinding.inflate(LayoutInflater.from(context)),
                panoramaViewModel
            ).apply {
                // Confirming a panorama shows the host's full-screen blank dialog, and finishing
                // hides it again.
                onConfirm = ::showFullScreenBlankDialog
                onFinish = ::hideFullScreenBlankDialog
            }
        }

        bottomMenuController = BottomMenuController(
            binding, ptzPanelController, panoramaPanelController, pspPanelController
        ).apply {
            onControlSelected = ::onPageSelectChange
        }
        // Goes through setChannelSelect, so the stored position can be rewritten to 1 when the
        // repository is not paused.
        setChannelSelect(DeviceControlRepository.getInstance().getPosition())
    }

    /**
     * If the PTZ panel does not exist yet, the callback is dropped, although the success message
     * is still logged.
     */
    override fun setSurfaceListener(su: PtzCallback?) {
        su?.let {
            ptzPanelController?.setCallBack(it)
            Log.i(TAG, "setShakerListener callback ok")
        } ?: let {
            Log.i(TAG, "setShakerListener callback is null")
        }
    }

    /**
     * All three view models feed one handler, so an action code from any of them reaches
     * processUiAction.
     */
    private fun initViewModel() {
        pspViewModel.stateLiveData.observe(viewLifecycleOwner, ::processUiAction)
        panoramaViewModel.stateLiveData.observe(viewLifecycleOwner, ::processUiAction)
        calibrationViewModel.stateLiveData.observe(viewLifecycleOwner, ::processUiAction)
    }

    override fun resetVideo() {
        cruiseViewModel.fetchCruiseStatus(deviceId)
        pspViewModel.loadInterestingPsp()
    }

    /**
     * The second parameter is not used here.
     */
    override fun setVideoState(ctrlVisible: Boolean, i: Int) {
        if (::bottomMenuController.isInitialized)
            bottomMenuController.setCtrlVisibility(ctrlVisible)
    }

    override fun hideProgress() {
        if (::bottomMenuController.isInitialized)
            bottomMenuController.restoreSelectedPageDelayed()
    }

    // Routes the panel view models' actions by their action code
    private fun processUiAction(viewAction: ViewAction) {
        Log.i(TAG, "processUiAction action=$viewAction")
        when (viewAction.action) {
            // Action 10104 starts PTZ calibration with the panorama view model's current index;
            // onNetworkStateChanged posts this same code.
            10104 ->
                ptzPanelController?.doPtzCalibration(panoramaViewModel.currentIndex)

            // The second component is cast to Int, and -1 is passed when it is missing or not an
            // Int.
            10005 ->
                pspPanelController?.addPspPoint(viewAction.component2() as? Int ?: -1, true)

            10103 ->
                panoramaPanelController?.getPanoramaDirect()

            20001 ->
                ptzPanelController?.updatePtzTip(selectedChannel)
        }
    }

    /**
     * The PTZ panel is released, while the other two panels only dismiss their dialogs.
     */
    override fun dismissAllDialog() {
        Log.i(TAG, "dismissAllDialog()")
        ptzPanelController?.release()
        pspPanelController?.dismissDialog()
        panoramaPanelController?.dismissDialog()
    }

    private fun initLocalModeObserver() {
        if (!ProductFeature.get().isSupportLocalMode) return
        LocalModeConnManager.getLocalModeViewModel().stateLiveData.observe(viewLifecycleOwner, ::onLocalModeStateChanged)
    }

    private fun initView() {
        // Touch stays disabled until onVideoStatusChange reports Playing.
        binding.root.visibility = View.GONE
        setFullScreen(false)
        observeNetworkState()
    }

    /**
     * Returns early before the menu exists; showing the controls also refreshes the PSP points.
     */
    override fun updateStatus(isShow: Boolean, initialHeight: Int) {
        if (!::bottomMenuController.isInitialized) return
        bottomMenuController.showOrHideCtrl(isShow, initialHeight)

        if (isShow) pspViewModel.refreshPspPoints()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        pspPanelController?.refreshAdapters()
        panoramaPanelController?.adjustViewWidth()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<LayoutLiveVideoFragmentBottomMenuV3Binding>(
            inflater,
            R.layout.layout_live_video_fragment_bottom_menu_v3,
            container,
            false
        ).apply {
            // Binding expressions follow the view lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * Only the PSP controller is released and cleared here; the other controllers stay referenced
     * by the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pspPanelController?.releaseResources()
        pspPanelController = null
    }

    override fun onResume() {
        super.onResume()
        // The panorama is requested again on every resume.
        panoramaPanelController?.getPanoramaDirect()
    }

    override fun onVideoStatusChange(videoStatus: VideoStatus) {
        // Playing enables touch and the listed stopped states disable it; any other status leaves
        // it unchanged.
        if (videoStatus == VideoStatus.Playing) {
            setFullScreen(true)
        } else if (videoStatus == VideoStatus.Play_Offline || videoStatus == VideoStatus.Play_Device_Sleep || videoStatus == VideoStatus.Play_Error || videoStatus == VideoStatus.Play_Disconnect || videoStatus == VideoStatus.Play_Device_Begin_Sleep || videoStatus == VideoStatus.Play_Close) {
            setFullScreen(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The repository receives the device id and owner flag before any observers are
        // registered.
        DeviceControlRepository.getInstance().apply {
            this.deviceId = this@CtrlFunCardFragment.deviceId
            isActive = ProductFeature.get().isOwnerDevice
        }
        initView()
        initViewModel()
        initLocalModeObserver()
    }

    override fun setChannelSelect(channel: Int) {
        // If the repository is paused, the requested channel is kept (3 stays 3); otherwise any
        // request becomes 1. The result is stored and then pushed to each panel.
        var finaChannel = DeviceControlRepository.getInstance().let {
            if (it.isPaused) channel
            else 1
        }
        DeviceControlRepository.getInstance().setPosition(finaChannel)
        if (::bottomMenuController.isInitialized) {
            bottomMenuController.setChannelSelect(finaChannel)
            Log.i(TAG, "setChannelSelect channel $finaChannel")
        }
        // These calls are null-safe, so before syncAppendData only the repository position
        // changes.
        ptzPanelController?.updateTvPtzVisibility(finaChannel)
        pspPanelController?.setCurrentChannel(finaChannel)
        panoramaPanelController?.updatePanoramaShow(finaChannel)
    }

    override fun syncAppendData() {
        // Controllers are created first so the following calls reach the new panels; syncOver is
        // set last, after the data requests are issued.
        initViewController()
        pspViewModel.loadInterestingPsp()
        pspViewModel.fetchPspPoints()
        ptzPanelController?.updateAddPspVisibility()
        panoramaPanelController?.fetchPanorama()
        panoramaPanelController?.getPanoramaDirect()
        cruiseViewModel.fetchCruiseStatus(deviceId)
        syncOver = true
    }

    override fun isPlaying() = bottomMenuController.isPtzSelected()

    override fun setSplitMode(screenMode: Int) {
        // The screen mode is passed where other callers pass a channel.
        ptzPanelController?.updateTvPtzVisibility(screenMode)
    }

    private fun applyLocalModeState(isLocalMode: Boolean) {
        // The calibrate button state combines the local-mode flag with the device's connection
        // state from LocalModeConnManager.
        ptzPanelController?.setCalibrateButtonState(isLocalMode, LocalModeConnManager.isDevConnectState(deviceId))
    }

    override fun onControlClick(type: BUTTON_CONTROL) {
        if (!::bottomMenuController.isInitialized) return
        bottomMenuController.selectPage(type)
    }

    override fun setFullScreen(isFull: Boolean) {
        // Requires binding to be set; canTouch decides whether the touch root accepts touches.
        binding.touchRoot.canTouch = isFull
    }

    override fun setMute(mute: Boolean) {
        bottomMenuController.updateViewPermission(mute)
    }

    private fun showFullScreenBlankDialog() {
        host.showHostFullScreenBlankDialog()
    }

    private fun hideFullScreenBlankDialog() {
        host.dismissHostFullScreenBlankDialog()
    }

    /**
     * Backed by the repository position, not by a field of this fragment.
     */
    override val currentChannel get() = selectedChannel

    private fun onLocalModeStateChanged(viewAction: ViewAction) {
        when (viewAction.action) {
            // Action 104 checks again whether the device is in local mode, while action 111 forces
            // local mode on.
            104 -> {
                applyLocalModeState(LocalModeConnManager.isLocalModeDev(deviceId))
            }

            111 -> {
                applyLocalModeState(isLocalMode = true)
            }
        }
    }

    private fun observeNetworkState() {
        // Bound to the view lifecycle, so network changes after onDestroyView are not delivered.
        NetworkLiveData.getInstance(requireActivity()).observe(viewLifecycleOwner, this::onNetworkStateChanged)
    }

    // A network change cancels an unfinished panorama drawing
    private fun onNetworkStateChanged(type: NetType) {
        if (panoramaViewModel.drawing) {
            panoramaViewModel.cancelDraw()
            // postValue delivers later on the main thread, which sends action 10104 back through
            // processUiAction and starts PTZ calibration with the panorama index.
            calibrationViewModel.stateLiveData.postValue(ViewAction(10104, null))
        }
    }

    private fun onPageSelectChange(it: BUTTON_CONTROL) {
        if (!syncOver) return
        // On the PTZ page with channel 2 selected, the check is requested for channel 2; on any
        // other page it is requested for channel 1.
        val finalChannel = if (BUTTON_CONTROL.PTZ == it) selectedChannel else 1
        host.requestPtzCheck(finalChannel, "onPageSelectChange")
        pspViewModel.refreshPspPoints()
    }

    private fun onPtzCenterChannelChanged(checkPtzTvIndex: Int) {
        // The switch is forwarded only while the host reports its scroll view as invisible.
        if (host.isScrollViewInvisible()) {
            host.onPtzCenterChannelSwitch(checkPtzTvIndex, selectedChannel)
        }
    }

    companion object {
        const val DEVICE_ID_KEY = "device_id"

        @JvmStatic
        fun createFragment(deviceId: String): CtrlFunCardFragment {
            return CtrlFunCardFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_ID_KEY, deviceId)
                }
            }
        }
    }
}
