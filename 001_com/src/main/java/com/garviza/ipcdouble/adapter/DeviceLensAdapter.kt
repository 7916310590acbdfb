/*
 * Shows a list of text labels, one per string resource id in channelLabelIds, and tracks at most
 * one selected row. onCreateViewHolder builds each row as a padded TextView with a label
 * background, and onBindViewHolder sets its text and marks it selected when its position equals
 * selectedPosition. A tap stores the tapped position and rebinds every row, so the previously
 * selected row loses its selected state. Callers set or read the selection through
 * setSelectedPosition and getSelectedPosition.
 */
package com.garviza.ipcdouble.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.lanlevio.adapter.lemon.ScreenUtil

class DeviceLensAdapter(val context: Context) : RecyclerView.Adapter<DeviceLensAdapter.ViewHolder>() {

    private val logTag: String = "DeviceLensAdapter"

    var channelLabelIds : List<Int> = listOf(
        R.string.select_channel_all,
        R.string.select_channel_1,
        R.string.select_channel_2
    )
    /**
     * Starts at -1, which matches no position, so no row is selected until a tap or
     * setSelectedPosition.
     */
    private var selectedPosition = -1

    inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val labelId = channelLabelIds[position]
        holder.textView.setText(labelId)
        holder.textView.isSelected = selectedPosition == position

        holder.textView.setOnClickListener {
            // Reads the holder's position at tap time instead of the bound position, which can be
            // stale after items move. An unbound holder yields -1, which clears the selection.
            selectedPosition = holder.bindingAdapterPosition
            Log.i(logTag, "len onclick, selectedLen=$selectedPosition")
            notifyDataSetChanged()
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceLensAdapter.ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is given in dp (left 9, top 6, right 8, bottom 6) and converted to pixels.
            setPadding(
                ScreenUtil.dpToPxContext(this@DeviceLensAdapter.context ,9F),
                ScreenUtil.dpToPxContext(this@DeviceLensAdapter.context ,6F),
                ScreenUtil.dpToPxContext(this@DeviceLensAdapter.context ,8F),
                ScreenUtil.dpToPxContext(this@DeviceLensAdapter.context ,6F)
            )
            setBackgroundResource(R.drawable.lable_bg)
            textSize = 12f
            setTextColor(ContextCompat.getColor(parent.context, R.color.hm_main_text_color_alpha90))
        }
        return ViewHolder(textView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun getItemCount(): Int {
        return channelLabelIds.size
    }
}
