/*
 * A first-run guide screen for the device named by the "uuid" intent extra. The user picks one of
 * three sensing options (index 0 to 2, default 1), sets a tamper-alarm toggle, and submits both
 * through the view model. The view model's loading state drives the progress indicator, and its
 * errors show a failure toast. When the begin-setting result arrives, a successful result clears
 * this device's flag for showing the guide. On any result the screen then opens the WeChat guide
 * with the same extras.
 */
package com.belvilix.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.ActivityViewModelDelegate
import com.garviza.kotlin.singleClick
import com.garviza.kotlin.showToast
import com.garviza.preferences.PreferencesStore
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.ActivityNewMachineUseGuideBinding
import com.belvilix.base.context.DoorBellBaseActivity
import com.belvilix.main.viewmodel.NewMachineUseGuideViewModel
import com.gyf.immersionbar.ImmersionBar

/**
 * des:
 * 新机使用引导页
 */
class NewMachineUseGuideActivity : DoorBellBaseActivity() {

    private val binding: ActivityNewMachineUseGuideBinding by ActivityViewBindingDelegate(ActivityNewMachineUseGuideBinding::class.java, this)
    private val viewModel: NewMachineUseGuideViewModel by ActivityViewModelDelegate(NewMachineUseGuideViewModel::class.java, this)
    private var mDeviceId: String? = null

    // 默认感应方式
    private var rgIndex = 1

    // 默认关闭拆卸报警
    private var tamperAlarm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        intent?.let {
            // If the extra is missing this stays null, and a successful result then skips the
            // preference write.
            mDeviceId = it.getStringExtra("uuid")
        }

        ImmersionBar.with(this).statusBarDarkFont(true)
                .init()

        viewModel.loadingState.observe(this) {
            if (it) {
                loading()
            } else {
                cancelLoading()
            }
        }

        viewModel.errorOccur.observe(this) {
            showToast(R.string.set_fail)
        }
        // Navigation happens even when the result failed; only success clears the guide flag, so a
        // failed device would see this guide again later.
        viewModel.beginSettingResult.observe(this) {
            if (it.isSuccess) {
                mDeviceId?.let { deviceId ->
                    PreferencesStore.setShouldShowNewMachineGuidePage(this, deviceId, false)
                }
            }

            val intent = Intent(this, NewMachineWechatGuideActivity::class.java)
            // Copies every extra, including "uuid", so the next screen works on the same device.
            intent.putExtras(getIntent())
            startActivity(intent)
        }

        binding.rl1.singleClick {
            rgIndex = 0
            syncShow()
        }
        binding.rl2.singleClick {
            rgIndex = 1
            syncShow()
        }
        binding.rl3.singleClick {
            rgIndex = 2
            syncShow()
        }

        binding.toggle.visibility = View.VISIBLE
        // Set before the listener is attached, so the toggle starts at false and the field only
        // changes on user taps.
        binding.toggle.setChecked(tamperAlarm)
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            tamperAlarm = isChecked
        }


        binding.tvRebind.visibility = View.VISIBLE
        binding.tvRebind.singleClick {
            // Reads "uuid" from the intent again rather than mDeviceId; if it is absent, the tap
            // does nothing.
            intent.getStringExtra("uuid")?.let {
                viewModel.handleBeginSetting(it, rgIndex, tamperAlarm)
            }
        }

        // Initial sync so the default index 1 is shown before any tap.
        syncShow()
    }

    /**
     * Turns all three images off, then turns on the selected one. For example, rgIndex 2 leaves
     * images 1 and 2 off and image 3 on, and any value outside 0 to 2 leaves all of them off.
     */
    private fun syncShow() {
        binding.imgIr1OnRight.setImageResource(R.drawable.ic_seitch_off)
        binding.imgIr2OnRight.setImageResource(R.drawable.ic_seitch_off)
        binding.imgIr3OnRight.setImageResource(R.drawable.ic_seitch_off)
        when (rgIndex) {
            0 -> binding.imgIr1OnRight.setImageResource(R.drawable.ic_seitch_on)
            1 -> binding.imgIr2OnRight.setImageResource(R.drawable.ic_seitch_on)
            2 -> binding.imgIr3OnRight.setImageResource(R.drawable.ic_seitch_on)
        }
    }

}
