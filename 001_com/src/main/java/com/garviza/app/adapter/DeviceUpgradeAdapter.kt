/*
 * Shows a firmware upgrade list that mixes section headers and device rows built from
 * RomCheckEntity items. Device rows read the alias and photo from DeviceCache by deviceId. They
 * show the current firmware version, plus the new one when it is known. Only device rows forward
 * taps to itemClickListener. Because item views are reused, each branch sets the visibility of
 * both itemLayout and listTitle.
 */
package com.garviza.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemUpgradeDeviceBinding
import com.velravik.video.sharedevice.util.ShareUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.romupgrade.RomCheckEntity

class DeviceUpgradeAdapter(val context: Context) :
    BaseDataBindingAdapter<RecyclerItemUpgradeDeviceBinding, RomCheckEntity>(
        context, R.layout.recycler_item_upgrade_device) {


    override fun bindItem(
        binding: RecyclerItemUpgradeDeviceBinding,
        itemData: RomCheckEntity,
        holder: BaseViewHolder,
        position: Int
    ) {
        // An entry with an empty deviceId is a section header. The device layout is hidden,
        // wifiRomChangeLog is shown as the title, and any click listener is cleared.
        if (TextUtils.isEmpty(itemData.deviceId)) {
            // Clearing the listener stops a reused view from carrying a device row's click handler
            // into a header.
            binding.root.setOnClickListener(null)
            binding.itemLayout.visibility = View.GONE
            binding.listTitle.visibility = View.VISIBLE
            binding.listTitle.text = itemData.wifiRomChangeLog
        } else {
            // Expects the cache to hold every non-header deviceId.
            val device: Device = DeviceCache.getInstance().getDevice(itemData.deviceId)

            loadDeviceLogo(device, binding.deviceIcon)
            binding.deviceName.text = device.alias
            binding.setChecked(true)
            binding.itemLayout.visibility = View.VISIBLE
            binding.listTitle.visibility = View.GONE

            // An empty deviceRomNewVer gives text_firmware_ver_tips2 with only the current
            // version. Otherwise text_firmware_ver_tips receives the current version, then the new
            // one.
            if (TextUtils.isEmpty(itemData.deviceRomNewVer)) {
                binding.devVersion.text = context.getString(
                    R.string.text_firmware_ver_tips2, itemData.deviceRomCurVer)
            } else {
                binding.devVersion.text = context.getString(
                    R.string.text_firmware_ver_tips,
                    itemData.deviceRomCurVer, itemData.deviceRomNewVer)
            }

            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(binding, position, itemData)
            }
        }

    }

    private fun loadDeviceLogo(device: Device, view: ImageView) {
        // productTypes[0] picks the fallback icon, which serves as both the placeholder and the
        // error image.
        val defaultIcon = ShareUtil.getProductIconByType(device.productTypes[0], context)
        Glide.with(this.context).load(device.photoUrl)
            .apply(RequestOptions().error(defaultIcon).placeholder(defaultIcon))
            .into(view)
    }
}
