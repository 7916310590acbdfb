/*
 * Shows the cloud service state of the user's own video devices and lets a tapped device open its
 * cloud service page. onCreate takes a one-time snapshot of matching devices from the device cache
 * and wires pull-to-refresh and item clicks to the presenter. onResume picks between the empty
 * layout and the list, and asks the presenter for data behind a loading indicator. The activity
 * also implements the DeviceListView callbacks: onCvrInfoLoaded fills the adapter, onDeviceRemoved
 * shows an error, onRefresh stops the indicators, and onDeviceUpdated caches a payment URL and
 * opens the cloud page.
 */
package com.garviza.app.ui.settings.cloud

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.CloudStateAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.beans.CVRsInfoDeviceId
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityCloudStateListBinding
import com.garviza.appalcidae.databinding.PopupCloudManagerBinding
import com.garviza.appalcidae.databinding.RecyclerItemCloudStateBinding
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.view.HmRefreshHeader
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CloudStatePresenter
import com.lanlevio.adapter.lemon.DeviceListContract
import com.lanlevio.adapter.lemon.PayWebServerCache
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.DeviceHelper

class AppCloudStateListActivity : BaseAppActivity(), DeviceListContract.DeviceListView {
    lateinit var binding: AppActivityCloudStateListBinding
    lateinit var cloudAdapter: CloudStateAdapter
    lateinit var cloudStatePresenter: DeviceListContract.DeviceListCallback
    /**
     * Set once in onCreate and never recomputed, so refresh, resume and item clicks all use the
     * same snapshot.
     */
    var devices: List<Device>? = null
    /**
     * Created on the first menu tap and reused afterwards, so its listeners are attached only
     * once.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Keeps only devices that pass both DeviceHelper checks, in cache order. If none match, it
     * returns an empty list, which onResume treats as the empty state.
     */
    private fun getVideoDevices(): List<Device> {
        val allDevices = DeviceCache.getInstance().allDevices
        val videoDevices = arrayListOf<Device>()
        allDevices.forEach {
            if (DeviceHelper.isMyDevice(it) && DeviceHelper.isVideoDevice(it)) {
                videoDevices.add(it)
            }
        }
        return videoDevices
    }

    /**
     * Returns one id per device in the same order; duplicates are kept.
     */
    private fun getDeviceIds(devices: List<Device>): List<String> {
        val ids = arrayListOf<String>()
        devices.forEach {
            ids.add(it.deviceId)
        }
        return ids
    }

    /**
     * The popup is built only on the first call. Every call shows it below the title bar's left
     * icon and dims the activity window to 0.6 alpha; the dismiss listener restores alpha 1.
     */
    private fun showPopupWindow() {
        if (popupWindow == null) {
            val bindingMore = DataBindingUtil.inflate<PopupCloudManagerBinding>(LayoutInflater.from(this), R.layout.popup_cloud_manager, null, false)
            popupWindow = PopupWindow(bindingMore.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            popupWindow?.isFocusable = true                           //设置PopupWindow可获得焦点
            popupWindow?.isOutsideTouchable = true                    //设置PopupWindow可触摸
            // A transparent background lets outside touches dismiss a focusable popup on platform
            // versions that need a background for this.
            popupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
            // Both entries only close the popup, and closing it runs the brightness restore below.
            bindingMore.tvSubscribeManager.setOnClickListener {
                popupWindow?.dismiss()
            }
            bindingMore.tvOrderManager.setOnClickListener {
                popupWindow?.dismiss()
            }
            // Restore the window brightness dimmed while the popup is shown
            popupWindow?.setOnDismissListener {
                val lp = window.attributes
                lp.alpha = 1f
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = lp
            }
        }
        popupWindow?.showAsDropDown(binding.titleBar.leftIconView, 0, 0)
        // Dimming runs on every show, not just the first one, because each dismiss undoes it.
        val lp = window.attributes
        lp.alpha = 0.6f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<AppActivityCloudStateListBinding>(this, R.layout.app_activity_cloud_state_list)
        setNeedUpdateWidthView(binding.mainBody)
        cloudAdapter = CloudStateAdapter(this)
        cloudStatePresenter = CloudStatePresenter(this)
        devices = getVideoDevices()
        binding.smartRefreshLayout.setRefreshHeader(HmRefreshHeader(this))
        binding.titleBar.rightText = getString(R.string.main_menu_subscribe)
        binding.titleBar.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.titleBar.leftIconVisible = false
        binding.titleBar.leftIconView.setImageResource(R.mipmap.ic_cloud_more)
        binding.titleBar.leftIconView.setOnClickListener {
            showPopupWindow()
        }
        binding.recycler.adapter = cloudAdapter
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Pull-to-refresh reloads with true as the second argument, while onResume passes false
        // and shows the loading dialog first.
        binding.smartRefreshLayout.setOnRefreshListener {
            devices?.also {
                cloudStatePresenter.onDevicesLoaded(it, true)
            }
        }
        cloudAdapter.setOnCustomItemClickListener(object : BaseDataBindingAdapter.ItemClickListener<RecyclerItemCloudStateBinding, CVRsInfoDeviceId> {
            override fun onItemClick(binding: RecyclerItemCloudStateBinding, position: Int, itemData: CVRsInfoDeviceId) {
                // Maps the tapped position to the device at the same index in devices, so adapter
                // rows must stay in devices order.
                cloudStatePresenter.onDeviceChanged(devices!![position])
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Every resume triggers a reload. A null or empty list shows the empty layout, hides the
        // list and skips the presenter.
        devices.also {
            if (!it.isNullOrEmpty()) {
                binding.emptyLayout.visibility = View.GONE
                binding.smartRefreshLayout.visibility = View.VISIBLE
                loading()
                cloudStatePresenter.onDevicesLoaded(it, false)
            } else {
                binding.emptyLayout.visibility = View.VISIBLE
                binding.smartRefreshLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Success path: hides the empty view, ends the refresh animation after a 1000 ms delay,
     * replaces all adapter items and dismisses loading.
     */
    override fun onCvrInfoLoaded(infos: List<CVRsInfoDeviceId>) {
        binding.emptyLayout.visibility = View.GONE
        binding.smartRefreshLayout.finishRefresh(1000)
        cloudAdapter.replaceItems(infos)
        cancelLoading()
    }

    /**
     * Error path: stops both indicators and shows the empty layout, using the fallback network
     * string when errorMsg is null or empty.
     */
    override fun onDeviceRemoved(errorMsg: String) {
        Log.e(TAG, "onLoadCloudStateFailed $errorMsg")
        cancelLoading()
        binding.smartRefreshLayout.finishRefresh(1000)
        binding.emptyLayout.visibility = View.VISIBLE
        if (TextUtils.isEmpty(errorMsg)) {
            binding.emptyText.text = getString(R.string.network_error0)
        } else {
            binding.emptyText.text = errorMsg
        }
    }

    /**
     * Only stops the indicators; the list contents are left as they are.
     */
    override fun onRefresh() {
        cancelLoading()
        binding.smartRefreshLayout.finishRefresh(1000)
    }

    /**
     * A non-empty URL is cached under the device id before the jump. An empty URL leaves the cache
     * unchanged, and the jump still happens.
     */
    override fun onDeviceUpdated(url: String, itemData: Device) {
        val deviceId = itemData.deviceId
        if (url.isNotEmpty()) PayWebServerCache.getInstance().setUrl(deviceId, url)
        CloudServiceUtil.jumpToCloudServiceSimple(this, this, deviceId)
    }
}
