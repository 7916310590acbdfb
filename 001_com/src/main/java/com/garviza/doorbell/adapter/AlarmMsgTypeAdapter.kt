/*
 * Shows push-message types as selectable tags. The item at position 0 acts as the "all" entry and
 * shows as selected exactly when nothing else is chosen. Clicks change selectedResources and then
 * notify with the "update pushMsgType" payload, so the payload overload only refreshes each row's
 * selected state. selectByTypes restores a selection, getSelectedTypes reads it back as
 * PushMsgType values, and each click reports the clicked type to onItemClickListener.
 */
package com.garviza.doorbell.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.bean.msg.PushMsgTypeResource
import com.garviza.common.databinding.LiAlertMsgTagBinding
import com.garviza.libIPCdouble.R
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.LanguageUtil

class AlarmMsgTypeAdapter(
    val singleSelect: Boolean,
    msgTypeItemFactory: MsgTypeItemFactory
) :
    RecyclerView.Adapter<AlarmMsgTypeAdapter.ViewHolder>() {
    /**
     * Generated once at construction; its order fixes the positions, and index 0 is treated as the
     * "all" entry.
     */
    private val allTypes = msgTypeItemFactory.generate()
    /**
     * Empty means "all", so position 0 shows as selected; items are matched by equals through
     * contains and remove.
     */
    private val selectedResources = mutableListOf<PushMsgTypeResource>()

    var onItemClickListener: OnItemClickListener? = null


    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = allTypes[position]
        holder.itemView.tag = item
        holder.binding.name.setText(item.title)
        // A filterIcon of 0 means no icon; the drawable is also cleared so a recycled view does
        // not keep an earlier icon.
        if (item.filterIcon != 0) {
            holder.binding.icon.setImageResource(item.filterIcon)
            holder.binding.icon.visibility = View.VISIBLE
        } else {
            holder.binding.icon.visibility = View.GONE
            holder.binding.icon.setImageDrawable(null)
        }

        holder.itemView.isSelected = if (position == 0) {
            selectedResources.isEmpty()
        } else {
            selectedResources.contains(item)
        }
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time; tapping the first item drops every
            // selection and refreshes the selected state of all rows.
            if (position == 0) {
                selectedResources.clear()
                notifyItemRangeChanged(0, itemCount, "update pushMsgType")
            } else if (singleSelect) {
                selectedResources.clear()
                notifyDataSetChanged()
                toggleSelection(selectedResources, item, holder.bindingAdapterPosition)
            } else {
                // In multi-select mode any entry of type ALL is dropped first, then the clicked
                // item is added or removed.
                selectedResources.removeIf { res -> res.type == PushMsgType.ALL }
                toggleSelection(selectedResources, item, holder.bindingAdapterPosition)

            }

            onItemClickListener?.onTypeSelected(item.type)
        }
    }

    // 刷新选择状态
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        // No payload means a full bind; with a payload only the selected state is recomputed, and
        // the click listener from the last full bind stays.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.itemView.isSelected = if (position == 0) {
                selectedResources.isEmpty()
            } else {
                val item = allTypes[position]
                selectedResources.contains(item)
            }
        }
    }

    private fun toggleSelection(
        selectedResources: MutableList<PushMsgTypeResource>,
        item: PushMsgTypeResource,
        bindingAdapterPosition: Int
    ) {
        if (selectedResources.contains(item)) {
            selectedResources.remove(item)
        } else {
            selectedResources.add(item)
        }

        // Refreshes the clicked row and row 0, whose state depends on whether the selection just
        // became empty.
        notifyItemChanged(bindingAdapterPosition, "update pushMsgType")
        notifyItemChanged(0, "update pushMsgType")
    }

    override fun getItemCount(): Int {
        return allTypes.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<LiAlertMsgTagBinding>(
            LayoutInflater.from(parent.context), R.layout.li_alert_msg_tag, parent, false
        )
        // Only for the exact string "EN-US" is the tag width switched to wrap content; other
        // languages keep the layout's width.
        if ("EN-US" == LanguageUtil.getSystemLanguage(parent.context)) {
            binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: LiAlertMsgTagBinding) : RecyclerView.ViewHolder(binding.root)
    fun getSelectedTypes() = selectedResources.map { type -> type.type }

    interface OnItemClickListener {
        fun onTypeSelected(type: PushMsgType)
    }

    fun selectByTypes(types: List<PushMsgType>) {
        selectedResources.clear()
        // Keeps allTypes order and ignores types with no matching item, e.g. a list whose types
        // match no item leaves the selection empty, so row 0 shows selected.
        selectedResources.addAll(allTypes.filter { msgTypeResource ->
            msgTypeResource.type in types
        })
        notifyItemRangeChanged(0, itemCount, "update pushMsgType")
    }

    interface MsgTypeItemFactory {
        fun generate(): List<PushMsgTypeResource>
    }
}
