/*
 * Shows the devices returned by ActiveTaskRegistry in a selectable list and lets the host
 * AppDeviceShareActivity drive edit mode, select-all and deletion. The binding is inflated in
 * onCreateView, and the adapter, presenter and device list are set up in onViewCreated, so the
 * public methods only work after that. Deleting selected devices goes to the presenter's
 * cancelShare, whose onDevicesDeleted callback removes the devices from DeviceCache and the
 * adapter, refreshes the empty view and posts an EventBus event. Selection count changes flow back
 * to the activity through the adapter's selectedCount LiveData.
 */
package com.garviza.app.ui.settings.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.app.adapter.DeviceReceiveAdapter
import com.garviza.app.base.BaseAppFragment
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentDeviceReceiveBinding
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.lanlevio.adapter.lemon.ActiveTaskRegistry
import com.lanlevio.adapter.lemon.ShareDeviceContract.ShareActionModel
import com.lanlevio.adapter.lemon.ShareDeviceContract.ShareUserView
import com.lanlevio.adapter.lemon.SharePresenter
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import org.greenrobot.eventbus.EventBus

class AppDeviceReceiveFragment : BaseAppFragment(), ShareUserView {

    lateinit var binding: AppFragmentDeviceReceiveBinding
    lateinit var adapterReceive: DeviceReceiveAdapter
    /**
     * Created with this fragment as its view, so the presenter's results come back through the
     * ShareUserView callbacks below.
     */
    lateinit var mPresenter: ShareActionModel
    lateinit var allMyDevices: List<Device>

    override fun onDeleteSuccess() {
        this.cancelLoading()
        ToastUtil.showShortRes(this.requireContext(), R.string.delete_fail)
    }

    /**
     * An empty list returns early, leaving the cache, the adapter and the loading indicator
     * unchanged.
     */
    override fun onDevicesDeleted(deviceIds: List<String>) {
        if (deviceIds.isEmpty()) {
            return
        }
        // Each id is removed from both the shared DeviceCache and the adapter, so both stay
        // consistent.
        deviceIds.forEach {
            DeviceCache.getInstance().removeDevice(it)
            adapterReceive.removeDevice(it)
        }
        updateEmptyView()
        this.cancelLoading()
        // Once the last device is gone, the host activity leaves edit mode.
        if (adapterReceive.itemCount == 0) {
            val activity = this.requireActivity()
            if (activity is AppDeviceShareActivity) {
                activity.setEditMode(false)
            }
        }
        // Broadcast the ids of the removed devices
        EventBus.getDefault()
            .post(
                EventBusInfo(
                    700001,
                    deviceIds
                )
            )
    }

    /**
     * Swaps between the hint and the list, and enables or disables the host's action depending on
     * whether any items remain.
     */
    fun updateEmptyView() {
        if (adapterReceive.itemCount == 0) {
            binding.rlShareHint.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
            val activity = this.requireActivity()
            if (activity is AppDeviceShareActivity) {
                activity.setActionEnabled(false)
            }
        } else {
            binding.rlShareHint.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            val activity = this.requireActivity()
            if (activity is AppDeviceShareActivity) {
                activity.setActionEnabled(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.app_fragment_device_receive,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterReceive = DeviceReceiveAdapter(this.requireContext())
        mPresenter = SharePresenter(this, this.requireContext())
        allMyDevices = ActiveTaskRegistry.getAllDevices()
        binding.recycler.apply {
            adapter = adapterReceive
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        adapterReceive.replaceItems(allMyDevices)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; with 3 of 3
        // items selected, the second argument is true.
        adapterReceive.selectedCount.observe(viewLifecycleOwner) {
            val activity = this@AppDeviceReceiveFragment.requireActivity()
            if (activity is AppDeviceShareActivity) {
                activity.updateSelection(it!!, it == this@AppDeviceReceiveFragment.adapterReceive.itemCount)
            }
        }
        updateEmptyView()
    }

    /**
     * Loading stays visible until onDevicesDeleted calls cancelLoading.
     */
    fun deleteSelected() {
        this.loading()
        mPresenter.cancelShare(adapterReceive.getSelectedDevices().map { it.deviceId })
    }

    /**
     * Selects or clears every item in the adapter.
     */
    fun setSelectionMode(selectAll: Boolean) {
        adapterReceive.selectAll(selectAll)
    }

    /**
     * Sets the adapter's editMode to the given flag.
     */
    fun setSelectAll(selectAll: Boolean) {
        adapterReceive.editMode = selectAll
    }
}
