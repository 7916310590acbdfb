/*
 * Lists the user's own devices from DeviceCache and opens the access-record screen for devices
 * that support it. onCreate sets up the binding, the adapter, the title bar, the recycler, a
 * per-row bind helper and a click listener. onResume reads the cache again each time through
 * updateDeviceList, so the list is rebuilt whenever the screen returns to the foreground.
 */
package com.garviza.app.ui.settings.manager

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.DeviceManagerAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityDeviceUseRecordListBinding
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding
import com.garviza.common.activity.setting.AccessRecordV2Activity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.constant.DeviceType
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.DeviceHelper

/**
 * 设备使用记录
 */
class AppDeviceUseRecordListActivity : BaseAppActivity() {

    lateinit var binding: AppActivityDeviceUseRecordListBinding
    lateinit var deviceAdapter: DeviceManagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_device_use_record_list)

        // The content layout is passed to the inherited setNeedUpdateWidthView.
        setNeedUpdateWidthView(binding.contentLayout)

        deviceAdapter = DeviceManagerAdapter(this)

        binding.titleBar.apply {
            setRightText(getString(R.string.text_use_record))

            backIcon.setOnClickListener {
                onBackPressed()
            }
        }

        binding.recyclerView.apply {
            adapter = deviceAdapter
            layoutManager =
                LinearLayoutManager(this@AppDeviceUseRecordListActivity, RecyclerView.VERTICAL, false)
        }

        // Every row hides its share count and is marked shareable, whatever its data.
        deviceAdapter.setOnItemBindHelper { adapterBinding, data, position ->
            adapterBinding.deviceShareNum.visibility = View.GONE
            adapterBinding.shareable = true
            // itemCount is read at bind time, so every row except the last is checkable. With 3
            // items, positions 0 and 1 are checkable and position 2 is not.
            adapterBinding.checkable = position < deviceAdapter.itemCount - 1
        }
        deviceAdapter.setOnCustomItemClickListener(object :
            BaseDataBindingAdapter.ItemClickListener<RecyclerItemDeviceShareBinding, Device> {
            override fun onItemClick(
                adapterBinding: RecyclerItemDeviceShareBinding,
                position: Int,
                item: Device
            ) {
                // A row is supported when it is a native-supported doorbell or an IPC, and it is
                // neither an H1 device nor portrait. A portrait IPC therefore gets the unsupported
                // toast.
                if ((DeviceHelper.isDoorBellSuppNative(item.productCode)
                            || item.deviceType == DeviceType.IPC)
                    && !DeviceHelper.isH1Device(item.productCode)
                    && !item.isPortrait
                ) {
                    AccessRecordV2Activity.startActivity(
                        this@AppDeviceUseRecordListActivity,
                        item.deviceId
                    )
                } else {
                    // The toast is shown with baseContext, not with the activity itself.
                    ToastHelper.showShortRes(
                        this@AppDeviceUseRecordListActivity.baseContext,
                        R.string.text_use_record_unsup
                    )
                }
            }

            override fun onItemLongClick(
                adapterBinding: RecyclerItemDeviceShareBinding,
                position: Int,
                item: Device
            ) {
                super.onItemLongClick(adapterBinding, position, item)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        updateDeviceList()
    }

    fun updateDeviceList() {
        // Only devices that DeviceHelper.isMyDevice accepts are kept; device type is not checked
        // here, only when a row is tapped.
        val bellAndCameras = DeviceCache.getInstance().allDevices
            .filter { DeviceHelper.isMyDevice(it) }
        Log.d(TAG, "updateDeviceList devices=${bellAndCameras.size}")
        // The whole list is replaced on each call; no diff against the previous items is made.
        deviceAdapter.replaceItems(bellAndCameras)
    }
}
