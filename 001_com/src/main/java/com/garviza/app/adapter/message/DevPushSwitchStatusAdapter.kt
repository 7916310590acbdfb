package com.garviza.app.adapter.message

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecycleViewDevPushSwitchBinding
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.video.sharedevice.util.ShareUtil

/**
 * Devices with their alarm push state: 1 on, 0 off, -1 a device shared to this account, whose
 * state is not set here.
 */
class DevPushSwitchStatusAdapter(val context: Context) :
    RecyclerView.Adapter<DevPushSwitchStatusAdapter.ViewHolder>() {

    private val items = ArrayList<Pair<Int, Device>>()
    private var itemClickListener: ((Device) -> Unit)? = null

    class ViewHolder(val binding: RecycleViewDevPushSwitchBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Pair<Int, Device>>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Device) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RecycleViewDevPushSwitchBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (state, device) = items[position]
        val binding = holder.binding
        binding.deviceName.text = device.alias
        if (device.productTypes.isNotEmpty()) {
            binding.productIcon.setImageDrawable(ShareUtil.getProductIconByType(device.productTypes[0], context))
        } else {
            binding.productIcon.setImageDrawable(null)
        }
        if (state == -1) {
            binding.pushStatusGroup.visibility = View.GONE
            binding.deviceShareDes.visibility = View.VISIBLE
            binding.deviceShareDes.text = context.getString(R.string.share_from, device.ownerAlias)
            binding.rootLayout.setOnClickListener(null)
        } else {
            binding.pushStatusGroup.visibility = View.VISIBLE
            binding.deviceShareDes.visibility = View.GONE
            binding.switchStatus.setText(if (state == 1) R.string.on else R.string.off)
            binding.rootLayout.setOnClickListener { itemClickListener?.invoke(device) }
        }
        binding.dividerLine.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = items.size
}
