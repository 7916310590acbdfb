/*
 * Shows a list of Device rows, each with a logo loaded through Glide and the alias as text. A
 * caller may register an OnItemBindListener to adjust each row after the adapter's own binding.
 * Taps and long presses go to itemClickListener with the row's position and device. removeDevice
 * drops a row by deviceId, and getDeviceIdAt reads the id at a position.
 */
package com.garviza.app.adapter

import android.content.Context
import android.widget.ImageView
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding
import com.velravik.video.sharedevice.util.ShareUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.platform.entity.device.Device

class DeviceManagerAdapter(val context: Context) :
    BaseDataBindingAdapter<RecyclerItemDeviceShareBinding, Device>(context, R.layout.recycler_item_device_share) {

    private var onItemBindHelper: OnItemBindListener? = null

    fun setOnItemBindHelper(onItemBindHelper: OnItemBindListener) {
        this.onItemBindHelper = onItemBindHelper
    }

    /**
     * Does nothing when no row has this deviceId. After the removal, rows from index onward are
     * rebound, so the positions captured by their click listeners match their new places.
     */
    fun removeDevice(deviceId: String) {
        val remove = this.data.find { it.deviceId == deviceId } ?: return
        val index = data.indexOf(remove)
        data.removeAt(index)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, itemCount)
    }

    fun getDeviceIdAt(position: Int): String {
        return data[position].deviceId
    }


    override fun bindItem(
        binding: RecyclerItemDeviceShareBinding,
        itemData: Device,
        holder: BaseViewHolder,
        position: Int
    ) {
        loadDeviceLogo(itemData, binding.deviceLogo)
        binding.deviceAlias.text = itemData.alias
        // Runs after the logo and alias are set, so anything the listener writes to the binding
        // takes precedence.
        onItemBindHelper?.onItemBind(binding, itemData, position)


        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, itemData)
        }
        binding.root.setOnLongClickListener {
            itemClickListener?.onItemLongClick(binding, position, itemData)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
    }

    fun interface OnItemBindListener {
        fun onItemBind(binding: RecyclerItemDeviceShareBinding, item: Device, position: Int)
    }

    private fun loadDeviceLogo(device: Device, view: ImageView) {
        // productTypes[0] picks the fallback icon, so each device needs at least one product type.
        // That icon shows while photoUrl loads and stays if the load fails.
        val defaultIcon = ShareUtil.getProductIconByType(device.productTypes[0], context)
        Glide.with(this.context).load(device.photoUrl)
            .apply(RequestOptions().error(defaultIcon).placeholder(defaultIcon))
            .into(view)
    }
}
