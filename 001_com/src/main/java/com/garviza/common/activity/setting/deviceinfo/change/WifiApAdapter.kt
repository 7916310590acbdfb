/*
 * Displays Wi-Fi access points in a RecyclerView, one row per ApWifiInfo, with the network name
 * and an encrypted or open icon. updateData replaces the whole backing list and redraws all rows.
 * onBindViewHolder reads each row by position from that list and passes a tap on the row to the
 * listener given to the constructor.
 */
package com.garviza.common.activity.setting.deviceinfo.change

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.garviza.common.R
import com.garviza.common.databinding.RecyclerviewItemWifiBinding
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.constant.WifiEncodeType

class WifiApAdapter(val itemClickListener: OnItemClickListener) : RecyclerView.Adapter<WifiApAdapter.ViewHolder>() {
    private val logTag = "WifiApAdapter"
    /**
     * Owned by the adapter and changed only by updateData, so getItemCount and onBindViewHolder
     * read the same contents.
     */
    private val wifiInfos: MutableList<ApWifiInfo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.recyclerview_item_wifi, parent, false
        ) as RecyclerviewItemWifiBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The divider is hidden on the first row only, so it appears between rows: position 0 gets
        // GONE, and positions 1 and up get VISIBLE.
        val divider: Int = if (position == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.binding.divider.visibility = divider
        val wifi = wifiInfos[position]
        holder.binding.wifiName = wifi.essid
        // Only INVALID and NONE get the open-network icon; a null type or any other value gets the
        // encrypted icon.
        if (wifi.enc_type == null || !(wifi.enc_type == WifiEncodeType.INVALID || wifi.enc_type == WifiEncodeType.NONE)) {
            holder.binding.signalIcon.setImageResource(R.drawable.ic_wifi_net_encrypt)
        } else {
            holder.binding.signalIcon.setImageResource(R.drawable.ic_wifi_net)
        }
        holder.binding.root.setOnClickListener { itemClickListener.onItemClick(wifi, position) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<ApWifiInfo>) {
        // Clearing first makes this a replace rather than an append; the caller's list object is
        // not kept.
        wifiInfos.clear()
        Log.i(logTag, "updateData list=" + list.size)
        wifiInfos.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return wifiInfos.size
    }

    inner class ViewHolder(val binding: RecyclerviewItemWifiBinding) : RecyclerView.ViewHolder(binding.root)


    interface OnItemClickListener {
        fun onItemClick(wifi: ApWifiInfo, position: Int)
    }


}
