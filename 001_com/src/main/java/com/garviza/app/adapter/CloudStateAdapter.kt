/*
 * Shows one row per cloud-recording entry. The device name and icon come from the device cache by
 * deviceId, and the status line and action button come from the entry's cloud detail state.
 * bindItem looks up the device and loads its photo or a product-type icon with Glide. It then
 * calls bindCloudState, which sets the button's visibility, colours and text for each state and,
 * for active services, builds a summary of recording type and expiry. Button clicks go to the
 * shared item click listener.
 */
package com.garviza.app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import com.garviza.app.beans.CVRsInfoDeviceId
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemCloudStateBinding
import com.bumptech.glide.Glide
import com.velravik.sdk.cloud.entity.CloudDetailState
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType
import com.velravik.sdk.platform.constant.device.ProductType
import com.velravik.sdk.platform.entity.device.Device
import java.text.SimpleDateFormat
import java.util.Date

class CloudStateAdapter(val context: Context) :
    BaseDataBindingAdapter<RecyclerItemCloudStateBinding, CVRsInfoDeviceId>(
        context,
        R.layout.recycler_item_cloud_state
    ) {

    fun formatDate(time: Long): String {
        // A 10-digit value is read as seconds and multiplied by 1000, and any other length is read
        // as milliseconds: 1700000000 becomes 1700000000000 ms, while a 13-digit value passes
        // unchanged.
        return SimpleDateFormat("yyyy.MM.dd").format(if (time.toString().length == 10) Date(time * 1000) else Date(time))
    }

    private fun loadDeviceIcon(device: Device, binding: RecyclerItemCloudStateBinding) {
        // The IPC icon is the default, and it is kept when the first product type is IPC, is null,
        // or matches none of the branches below.
        var productTypeIconId = R.mipmap.ic_device_ipc

        if (device.productTypes?.get(0) != ProductType.IPC) {
            if (device.productTypes?.get(0) == ProductType.VISUAL_GARAGE_DOOR) {
                productTypeIconId = R.mipmap.ic_device_garage
            } else if (device.productTypes?.get(0) == ProductType.DOORBELL) {
                productTypeIconId = R.mipmap.ic_device_bell
            } else if (device.productTypes?.get(0) == ProductType.SMART_CURTAIN) {
                productTypeIconId = R.mipmap.ic_device_curtain
            } else if (device.productTypes?.get(0) == ProductType.SMART_LIGHT) {
                productTypeIconId = R.mipmap.ic_device_light
            } else if (device.productTypes?.get(0) == ProductType.SMOKE_DETECTOR || device.productTypes?.get(
                    0
                ) == ProductType.BODY_SENSING || device.productTypes?.get(0) == ProductType.DOOR_MAGNET || device.productTypes?.get(
                    0
                ) == ProductType.HUMAN_BODY_SENSER
            ) {
                productTypeIconId = R.mipmap.ic_device_hone_sensors
            } else if (device.productTypes?.get(0) == ProductType.SMART_SOCKET) {
                productTypeIconId = R.mipmap.ic_device_socket
            } else if (device.productTypes?.get(0) == ProductType.HUB) {
                productTypeIconId = R.mipmap.ic_device_homen_hub
            }
        }

        // The type icon is shown both while the photo loads and when the photo URL fails to load.
        Glide.with(context)
            .load(device.photoUrl)
            .placeholder(productTypeIconId)
            .error(productTypeIconId)
            .into(binding.deviceIcon)

    }

    override fun bindItem(
        binding: RecyclerItemCloudStateBinding,
        itemData: CVRsInfoDeviceId,
        holder: BaseViewHolder,
        position: Int
    ) {
        // Without a cached device, the raw deviceId is shown in place of the name.
        val device = DeviceCache.getInstance().getDevice(itemData.deviceId)
        if (device != null) {
            binding.cloudState.text = device.alias
        } else {
            binding.cloudState.text = itemData.deviceId
        }

        if (device != null) {
            loadDeviceIcon(device, binding)
        } else {
            // Clearing cancels any load left over from a recycled row, so no earlier device's
            // image stays in the view.
            Glide.with(context).clear(binding.deviceIcon)
        }
        bindCloudState(itemData, binding)
        binding.rightButton.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, itemData)
        }

    }

    private fun bindCloudState(
        id: CVRsInfoDeviceId,
        binding: RecyclerItemCloudStateBinding
    ) {
        // Each branch that shows the button sets its tint, text and text colour, so a recycled row
        // does not keep another state's styling; null is handled the same as not supported.
        val cloudDetailState = id.response.cloudDetailState

        when (cloudDetailState) {
            null, CloudDetailState.NOT_SUPPORT -> {
                binding.deviceName.text = context.getString(R.string.not_support)
                binding.rightButton.visibility = View.GONE
            }

            CloudDetailState.NOT_OPEN -> {
                binding.deviceName.text = context.getString(R.string.dev_not_yet_open_cloud)
                binding.rightButton.visibility = View.VISIBLE
                binding.rightButton.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.bg_btn_cloud_state_green))
                // Auto-pay users see the subscribe label, and all others see the activate label.
                binding.rightButton.text = context.getString(if (UserCache.getCache().isAutoPay) R.string.text_subscribe else R.string.text_activate)
                binding.rightButton.setTextColor(context.resources.getColor(R.color.text_btn_cloud_state_green))
            }

            CloudDetailState.NEAR_EXPIRE, CloudDetailState.OPENED_NORMAL -> {
                binding.rightButton.visibility = View.VISIBLE
                binding.rightButton.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.bg_btn_cloud_state_orange))
                binding.rightButton.text = context.getString(R.string.text_View)
                binding.rightButton.setTextColor(context.resources.getColor(R.color.text_btn_cloud_state_orange))
                val response = id.response
                val service = response.body?.service

                // Lifetime service takes priority over auto_pay, and auto_pay 1 or 2 shows the
                // monthly text. Otherwise the formatted expiry date is followed by the expired
                // text, or only that text appears when service is null.
                val serviceEndTips = when {
                    service?.never_expires == true -> {
                        context.getString(R.string.text_service_free_lifetime)
                    }
                    service?.auto_pay == 1 || service?.auto_pay == 2 -> {
                        context.getString(R.string.text_subscribe_monthly)
                    }
                    else -> {
                        "${service?.let { formatDate(it.expire_time) } ?: ""}${context.getString(R.string.text_expired)}"
                    }
                }

                // Passed to the tip string as a format argument; it is null when the body or
                // service is missing.
                val videoCoverDays = response.body?.service?.video_cover_days

                // Alert-only recording uses the intelligent-recording tip, and every other record
                // type uses the continuous tip.
                val videoTip: String = if (id.response.serviceRecordType == ServiceRecordType.ALERT_RECORD) {
                    context.getString(R.string.text_intelligent_recording_tip, videoCoverDays)
                } else {
                    context.getString(R.string.text_continuous_recording_tip, videoCoverDays)
                }

                // The result reads as the recording tip followed by the expiry text in
                // parentheses.
                val cloudStatus = String.format("%s(%s)", videoTip, serviceEndTips)
                binding.deviceName.text = cloudStatus
            }

            CloudDetailState.HAS_EXPIRED -> {
                // Expired entries show a renew button in the orange style.
                binding.deviceName.text = context.getString(R.string.has_expired)
                binding.rightButton.visibility = View.VISIBLE
                binding.rightButton.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.bg_btn_cloud_state_orange))
                binding.rightButton.text = context.getString(R.string.text_renew)
                binding.rightButton.setTextColor(context.resources.getColor(R.color.text_btn_cloud_state_orange))
            }
        }
    }
}
