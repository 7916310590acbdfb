/*
 * Shows the second install-guide step: a distance picture chosen by product series and a
 * network-quality indicator for the doorbell. On resume and on each refresh tap, getInfo asks the
 * view model for the current network info as JSON and parses it into BellNetInfo. It then hands
 * either code 0 or the error code to updateUI, which picks the indicator status, and the loading
 * animation stays up for at least two seconds. initView must run first, because it checks whether
 * the cached device is online; an offline device shows OFFLINE, skips fetching and has refresh
 * disabled.
 */
package com.garviza.doorbell.fragment.instguide

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garviza.common.base.BaseFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.BellNetInfo
import com.garviza.doorbell.databinding.FragmentInstallGuide2Binding
import com.garviza.doorbell.kotlin.isOnline
import com.garviza.doorbell.view.NetStatusView
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InstallGuideFragment2 : BaseFragment() {

    private lateinit var binding: FragmentInstallGuide2Binding

    /**
     * Holds the last parsed network info; updateUI reads it only for code 0.
     */
    private var bellNetInfo: BellNetInfo? = null

    private val minDurationSeconds = 2
    fun createViewModel() = DoorbellDpViewModel(deviceId, true)
    /**
     * Built on first use inside getInfo, which runs only after onViewCreated has set deviceId, so
     * the view model gets the real id.
     */
    private val viewModel: DoorbellDpViewModel by lazy { createViewModel() }
    private fun getInfo() {

        // 如果正在获取，先不处理
        if (binding.netStatus.isAnimating) {
            Log.i(TAG, "getInfo netStatus.isAnimatorRunning  return")
            return
        }

        binding.netStatus.showLoading()

        val startRealTime = SystemClock.elapsedRealtime()

        // If computation time less than {@link #minDurationSeconds},
        // Display a loading status at least the {@param minDurationSeconds} time
        // to avoid quick flash
        val runWithDuration: (() -> Unit) -> Unit = { block ->
            val computationTime = SystemClock.elapsedRealtime() - startRealTime
            val delay = minDurationSeconds * 1000L - computationTime
            if (delay > 0) {
                // The delayed runnable also stops the animation first, so the result never appears
                // under a running spinner.
                binding.root.postDelayed({ stopAnimationAndRun(block) }, delay)
            } else {
                binding.netStatus.stopAnimation()
                block()
            }
        }
        val disposable = viewModel.getCurNetInfo()
            .map {
                Log.d(TAG, "getCurNetInfo json: $it")
                GsonJsonCodec.getGson().fromJson(it, BellNetInfo::class.java)
            }
            .subscribe({
                bellNetInfo = it
                runWithDuration {
                    updateUI(0)
                }
            }, {
                Log.e(TAG, "bellNetInfo get error: ", it)
                // Errors that carry no JNI code become -1, which updateUI shows as ERROR.
                val code = (it as? ViewModelJniException)?.code ?: -1
                runWithDuration { updateUI(code) }
            })
        disposables.add(disposable)
    }

    private fun stopAnimationAndRun(block: () -> Unit) {
        binding.netStatus.stopAnimation()
        block()
    }


    private val disposables = CompositeDisposable()
    private var deviceId: String = ""
    private var netCheckEnabled = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInstallGuide2Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Offline devices skip the fetch, because initView has already set their OFFLINE state.
        if(netCheckEnabled) getInfo()
    }

    override fun onDestroyView() {
        // Disposes pending network requests so their callbacks no longer run against the destroyed
        // view binding.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceId = arguments?.getString("device_id") ?: ""
        Log.d(TAG, deviceId)
        initView()
        setupClickListeners()
    }

    private fun setButtonEnabled(enabled: Boolean) {
        binding.btnRefresh.let {
            it.isEnabled = enabled
            it.alpha = if (enabled) 1.0f else 0.5f
        }
    }

    private fun updateUI(code: Int) {
        // Refresh is disabled and dimmed to half alpha only for the offline code; every other code
        // enables it, including the early return for a missing result.
        setButtonEnabled(code != 100014)
        when (code) {
            100014 -> binding.netStatus.setBellInstallStatus(NetStatusView.NetStatus.OFFLINE)
            300040 -> binding.netStatus.setBellInstallStatus(NetStatusView.NetStatus.NO_NET)
            0 -> {
                if (bellNetInfo == null) {
                    // 如果正在获取网络，先不处理
                    Log.d(TAG, "updateUI: bellNetInfo not init")
                    return
                }
                when {
                    bellNetInfo!!.isGood -> binding.netStatus.setBellInstallStatus(NetStatusView.NetStatus.HIGH)
                    bellNetInfo!!.isNormal -> binding.netStatus.setBellInstallStatus(NetStatusView.NetStatus.MID)
                    bellNetInfo!!.isBad -> binding.netStatus.setBellInstallStatus(NetStatusView.NetStatus.LOW)
                }
            }
            else -> binding.netStatus.setBellInstallStatus(NetStatusView.NetStatus.ERROR)
        }
    }

    private fun initView() {
        val imageRes = when (ProductFeature.get().seriesDetail) {
            ProductSeries.APX39 -> R.drawable.img_guide_wifi_dis_max
            else -> R.drawable.img_guide_wifi_dis_pro
        }
        binding.doorbellDistancePic.setImageResource(imageRes)
        // Requires the device to be present in DeviceCache, since !! throws otherwise.
        netCheckEnabled = DeviceCache.getInstance().getDevice(deviceId)!!.isOnline()
        if (!netCheckEnabled){
            updateUI(100014)
        }
    }

    private fun setupClickListeners() {
        binding.btnRefresh.setOnClickListener {
            getInfo()
        }
    }

    companion object Factory {
        fun newInstance(deviceId: String?): InstallGuideFragment2 {
            val args = Bundle()
            args.putString("device_id", deviceId)
            val fragment = InstallGuideFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
