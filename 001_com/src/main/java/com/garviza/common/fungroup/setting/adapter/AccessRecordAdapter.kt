/*
 * Shows a device's access history as a RecyclerView of date-header rows and record rows, both
 * built from one item layout by switching which part is visible. setRecords replaces the whole
 * list, and each record row is styled from its neighbours' rvType so that a run of records between
 * headers looks like one card with a top, middle and bottom, or a single row. getOperationTextRes
 * turns each row's operation type into a string resource, choosing the doorbell wording for
 * DEVICE_USE according to the device's productCode in DeviceCache. Binding the last position hands
 * that row's time to lastItemCallback.
 */
package com.garviza.common.fungroup.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.garviza.common.R
import com.garviza.common.bean.AccessRecord
import com.garviza.common.databinding.RecycleViewAccessRecordItemBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.DeviceHelper

class AccessRecordAdapter(val context: Context, val deviceId: String) : RecyclerView.Adapter<AccessRecordAdapter.AccessRecordViewHolder>() {

    class AccessRecordViewHolder(val binding: RecycleViewAccessRecordItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter's only data; setRecords is its only writer.
     */
    private val records: MutableList<AccessRecord> = mutableListOf()
    /**
     * Fires each time the last position is bound, so a rebind of that row calls it again with the
     * same time.
     */
    var lastItemCallback: ((callbackTime: Long) -> Unit)? = null
    val logTag = "AccessRecordAdapter"

    /**
     * The device is looked up on every call. The when has no else, so a new enum value needs its
     * own branch here.
     */
    fun getOperationTextRes(type: AROperetionType): Int {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        return when (type) {
            AROperetionType.DEVICE_USE -> {
                if (DeviceHelper.isDoorBellSuppNative(device.productCode)) {
                    R.string.access_device_doorbell
                } else {
                    R.string.access_device
                }
            }
            AROperetionType.DEVICE_OPEN -> R.string.operation_type_device_open
            AROperetionType.DEVICE_CLOSE -> R.string.operation_type_device_close
            AROperetionType.DEVICE_RESET -> R.string.operation_type_device_reset
            AROperetionType.LIVE -> R.string.operation_type_live
            AROperetionType.PTZ -> R.string.operation_type_ptz
            AROperetionType.TALK -> R.string.operation_type_talk
            AROperetionType.RECORD -> R.string.operation_type_record
            AROperetionType.ACCEPT_CALL -> R.string.operation_type_accept_call
            AROperetionType.REJECT_CALL -> R.string.operation_type_reject_call
            AROperetionType.START_FUN_SHOT -> R.string.operation_type_start_fun_shot
            AROperetionType.END_FUN_SHOT -> R.string.operation_type_end_fun_shot
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessRecordViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding: RecycleViewAccessRecordItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.recycle_view_access_record_item, parent, false)
        return AccessRecordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccessRecordViewHolder, position: Int) {
        val record = records[position]
        // rvType 1 is a record row, 0 a date header
        if (record.rvType == 1) {
            holder.binding.apply {
                // The multiplication by 1000 turns record.time into the millisecond value passed
                // to formatTime. The default background is set first because a recycled holder
                // keeps the previous row's styling.
                tvAccessTime.text = DateDiffUtil.formatTime(record.time * 1000, "HH:mm:ss")
                tvVisitor.text = record.userName
                rootLayout.setBackgroundResource(R.drawable.bg_item_rectangle_default)

                var isBottom = false
                // A row closes its card when it is the last item or the next item is a header; the
                // end check comes first so records[position + 1] is never read past the end.
                if ((position == itemCount - 1) || records[position + 1].rvType == 0) {
                    rootLayout.setBackgroundResource(R.drawable.bg_item_rectangle_bottom)
                    rootLayout.setPadding(0, 0, 0, ScreenUtil.dpToPxInt(4))
                    itemLine.visibility = View.GONE
                    isBottom = true
                } else {
                    itemLine.visibility = View.VISIBLE
                    rootLayout.setPadding(0, 0, 0, 0)
                }

                // With [header, A, B, header, C], A gets the top shape, B the bottom shape, and C
                // the single shape because it follows a header and is last. The previous item is
                // read without a range check, so the list is expected to start with a header.
                if (records[position - 1].rvType == 0) {
                    if(isBottom) {
                        rootLayout.setBackgroundResource(R.drawable.bg_item_rectangle_single)
                        rootLayout.setPadding(0, 0, 0, 0)
                    } else {
                        rootLayout.setPadding(0, ScreenUtil.dpToPxInt(4), 0, 0)
                        rootLayout.setBackgroundResource(R.drawable.bg_item_rectangle_top)
                    }
                }

                tvVisitorPhoneName.text = "${record.terminalDeviceName}"
                tvTitleDate.visibility = View.GONE
                clAccessRecordItems.visibility = View.VISIBLE
            }
        } else {
            holder.binding.apply {
                clAccessRecordItems.visibility = View.GONE
                tvTitleDate.text = DateDiffUtil.getDisplayDate(record.time * 1000, context)
                tvTitleDate.visibility = View.VISIBLE
                // Header rows hide the record card and drop any card background left by recycling.
                rootLayout.setBackgroundResource(R.color.transparent)
            }
        }

        if (position == records.size - 1) {
            lastItemCallback?.let {
                it.invoke(record.time)
            }
        }

        // The tag text is set for header rows too, from their own operationType.
        holder.binding.tvTag.setText(getOperationTextRes(AROperetionType.fromValue(record.operationType)))
    }

    override fun getItemCount(): Int {
        return records.size
    }

    fun setRecords(newRecords: List<AccessRecord>) {
        Log.i(logTag, "setData records size = ${newRecords.size}")
        records.clear()
        records.addAll(newRecords)
        // Every row is rebound because each row's shape depends on its neighbours.
        notifyDataSetChanged()
    }

}
