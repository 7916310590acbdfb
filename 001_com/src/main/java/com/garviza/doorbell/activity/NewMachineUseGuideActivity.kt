/*
 * Final new-device step: the user picks one of three options, which is sent to the view model as a
 * sensitivity level before the WeChat guide opens. The view model is created lazily with deviceId,
 * so onCreate reads the id from the Intent before initData first touches the view model. An OK
 * result for request 1002 closes this screen as well.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityNewMachineUseGuideBinding
import com.garviza.doorbell.viewmodel.DoorbellDetectionSettingViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.ToastHelper

/**
 * 安装结束后新机首次使用指引
 */
class NewMachineUseGuideActivity : BaseActivity() {
    private lateinit var binding: ActivityNewMachineUseGuideBinding

    /**
     * Starts at 1, so the middle option is preselected when the screen opens.
     */
    private var selectedOption = 1
    private var deviceId: String = ""
    private val viewModel by viewModels<DoorbellDetectionSettingViewModel>(
        factoryProducer = {
            viewModelFactory {
                initializer {
                    // deviceId is read when the view model is first requested, not when this
                    // property is declared.
                    DoorbellDetectionSettingViewModel(deviceId)
                }
            }
        }
    )

    companion object {
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, NewMachineUseGuideActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, or a cancelled result, leave the screen open.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewMachineUseGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra("device_id") ?: ""
        initData()
        setListeners()
        updateOptionButtons()
    }

    private fun initData() {
        viewModel.requestSettingInfo()
    }

    private fun setListeners() {
        binding.rl1.setOnClickListener {
            selectedOption = 0
            updateOptionButtons()
        }
        binding.rl2.setOnClickListener {
            selectedOption = 1
            updateOptionButtons()
        }
        binding.rl3.setOnClickListener {
            selectedOption = 2
            updateOptionButtons()
        }
        binding.tvNext.visibility = View.VISIBLE
        binding.tvNext.setOnClickListener {
            // 选项索引映射为灵敏度等级
            val rgIndex = when (selectedOption) {
                0 -> 3
                1 -> 2
                2 -> 1
                else -> selectedOption + 1
            }
            Log.d(TAG, "onClick tvNext deviceId: $deviceId, rgIndex: $rgIndex")
            loading()
            // Analytics is written only on success, and a toast is shown on failure. In both cases
            // loading ends and the WeChat guide opens.
            viewModel.setSensitivity(rgIndex) {
                it.onSuccess {
                    AnalyticsTracker.putValueCommit(
                        "lunch", DeviceKeyFactory.sha256Hex(deviceId), false
                    )
                }.onFailure {
                    ToastHelper.showShortRes(this, R.string.set_fail)
                }
                cancelLoading()
                NewMachineWechatGuideActivity.startActivityForResult(this, deviceId)
            }
        }
    }

    private fun updateOptionButtons() {
        // All three are disabled first, so exactly one stays enabled for any value from 0 to 2.
        binding.imgIr1OnRight.isEnabled = false
        binding.imgIr2OnRight.isEnabled = false
        binding.imgIr3OnRight.isEnabled = false
        when (selectedOption) {
            0 -> binding.imgIr1OnRight.isEnabled = true
            1 -> binding.imgIr2OnRight.isEnabled = true
            2 -> binding.imgIr3OnRight.isEnabled = true
        }
    }
}
