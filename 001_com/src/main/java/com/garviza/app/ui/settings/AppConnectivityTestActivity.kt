package com.garviza.app.ui.settings

import android.os.Bundle
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.lifecycleScope
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityConnectivityTestBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ConnectivityTestPresenter
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.ProfileContracts
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.UserCache
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppConnectivityTestActivity : BaseAppActivity(), ProfileContracts.ProfileView {
    companion object {
        const val timerDuration = 3000L
        const val maxProgress: Int = 100
        const val holdProgress: Int = maxProgress - 10 // 进度动画执行到90时暂停
    }
    lateinit var binding: AppActivityConnectivityTestBinding
    lateinit var presenter: ProfileContracts.AccountListener
    var connectState: ObservableField<ConnectivityState> = ObservableField<ConnectivityState>()
    var lastResult: String? = null

    private lateinit var timer: CountDownTimer
    /**
     * Delegates.notNull makes any read before loadIntent assigns it throw IllegalStateException; 2
     * selects the device-check mode that needs typed input, and any other value selects
     * registration mode.
     */
    private var connectivityTag by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_connectivity_test)
        setNeedUpdateWidthView(binding.buttonLayout)
        presenter = ConnectivityTestPresenter(this)
        // Must run before the next lines, because it sets connectivityTag and the initial
        // connectState that the binding and title bar read.
        loadIntent()
        binding.connectivityState = connectState
        binding.titleBar.setRightText(if(connectivityTag == 2) getString(R.string.setting_connectivity_test) else getString(R.string.setting_registration_anomaly_detection))
        binding.titleBar.backIcon.setOnClickListener { onBackClick() }
        binding.startButton.setOnClickListener { onDeviceCheckClick() }
        binding.summaryText.setOnClickListener { onUploadReportClick() }

        // Runs for 3000 ms with a 20 ms tick, so progress rises about one point per tick until the
        // 90 cap.
        timer = object : CountDownTimer(timerDuration, 20L) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress is elapsed time divided by 20, capped at 90: with 2000 ms left, (3000 -
                // 2000) / 20 = 50; from 1800 ms elapsed onward it stays at 90 until the result
                // arrives.
                val progress = ((timerDuration - millisUntilFinished) / 20).coerceAtMost(90L)
                binding.progressBar.progress = progress.toInt()
                binding.clearButton.text = getString(R.string.setting_connectivity_in_progress, "${progress}%")
            }

            override fun onFinish() {
                // If the timer ends before any result, the bar is left at holdProgress, which
                // showErrorMessage checks to decide whether to play the jump to 100.
                binding.progressBar.progress = holdProgress
            }
        }
        binding.progressBar.progress = 0
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun showFilteredReport(report: String) {
        // 过滤host:所在行
        val rows = report.split("\n")
        // Only the text shown on screen drops lines containing "host:"; lastResult keeps the full
        // report, and that is what gets uploaded.
        val filteredRows = rows.filter { !it.contains("host:") }
        val filteredStr = filteredRows.joinToString(separator = "\n")
        binding.addressEdit.setText(filteredStr)
    }

    private fun onDeviceCheckClick() {
        val content = binding.inputEdit.text.toString()
        // An empty input blocks only the device check (tag 2); registration mode goes ahead and
        // passes an empty string.
        if (content.isEmpty() && connectivityTag == 2) {
            ToastHelper.showShortWithContext(this, getString(R.string.setting_device_id_hint))
        } else {
            val cache = UserCache.getCache()
            // Without a cached user the click does nothing: no state change and no timer.
            if (cache.user != null) {
                Log.i(TAG, "startCheckNetInfo")
                connectState.set(ConnectivityState.InProgress)
                timer.start()
                // The presenter answers later through showErrorMessage, which stops the timer and
                // moves to the result view.
                presenter.onUserLoaded(connectivityTag, UserCache.getCache().user, content)
            }
        }
    }

    private fun onUploadReportClick() {
        val cache = UserCache.getCache()
        if (cache.user != null) {
            Log.i(TAG, "startCheckNetInfo")
            // Upload does nothing until a report has arrived, and nothing again after a back press
            // clears it.
            lastResult?.let {
                val userId: String = UserCache.getCache().user.userId
                presenter.onResult(userId,  it)
            }
        }
    }

    fun loadIntent() {
        intent?.let {
            // A missing "tag" extra falls back to 1, which is registration mode.
            connectivityTag = it.getIntExtra("tag", 1)
            Log.i(TAG, "loadIntent tag=${connectivityTag}")
            if (connectivityTag == 2) {
                connectState.set(ConnectivityState.DeviceConnectivity)
            } else {
                connectState.set(ConnectivityState.RegisterConnectivity)
            }
        }
    }

    override fun showMessage(result: String) {
        Log.i(TAG, "notifyReportUploadResult result=${result}")
        // The literal "SUCCESS" is replaced by a localized toast; any other text is shown to the
        // user as it is.
        if (result == "SUCCESS") {
            ToastHelper.showShortRes(this, R.string.setting_upload_success)
        } else {
            ToastHelper.showShortWithContext(this, result)
        }
    }

    override fun showErrorMessage(result: String) {
        showFilteredReport(result)
        lastResult = result
        timer.cancel()
        // A bar at exactly 90 means the animation is waiting, so it is filled to 100 and held for
        // 500 ms before the result shows; an earlier result skips the fill and shows at once, with
        // the bar left where it stopped.
        if (binding.progressBar.progress == holdProgress) {
            lifecycleScope.launch {
                binding.progressBar.progress = maxProgress
                binding.clearButton.text = getString(R.string.setting_connectivity_in_progress, "${maxProgress}%")
                // 进度显示满后短暂停留再展示结果
                withContext(Dispatchers.IO) {
                    delay(500L)
                }
                connectState.set(ConnectivityState.ShowResult)
            }
        } else {
            connectState.set(ConnectivityState.ShowResult)
        }

    }

    enum class ConnectivityState {
        RegisterConnectivity,
        DeviceConnectivity,
        InProgress,
        ShowResult
    }

    override fun onBackPressed() {
        // 如果是结果页面返回，将不销毁页面，直接将界面重置到初始状态
        if (connectState.get() == ConnectivityState.ShowResult) {
            // Clearing the report makes a later upload click do nothing until a new check
            // finishes.
            lastResult = null
            if (connectivityTag == 2) {
                connectState.set(ConnectivityState.DeviceConnectivity)
            } else {
                connectState.set(ConnectivityState.RegisterConnectivity)
            }
        } else {
            super.onBackPressed()
        }
    }
}
