/*
 * Lists PushMsg messages with an icon, type text and a formatted time, and has an optional
 * selection mode. The selection state lives on each PushMsg's isSelected flag rather than in the
 * adapter. setIsSelectView switches the mode, and leaving it clears every flag. Each tap on a
 * row's select icon reports the new selected count, and getSelectedMessages collects the flagged
 * messages. setMessages replaces or appends messages, and getLastStartTime returns the last
 * message's startTime, or 0 when empty.
 */
package com.garviza.app.adapter.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecycleViewDevMsgBinding
import com.garviza.appalcidae.databinding.RecycleViewFooterBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.PushMsgIconUtil
import com.velravik.sdk.platform.entity.v3.PushMsg

class DevMsgListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun clear() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes every element equal to one in msgList. The method itself makes no notify call, so
     * the view is not redrawn here.
     */
    fun removeMessages(msgList: List<PushMsg>) {
        this.messages.removeAll(msgList)
    }

    class DevMsgViewHolder(val binding: RecycleViewDevMsgBinding) : RecyclerView.ViewHolder(binding.root)
    class FooterViewHolder(val binding: RecycleViewFooterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Nothing in this class assigns this after 0, so getItemViewType always returns 0 and every
     * row is a DevMsgViewHolder.
     */
    private var itemViewType: Int = 0

    var isSelectView = false
        /**
         * The setter is private and is reached through setIsSelectView. Turning the mode off
         * resets isSelected on all messages, so a selection is not kept after leaving the mode.
         */
        private set(value) {
            Log.i(logTag, "setIsShowSelectView isSelectView $value")
            field = value
            if (!value) {
                messages.forEach {
                    it.isSelected = false
                }
            }
            notifyDataSetChanged()
        }
    var selectionCountListener: ((count: Int) -> Unit)? = null
    var selectable = true
    var clickListener: OnMsgClickListener? = null
    val messages = mutableListOf<PushMsg>()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = messages[position]
        if (holder is DevMsgViewHolder) {
            Log.i(logTag, "onBindViewHolder msg = $msg")
            holder.binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.binding.msgIcon.setImageResource(PushMsgIconUtil.getIconRes(msg))
            holder.binding.msgType.text = PushMsgIconUtil.getDefaultMessageText(msg)
            // Messages from today use MM-dd HH:mm, and older ones add the year with yyyy-MM-dd
            // HH:mm.
            holder.binding.msgTime.text = if (DateDiffUtil.isToday(msg.createTime)) DateDiffUtil.formatTime(msg.createTime, "MM-dd HH:mm") else DateDiffUtil.formatTime(msg.createTime, "yyyy-MM-dd HH:mm")
            // A tap flips the message's flag and counts the selected messages across the whole
            // list. Only this row is redrawn, using the position captured at bind time.
            holder.binding.selectedIcon.setOnClickListener {
                Log.i(logTag, "onClick position = $position isSelected = ${!msg.isSelected}")
                msg.isSelected = !msg.isSelected
                selectionCountListener?.invoke(messages.filter { it.isSelected }.size)
                notifyItemChanged(position)
            }
            // In selection mode the row body is disabled, so only the select icon reacts to taps.
            // The icon image shows the message's flag.
            if (isSelectView) {
                holder.binding.rootLayout.isEnabled = false
                holder.binding.selectedIcon.isEnabled = true
                holder.binding.selectedIcon.visibility = View.VISIBLE
                if (msg.isSelected) {
                    holder.binding.selectedIcon.setImageResource(R.mipmap.select_item_icon)
                } else {
                    holder.binding.selectedIcon.setImageResource(R.mipmap.unselect_item_icon)
                }
            } else {
                holder.binding.rootLayout.isEnabled = true
                holder.binding.selectedIcon.visibility = View.GONE
                holder.binding.rootLayout.setOnClickListener {
                    clickListener?.onMsgClicked(msg)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecycleViewDevMsgBinding.inflate(LayoutInflater.from(parent.context))
        return DevMsgViewHolder(binding)
    }


    /**
     * Returns 0L when there are no messages.
     */
    fun getLastStartTime() = if (messages.isNotEmpty()) messages.last().startTime else 0L
    /**
     * With isAppend false the current messages are cleared first. The whole list is redrawn
     * afterwards.
     */
    fun setMessages(messages: List<PushMsg>, isAppend: Boolean) {
        if (!isAppend) {
            this.messages.clear()
        }
        this.messages.addAll(messages)
        notifyDataSetChanged()
    }

    fun setIsSelectView(isShow: Boolean) {
        isSelectView = isShow
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    /**
     * The returned list keeps the adapter's order and holds the same PushMsg objects.
     */
    fun getSelectedMessages(): List<PushMsg> {
        val selectedMessages = mutableListOf<PushMsg>()
        messages.forEach {
            if (it.isSelected) {
                selectedMessages.add(it)
            }
        }
        return selectedMessages
    }


    val logTag = "DevMsgListAdapter"

    interface OnMsgClickListener {
        fun onMsgClicked(msg: PushMsg)
    }
}
