/*
 * Lists the devices the user has shared out. Each row shows the cached device photo, the device
 * name and how many users it is shared with. Taps go to itemClickListener with the
 * SharedDeviceAndUserInfo.
 */
package com.garviza.app.adapter

import android.content.Context
import android.widget.ImageView
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.deviceinfo.SharedDeviceAndUserInfo

class DeviceShareAdapter(val context: Context) :
    BaseDataBindingAdapter<RecyclerItemDeviceShareBinding, SharedDeviceAndUserInfo>(
        context,
        R.layout.recycler_item_device_share
    ) {

    fun appendDevices(deviceSharedUserInfos: List<SharedDeviceAndUserInfo>) {
        // Adds the entries to the end of data and sends no change notification itself.
        data.addAll(deviceSharedUserInfos)
    }


    override fun bindItem(
        binding: RecyclerItemDeviceShareBinding,
        itemData: SharedDeviceAndUserInfo,
        holder: BaseViewHolder,
        position: Int
    ) {
        loadDeviceLogo(itemData, binding.deviceLogo)
        val persons = itemData.shared_users?.size

        binding.deviceAlias.text = itemData.device_like_name
        // A null or empty shared_users list shows shared_no_persons. With three users,
        // shared_persons is formatted with 3.
        binding.deviceShareNum.text = if (persons == null || persons == 0) {
            context.getString(R.string.shared_no_persons)
        } else {
            context.getString(R.string.shared_persons, persons)
        }

        // As in the other device rows, only the last position gets false.
        binding.setCheckable(position < itemCount - 1)
        binding.setShareable(true)
        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, itemData)
        }
    }

    private fun loadDeviceLogo(info: SharedDeviceAndUserInfo, view: ImageView) {
        val device = DeviceCache.getInstance().getDevice(info.device_id)
        // A device missing from DeviceCache gets the unknown-device icon directly. Otherwise that
        // icon is the placeholder and also the image shown if photoUrl fails.
        if (device != null) {
            Glide.with(context)
                .load(device.photoUrl)
                .apply(RequestOptions().error(R.mipmap.ic_home_device_unknow).placeholder(R.mipmap.ic_home_device_unknow))
                .into(view)
        } else {
            Glide.with(context).load(R.mipmap.ic_home_device_unknow).into(view)
        }
    }
}
