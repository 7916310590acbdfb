/*
 * Backs a RecyclerView list of system messages that can end with an optional footer row.
 * setMessages appends to or replaces the list, clearItems empties it, and binding shows each
 * message's time, its date only when the date differs from the previous message's, and
 * agree/reject or cancel-share buttons chosen by the message flags. A button click edits the
 * message in place, calls shareHandleListener, and subscribes to the result, which either redraws
 * the row or only logs. handledStates is keyed by adapter position and is shared between the agree
 * click and its subscribe callbacks.
 */
package com.garviza.app.adapter.message

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.beans.message.model.SystemMessageV2
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecycleViewFooterBinding
import com.garviza.appalcidae.databinding.RecycleviewSysMessageBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DeviceShareApi

/**
 * Suppressed because setMessages and clearItems redraw the whole list with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class SysMessageAdapter(val context: Context): BaseMsgAdapter() {

    /**
     * Rows in display order, so adapter position i is messages[i]; when the footer is on, position
     * messages.size is the footer.
     */
    private val messages = ArrayList<SystemMessageV2>()
    private val TAG = "SysMessageAdapter"
    /**
     * Maps a position to true while an agree request is pending, so repeated taps in that window
     * return early; entries are keyed by position, not by message.
     */
    var handledStates =  HashMap<Int, Boolean>()
    /**
     * While null, the ?. chains skip the request and subscribe, so clicks only change the local
     * text and flags.
     */
    var shareHandleListener: DeviceShareApi?  = null

    // Splits the content on spaces, dropping trailing empty parts
    private fun splitWords(content: String?): Array<String>? {
        // Null content returns null, and callers then leave the content unchanged.
        content?.apply {
            val words = split(" ".toRegex())
            // Example: "a b c  " splits to [a, b, c, "", ""]; the last non-empty index is 2, so
            // slice(0..2) gives [a, b, c]; if every part is empty the index is -1 and the result
            // is an empty array.
            val index = words.indexOfLast {
                it.isNotEmpty()
            }
            return words.slice(0..index).toTypedArray()
        }
        return null
    }

    /**
     * The flag is set to true before shareDevice runs, and both callbacks reset it to false, which
     * ends the guard.
     */
    private fun onAgreeClick(position: Int, v: View) {
        Log.i(TAG, "onHandleSharedDevice let ${handledStates[position]}")
        if (handledStates.contains(position) &&
            handledStates[position] == true) {
            return
        }
        val item = messages[position]
        // Clearing the flag makes the next bind hide both buttons.
        item.showAgreeReject = false
        //重新设置文案
        val words = splitWords(item.content)
        words?.let {
            // The new text keeps words 0 and 2 of the old content around the agree and shared
            // strings; word 1 is dropped.
            item.content = context.resources.getString(R.string.system_message_i_agree) +
                           " " + it[0] + " " +
                           context.resources.getString(R.string.system_message_shared) +
                           " " + it[2]
        }
        handledStates[position] = true
        shareHandleListener?.shareDevice(item.deviceId, item.id, true, position)?.
        subscribe(
            {
                Log.i(TAG, "onHandleSharedDevice tvAccept success ")
                handledStates[position] = false
                // The row is redrawn only on success; on error the edited text and flag stay on
                // the message until a later bind shows them.
                notifyItemChanged(position)
            },
            {
                Log.i(TAG, "onHandleSharedDevice tvAccept error $it")
                handledStates[position] = false
            }
        )
    }

    /**
     * Works like onAgreeClick but uses the reject string and has no handledStates guard.
     */
    private fun onRejectClick(position: Int, v: View) {
        val item = messages[position]
        item.showAgreeReject = false
        val words = splitWords(item.content)
        words?.let {
            item.content = context.resources.getString(R.string.system_message_i_reject) +
                           " " + it[0] + " " +
                           context.resources.getString(R.string.system_message_shared) +
                           " " + it[2]
        }
        shareHandleListener?.shareDevice(item.deviceId, item.id, false, position)?.
            subscribe(
                {
                    Log.i(TAG, "onHandleSharedDevice tvRefuse success ")
                    notifyItemChanged(position)
                },
                {
                    Log.i(TAG, "onHandleSharedDevice tvRefuse error $it")
                }
            )
    }

    override fun getItemViewType(position: Int): Int {
        // With the footer enabled, the last position gets the footer type and itemCount counts it
        // after the messages.
        if (isFooterEnabled() && position + 1 == itemCount ) {
            return getFooterViewType()
        }
        return getNormalViewType()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        Log.i("LHNLHN",viewType.toString())
        // The footer holder is created only for a non-normal type while the footer is enabled; any
        // other case inflates a message row.
        if (viewType != getNormalViewType() && isFooterEnabled()) {
            val binding = RecycleViewFooterBinding.inflate(
                LayoutInflater.from(context)
            )

            return  FooterViewHolder(binding)

        } else  {
            val binding = RecycleviewSysMessageBinding.inflate(
                LayoutInflater.from(context),
            )
            return  SysMessageViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return messages.size + if (isFooterEnabled()) 1 else 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        Log.i("LHNLHN","11111 $position")
        if (holder is SysMessageViewHolder) {
            // Rows are inflated without a parent, so they get explicit params here to fill the
            // list width and wrap their height.
            val layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            holder.binding.root.layoutParams = layoutParams
            val time = DateDiffUtil.splitDateTime(messages[position].utcTime)
            holder.binding.tvTime.text = time[1] ?: ""   //Display Time
            // Position 0 always shows its date, which starts the first date group.
            if (position == 0) {        // the first item For Date
                holder.binding.tvDate.visibility = View.VISIBLE
                holder.binding.tvDate.text = time[0]?.replace("/", "-") //Display Date
            } else {
                val lastTime = DateDiffUtil.splitDateTime(messages[position - 1].utcTime)
                // Example: a message on the same date as the one above gets GONE; setting
                // visibility in every branch matters because holders are recycled.
                if (lastTime[0] != time[0]) { //Different Date
                    holder.binding.tvDate.visibility = View.VISIBLE
                    holder.binding.tvDate.text = time[0]?.replace("/", "-") //Display Date
                } else {
                    holder.binding.tvDate.visibility = View.GONE
                }
            }
            holder.binding.imageView.setImageResource(messages[position].iconRes)
            holder.binding.tvTitle.text = messages[position].title
            holder.binding.tvContent.text = messages[position].content
            // showAgreeReject takes priority over showCancel, and tvCancel is reused with
            // different text and listeners in the two cases.
            if (messages[position].showAgreeReject) {
                holder.binding.tvAccept.visibility = View.VISIBLE
                holder.binding.tvCancel.visibility = View.VISIBLE
                holder.binding.tvCancel.setText(R.string.system_message_device_reject)
                setAgreeRejectListeners(holder, position)
            } else if (messages[position].showCancel) {
                holder.binding.tvAccept.visibility = View.GONE
                holder.binding.tvCancel.visibility = View.VISIBLE
                holder.binding.tvCancel.setText(R.string.system_message_cancel_share)
                setCancelListener(holder, position)
            } else {
                holder.binding.tvAccept.visibility = View.GONE
                holder.binding.tvCancel.visibility = View.GONE
            }
            // isEmpty treats both null and "" as no state.
            if (TextUtils.isEmpty(messages[position].state)) {
                holder.binding.tvState.visibility = View.GONE
            } else {
                holder.binding.tvState.visibility = View.VISIBLE
                holder.binding.tvState.text = messages[position].state
            }

        } else if(holder  is FooterViewHolder){
            val layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            holder.binding.root.layoutParams = layoutParams
            Log.i("LHNLHN","$position 2222222")
        }
    }

    /**
     * The listeners capture the position at bind time, so they act on whatever message is at that
     * position when tapped.
     */
    private fun setAgreeRejectListeners(holder : SysMessageViewHolder , position: Int) {
        holder.binding.tvAccept.setOnClickListener {
            onAgreeClick(position, it)
        }
        holder.binding.tvCancel.setOnClickListener {
            onRejectClick(position, it)
        }
    }

    /**
     * The state text and redraw happen right away without waiting for queryShareResult, whose
     * result is only logged.
     */
    private fun onCancelClick(position: Int, v: View) {
        val item= messages[position]
        item.showCancel = false
        Log.i(TAG, "on click cancel share to ${item.receiver}")
        //取消分享
        shareHandleListener?.queryShareResult(item.deviceId, item.receiver)?.
            subscribe(
                {
                    Log.i(TAG, "cancel success")
                },
                {
                    Log.e(TAG, "cancel failed ", it)
                }
            )
        item.state = context.getString(R.string.system_message_canceled)
        notifyItemChanged(position)
    }

    private fun setCancelListener(holder: SysMessageViewHolder, position: Int) {
        holder.binding.tvCancel.setOnClickListener {
            onCancelClick(position, it)
        }
    }

    /**
     * needClear false appends the new messages after the existing ones; true replaces the list.
     */
    fun setMessages(newMessages: List<SystemMessageV2>, needClear: Boolean) {
        if (needClear) {
            messages.clear()
        }
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    /**
     * Returns the last message's utcTime, or the current time when the list is empty.
     */
    override fun getLastItemTime(): Long {
        return if (messages.isEmpty()) {
            System.currentTimeMillis()
        } else {
            messages[messages.size-1].utcTime
        }
    }

    override fun clearItems() {
        messages.clear()
        notifyDataSetChanged()
    }
}
