/*
 * Shows a list of activity messages in a RecyclerView. Each row gets a date header only when its
 * date differs from the row above, plus the content and time. Messages sit in a private list that
 * updateMessages fills, either replacing or appending, and every change redraws the whole list.
 * Tapping a row passes the message's title and activity URL to activityClickListener.
 */
package com.garviza.app.adapter.message

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garviza.appalcidae.databinding.RecycleviewActivityMessageBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgListResponse

class ActivityMessageAdapter(val context: Context) : BaseMsgAdapter() {
    private val messages = mutableListOf<GetActivityMsgListResponse.Message>()
    var activityClickListener: OnActivityClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun clearItems() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the createTime of the last message held, or the current clock time when the list is
     * empty.
     */
    override fun getLastItemTime() =
        if (messages.isEmpty()) System.currentTimeMillis() else messages[messages.size - 1].createTime

    @SuppressLint("NotifyDataSetChanged")
    fun updateMessages(newMessages: List<GetActivityMsgListResponse.Message>, dataClear: Boolean) {
        if (dataClear) {
            messages.clear()
        }
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseMsgAdapter.ActivityMessageViewHolder) {
            // The binding is inflated without a parent, so full-width, wrap-height params are
            // given to each row here.
            holder.binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val msg = messages[position]
            // Index 0 is used as the date part and index 1 as the time part. With fewer than two
            // parts the method logs and returns before setting any text.
            val dateTimePair = DateDiffUtil.splitDateTime(msg.createTime)
            Log.i(logTag, "onBindViewHolder $dateTimePair")
            if (dateTimePair.size < 2) {
                Log.e(logTag, "onBindViewHolder 数据异常")
                return
            }
            // The date header is shown only on the first item of each day
            if (position == 0) {
                // Slashes in the date become hyphens, so a/b/c is shown as a-b-c.
                holder.binding.dataText.text = dateTimePair[0]?.replace("/", "-")
                holder.binding.dataText.visibility = View.VISIBLE
            } else {
                // The header's visibility depends on the previous message's date, so it only works
                // when same-day messages are next to each other in the list.
                val lastDateTimePair = DateDiffUtil.splitDateTime(messages[position - 1].createTime)
                if (dateTimePair[0] != lastDateTimePair[0]) {
                    holder.binding.dataText.visibility = View.VISIBLE
                    holder.binding.dataText.text = dateTimePair[0]?.replace("/", "-")
                } else {
                    holder.binding.dataText.visibility = View.GONE
                }
            }
            holder.binding.msgContent.text = msg.content
            holder.binding.msgTime.text = dateTimePair[1]
            // The listener is read when the click happens, so a listener set after binding still
            // receives it.
            holder.binding.root.setOnClickListener {
                activityClickListener?.onActivityClicked(msg.title, msg.activityUrl)
            }
        }
    }

    interface OnActivityClickListener {
        fun onActivityClicked(title: String?, url: String?)
    }

    /**
     * A viewType equal to getViewType() inflates the row. Any other value is first passed to
     * reportUnknownViewType, and the same kind of holder is still built, so a holder is always
     * returned.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            getViewType() -> {
                val binding = RecycleviewActivityMessageBinding.inflate(LayoutInflater.from(context))
                return BaseMsgAdapter.ActivityMessageViewHolder(binding)
            }
        }
        reportUnknownViewType()
        return BaseMsgAdapter.ActivityMessageViewHolder(RecycleviewActivityMessageBinding.inflate(LayoutInflater.from(context)))
    }

    override fun getItemCount() = messages.size
    override fun getItemViewType(position: Int) = getViewType()
    val logTag = "ActivityMessageAdapter"

}
