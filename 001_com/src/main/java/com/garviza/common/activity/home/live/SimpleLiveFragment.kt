/*
 * Shows a live stream for one device whose id comes from the fragment arguments. A status view and
 * a multi-camera player view are built from a data-binding layout. The fragment passes itself to
 * the device's status source in onViewCreated, where it also starts the live stream. It passes
 * itself to onSourceError in onDestroy. Network-type changes and clicks on the status view update
 * the view, and some of them call playerViewModel.retry. The player is paused on pause and retried
 * on every resume except the first.
 */
package com.garviza.common.activity.home.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.home.play.BaseCameraStatesFragment
import com.garviza.common.activity.setting.LocalModeActivity
import com.garviza.common.databinding.FragmentLiveSimpleBinding
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.common.view.playstates.PlayStatusViewV2
import com.garviza.common.view.playstates.ViewState
import com.garviza.foundation.logger.Log
import com.garviza.libcore.base.BaseHuaweiUIActivity
import com.lanlevio.adapter.lemon.AppHelper
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.DeviceUtils2
import com.lanlevio.adapter.lemon.NetworkChecker
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerBottomClickHelper
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

open class SimpleLiveFragment: BaseCameraStatesFragment(), PlayStatusListener, Observer<NetType>
{
    /**
     * Read once, on first access. A missing arguments bundle or key gives "", and newInstance is
     * where the key is set.
     */
    val deviceIdLazy: String by lazy {
        arguments?.getString(DEVICE_ID_KEY)?:""
    }

    /**
     * onViewCreated already calls startLive, so the first onResume skips the retry. Later resumes
     * retry after onPause paused the player.
     */
    private var firstResume = true
    private var firstNetChange = true // 第一次网络改变不做处理。

    lateinit var    bottomClickHelper: PlayerBottomClickHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomClickHelper = PlayerBottomClickHelper(requireContext())
    }

    private lateinit var binding : FragmentLiveSimpleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_simple, container, false)
        binding.root.keepScreenOn = true
        return binding.root
    }


    /**
     * The fragment is passed to onSourceError before super.onDestroy. This pairs with
     * onSourceChanged in onViewCreated.
     */
    override fun onDestroy() {
        PlayStatusManager.getInstance().getDeviceStatus(deviceIdLazy).onSourceError(this, TAG)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        playerViewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            playerViewModel.retry()
        }
        firstResume = false
    }


    /**
     * The status view is bound and the player view model is set up before initView. initView then
     * initialises the player view with the same device id and camera count. startLive runs last,
     * after the lifecycle observer, status source and network listener are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPlayStatusView(binding.playStatusView)
        initPlayerVM(deviceIdLazy, getCamCount())
        bottomClickHelper.setDeviceId(deviceIdLazy)
        initView()
        // 打开直播前要先添加生命周期监听，保证player被释放
        lifecycle.addObserver(getPlayerView())
        PlayStatusManager.getInstance().getDeviceStatus(deviceIdLazy).onSourceChanged(this)
        initNetListener()
        startLive()
    }

    override fun onChannelChanged(channel:Int) {

    }

    override fun onDeviceIdChanged(text: String) {

    }


    override fun isDual(): Boolean {
        return false
    }




    override fun initView() {
        super.initView()
        setupTextureListener()
        binding.playerView.initPlayer(deviceIdLazy, getCamCount(), false, false)
    }

    override val deviceId: String
        get() = deviceIdLazy


    override fun getPlayerView(): StreamMultiPlayerView {
        return binding.playerView
    }



    fun getCamCount() = ProductFeature.get().camCount


    fun initNetListener() {
        // The observer is tied to viewLifecycleOwner, so network changes reach onChanged only
        // while the view exists.
        NetworkLiveData.getInstance(requireActivity()).observe(viewLifecycleOwner, this)
    }

    override fun onChanged(netType: NetType) {
        Log.i(TAG, "onChanged netType=$netType")
        // Guards calls that arrive before onCreateView has inflated the binding.
        if (!::binding.isInitialized){
            return
        }
        val cloudOnline = NetworkChecker.isCloudOnline(deviceIdLazy)
        val devSusOrSleep = DeviceUtils2.isSuspendOrSleep(DeviceUtils2.getDevice8(deviceId))
        // The status view is updated for every network type, including on the first call, which
        // never retries.
        binding.playStatusView.setNetState(netType, cloudOnline,devSusOrSleep )
        when(netType) {
            NetType.WIFI -> {
                if (!firstNetChange ) {
                    // Waits 50 ms inside withContext on the IO dispatcher, then resumes in
                    // lifecycleScope. The retry is skipped if the fragment stopped being active
                    // during the wait.
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            delay(50.toDuration(DurationUnit.MILLISECONDS))
                        }
                        if (isFragmentActive) {
                            // wifi从无网络恢复后需要重新拉流，否则自动播放不会拉流，需要手动点击才能播放起来
                            playerViewModel.retry()
                        }
                    }
                }
            }
            NetType.NET_4G -> {
                // On mobile data a retry happens only when the cloud reports the device online.
                // Otherwise the status view alone reflects the change.
                if (cloudOnline && !firstNetChange) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            delay(50.toDuration(DurationUnit.MILLISECONDS))
                        }
                        if (isFragmentActive) {
                            playerViewModel.retry()
                        }
                    }
                }
            }
            else -> {

            }
        }

        // Cleared after any network type, so only the first call after observing is exempt from
        // retries.
        firstNetChange = false
    }

    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType) {
    }



    override fun getStateView(): PlayStatusViewV2? {
      // Returns null until onCreateView has created the binding.
      return if (::binding.isInitialized) binding.playStatusView else null
    }



    fun bindPlayStatusView(playStatusView: PlayStatusViewV2) {
        playStatusView.deviceId = deviceIdLazy
        playStatusView.setOnActionButtonClickListener {
            onActionButtonClick(it)
        }
        playStatusView.setOnClick4GListener {
            onClick4G(it)
        }
    }



    fun openDevice() {
        bottomClickHelper.clickPower(false)
    }

    private fun onActionButtonClick(state: ViewState) {
        // The state is compared by == with a newly built DevClose, so equals decides the match,
        // not identity.
        if (state == ViewState.DevClose()) {
            Log.i(TAG, "OnClick open device")
            openDevice()
        } else if (state == ViewState.Playing) {
            showOfflineHelp()
        } else if (state is ViewState.Timeout || state is ViewState.Buffering || state is ViewState.Offline) {
            Log.i(TAG, "local mode help")
            LocalModeActivity.startActivity(
                requireActivity(),
                5001,
                deviceIdLazy,
                VelravikApplication.get().deviceSN
            )

        } else {
            // All remaining states show a no-network toast when there is no network, and retry
            // otherwise.
            if (NetworkTypeUtils.getNetType(requireContext()) == NetType.NOME) {
                ToastUtil.showShortRes(requireActivity(), R.string.no_net2)
            } else {
                // 点击重试
                playerViewModel.retry()
            }
        }

    }

    /**
     * Open so that subclasses can replace the help shown for the Playing state.
     */
    open fun showOfflineHelp() {
        AppHelper.getSmartHomeManager2().openHostOfflineHelp(
                activity as? BaseHuaweiUIActivity, deviceIdLazy)
    }

    /**
     * Sets autoPlayAgreed on the application object before retrying. The clicked view is not used.
     */
    private fun onClick4G(it: View) {
        Log.i(TAG, "onClick 4G play")
        ToastUtil.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip)
        VelravikApplication.get().autoPlayAgreed = true
        playerViewModel.retry()
    }


    companion object Factory {
        const val DEVICE_ID_KEY = "device_id"
        @JvmStatic
        fun newInstance(deviceId:String):SimpleLiveFragment {
            return SimpleLiveFragment().apply {
                with(Bundle()) {
                  putString(DEVICE_ID_KEY, deviceId)
                    arguments = this
                }
            }
        }
    }

}
