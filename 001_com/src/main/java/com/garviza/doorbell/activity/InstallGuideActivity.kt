/*
 * Shows a four-step installation guide, one fragment at a time in fragment_container, with
 * Previous and Next/Complete buttons. startActivity packs the device id, first-open flag and
 * starting step into the Intent. onCreate reads them before the lazy fragment list is first
 * touched, so every fragment gets the real device id. Each step change goes through showFragment,
 * which sets currentIndex and then refreshes both buttons through updateButtons.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityInstallGuideBinding
import com.garviza.doorbell.fragment.instguide.InstallGuideFragment1
import com.garviza.doorbell.fragment.instguide.InstallGuideFragment2
import com.garviza.doorbell.fragment.instguide.InstallGuideFragment3
import com.garviza.doorbell.fragment.instguide.InstallGuideFragment4
import com.lanlevio.adapter.lemon.ActivityStack2
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import java.util.Timer
import java.util.TimerTask

/**
 * 安装指导页面
 */
class InstallGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityInstallGuideBinding

    private var isFirstOpenDoorbell: Boolean = false

    /**
     * One flag per step, set when that step's countdown reaches zero, so a revisited step does not
     * wait again.
     */
    private val stepDone = booleanArrayOf(false, false, false, false)


    /**
     * Built on first access, which happens in showFragment after onCreate has read deviceId; its
     * size drives the last-step checks.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(
            InstallGuideFragment1.newInstance(deviceId),
            InstallGuideFragment2.newInstance(deviceId),
            InstallGuideFragment3.newInstance(deviceId),
            InstallGuideFragment4.newInstance(deviceId)
        )
    }

    private var currentIndex = 0
    private var deviceId: String? = ""

    /**
     * One Timer shared by every countdown task; it is cancelled in onDestroy.
     */
    private val timer by lazy {
        Timer()
    }
    private var countdownEnabled = false
    private var countdownTask : TimerTask ? =null
    private var countdownSeconds = 3

    companion object {
        /**
         * 启动安装指导页面
         * @param context
         * @param deviceId 设备id
         * @param isFirstOpenDoorbell 是否为首次打开可视门铃
         * @param initialFragment 初始页面索引
         */
        fun startActivity(context: Activity, deviceId: String?, isFirstOpenDoorbell: Boolean = false, initialFragment: Int = 0) {
            val intent = Intent(context, InstallGuideActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("isFirstOpenDoorbell", isFirstOpenDoorbell)
            intent.putExtra("initialFragment", initialFragment)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstallGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 从Intent中获取deviceId和initialFragment
        deviceId = intent.getStringExtra("device_id")
        isFirstOpenDoorbell = intent.getBooleanExtra("isFirstOpenDoorbell", false)
        // Must be 0 to 3, because showFragment indexes the fragment list directly and other values
        // throw IndexOutOfBoundsException.
        val initialFragmentIndex = intent.getIntExtra("initialFragment", 0)

        initView()
        setListeners()
        // 只显示一个Fragment
        showFragment(initialFragmentIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    private fun initView() {
        binding.titlebar.titleText.setText(R.string.installation_guide)
    }

    private fun setListeners() {
        // 返回按钮
        binding.titlebar.backButton.setOnClickListener {
            onBackPressed()
        }

        // 上一步
        binding.btnPrevious.setOnClickListener {
            // Previous is hidden at step 0, and this check also keeps the index from going
            // negative.
            if (currentIndex > 0) {
                currentIndex--
                showFragment(currentIndex)
            }
        }

        // 下一步/完成
        binding.btnNext.setOnClickListener {
            // On the last step the button acts as Complete; a first-open launch first passes the
            // key "lunch", the device id from DeviceKeyFactory.sha256Hex and false to
            // AnalyticsTracker.
            if (currentIndex == fragments.size - 1) {
                if (isFirstOpenDoorbell) {
                    AnalyticsTracker.putValueCommit(
                        "lunch", DeviceKeyFactory.sha256Hex(deviceId), false
                    )
                }
                // 完成安装，关闭页面
                finish()
            } else {
                currentIndex++
                showFragment(currentIndex)
            }
        }
    }

    private fun showFragment(index: Int) {
        currentIndex = index
        // 只显示当前Fragment
        val fragment = fragments[index]
        // replace removes the previous step's fragment, so only one step is attached; the class
        // simple name is its tag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragment::class.java.simpleName)
            .commit()
        updateButtons()
    }

    private fun updateButtons() {
        // A countdown starts only for a step not yet done, and any earlier task is cancelled first
        // so two tasks never tick the same counter; otherwise the seconds are zeroed and Next is
        // enabled at once.
        if (!stepDone[currentIndex] && countdownEnabled){
            countdownSeconds = 3//倒计时3秒
            countdownTask?.cancel()
            countdownTask = createCountdownTask()
            timer.schedule(countdownTask, 1000L, 1000L)
        }else{
            countdownSeconds = 0
        }
        // With four fragments, index 0 hides Previous and shows Next, index 3 shows Previous and
        // Complete, and indexes 1 and 2 show Previous and Next.
        var text = when (currentIndex) {
            fragments.size - 1 -> {
                binding.btnPrevious.visibility = View.VISIBLE
                getString(R.string.complete)
            }
            0 -> {
                binding.btnPrevious.visibility = View.GONE
                getString(R.string.next)
            }
            else -> {
                binding.btnPrevious.visibility = View.VISIBLE
                getString(R.string.next)
            }
        }
        // While seconds remain, Next is disabled and labelled with them, for example Next(3).
        if (countdownEnabled && countdownSeconds > 0){
            binding.btnNext.isEnabled = false
            text += "($countdownSeconds)"
        }else{
            binding.btnNext.isEnabled = true
        }
        binding.btnNext.text = text
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A first-open launch calls ActivityStack2.clearAll() instead of finish().
        if (isFirstOpenDoorbell){
            ActivityStack2.clearAll()
        }else{
            finish()
        }
    }

    /**
     * Ticks start 1 s after scheduling and repeat every second on the UI thread. From 3 the label
     * shows (2), then (1), and the third tick reaches 0, marks the step done, enables Next and
     * cancels the task.
     */
    private fun createCountdownTask() : TimerTask{
        return  object : TimerTask(){
            override fun run() {
                runOnUiThread {
                    countdownSeconds--

                    var text = when (currentIndex) {
                        fragments.size - 1 -> {
                            getString(R.string.complete)
                        }
                        else -> {
                            getString(R.string.next)
                        }
                    }
                    if (countdownEnabled && countdownSeconds > 0){
                        binding.btnNext.isEnabled = false
                        text += "($countdownSeconds)"
                    }else{
                        stepDone[currentIndex] = true
                        binding.btnNext.isEnabled = true
                        countdownTask?.cancel()
                    }
                    binding.btnNext.text = text
                }
            }

        }
    }
}
