/*
 * Shows a pull-to-refresh list of devices that have firmware upgrades and opens the upgrade screen
 * for a tapped row. Loading starts from loadDevices, which runs on every resume and on every
 * pull-to-refresh; it shows a loading indicator if needed and then hands off to the base class.
 * Results come back through onFirmwareVersions and onUpgradeFinished. Both read the inherited
 * upgradableDevices list, switch between the empty layout and the recycler, and end the refresh
 * animation. initData has to run before initView, because initView attaches deviceAdapter to the
 * recycler and adds its click listener.
 */
package com.garviza.app.ui.settings.manager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.DeviceUpgradeAdapter
import com.garviza.app.base.BaseDeviceFirmwareCheckActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityDeviceUpgradeListBinding
import com.garviza.appalcidae.databinding.RecyclerItemUpgradeDeviceBinding
import com.garviza.common.view.HmRefreshHeader
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.romupgrade.RomCheckEntity

class AppDeviceUpgradeListActivity : BaseDeviceFirmwareCheckActivity() {

    /**
     * Set in onCreate before any other member reads it; reading it earlier throws, since it is
     * lateinit.
     */
    lateinit var binding: AppActivityDeviceUpgradeListBinding
    /**
     * Created in initData; initView and both result callbacks write to this adapter.
     */
    lateinit var deviceAdapter: DeviceUpgradeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_device_upgrade_list)
        // initData comes first so that deviceAdapter exists when initView attaches it.
        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The device list is reloaded every time the activity comes back to the foreground, not
        // only on first creation.
        loadDevices()
    }

    override fun onFirmwareVersions(devFirmwareInfo: DevFirmwaveInfo?, devInfo: DevFirmwaveInfo?) {
        Log.i(TAG, "onFirmwareInfo devFirmwareInfo=${devFirmwareInfo?.deviceId}")
        // The super call runs before the inherited deviceIds and upgradableDevices are read below.
        super.onFirmwareVersions(devFirmwareInfo, devInfo)
        // The views change only when the inherited deviceIds collection is empty; otherwise only
        // the refresh animation is finished.
        if (deviceIds.isEmpty()) {
            cancelLoading()
            if (upgradableDevices.isEmpty()) {
                binding.emptyLayout.visibility = View.VISIBLE
                binding.recycler.visibility = View.GONE
            } else {
                binding.emptyLayout.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
                deviceAdapter.replaceItems(upgradableDevices)
            }
        }
        // This runs on every callback, whether or not deviceIds was empty.
        binding.refreshLayout.finishRefresh()
    }

    fun initData() {
        deviceAdapter = DeviceUpgradeAdapter(this@AppDeviceUpgradeListActivity)
    }

    fun initView() {
        binding.titleBar.apply {
            setRightText(getString(R.string.text_firmware_upgrade))

            backIcon.setOnClickListener {
                onBackPressed()
            }
        }

        binding.refreshLayout.apply {
            setRefreshHeader(HmRefreshHeader(this@AppDeviceUpgradeListActivity))
            setOnRefreshListener {
                loadDevices()
            }
        }

        binding.recycler.apply {
            adapter = deviceAdapter
            layoutManager =
                LinearLayoutManager(this@AppDeviceUpgradeListActivity, RecyclerView.VERTICAL, false)
        }

        deviceAdapter.setOnCustomItemClickListener(object :
            BaseDataBindingAdapter.ItemClickListener<RecyclerItemUpgradeDeviceBinding, RomCheckEntity> {
            override fun onItemLongClick(
                binding: RecyclerItemUpgradeDeviceBinding,
                position: Int,
                entity: RomCheckEntity
            ) {
                super.onItemLongClick(binding, position, entity)
            }

            override fun onItemClick(
                binding: RecyclerItemUpgradeDeviceBinding,
                position: Int, item: RomCheckEntity
            ) {
                // Rows without a device id do nothing when tapped.
                if (TextUtils.isEmpty(item.deviceId)) {
                    return
                }
                // A device missing from the cache comes back null and is not treated as offline,
                // so it goes on to the upgrade screen. Only a cached device whose onlineType is
                // OFFLINE is stopped with a toast.
                val device = DeviceCache.getInstance().getDevice(item.deviceId)
                if (device != null && device.onlineType == OnlineType.OFFLINE){
                    ToastHelper.showShortRes(this@AppDeviceUpgradeListActivity,R.string.first_offline_tip)
                    return
                }
                AppFirmwareUpgradeActivity.startActivity(this@AppDeviceUpgradeListActivity, item)
            }

        })

        setNeedUpdateWidthView(binding.refreshLayout)
    }

    /**
     * This uses the same empty-or-list switch as onFirmwareVersions, but here it does not depend
     * on deviceIds.
     */
    override fun onUpgradeFinished() {
        cancelLoading()
        if (upgradableDevices.isEmpty()) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            deviceAdapter.replaceItems(upgradableDevices)
        }
        binding.refreshLayout.finishRefresh()
    }

    override fun loadDevices() {
        // A pull-to-refresh already shows its header animation, so the extra loading indicator
        // appears only for other loads. After onResume, isRefreshing is false and loading() runs;
        // after a swipe, it is true and loading() is skipped.
        if (!binding.refreshLayout.isRefreshing) {
            loading()
        }
        super.loadDevices()
    }
}
