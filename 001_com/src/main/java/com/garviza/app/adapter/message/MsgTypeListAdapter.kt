package com.garviza.app.adapter.message

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.bean.AlarmMsgTag
import com.velravik.sdk.platform.constant.v3.message.PushMsgType

/**
 * Message type chips with several selectable at once. ALL stands alone: choosing it clears the
 * others, choosing another type drops ALL, and an empty choice falls back to ALL.
 */
class MsgTypeListAdapter : RecyclerView.Adapter<MsgTypeListAdapter.ViewHolder>() {

    private val tags = ArrayList<AlarmMsgTag>()
    private val selectedTypes = mutableSetOf(PushMsgType.ALL)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMsgTags(msgTags: List<AlarmMsgTag>) {
        tags.clear()
        tags.addAll(msgTags)
        notifyDataSetChanged()
    }

    /** The live set: callers may change it and then refresh the list. */
    fun getSelectedTypes(): MutableSet<PushMsgType> = selectedTypes

    private fun typeOf(tag: AlarmMsgTag): PushMsgType = tag.msgType ?: tag.pushType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.li_alert_msg_tag, parent, false)
        return ViewHolder(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        val type = typeOf(tag)
        holder.name.setText(tag.text)
        if (tag.leftDrawable != 0) {
            holder.icon.setImageResource(tag.leftDrawable)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
            holder.icon.setImageDrawable(null)
        }
        holder.itemView.isSelected = selectedTypes.contains(type)
        holder.itemView.setOnClickListener {
            if (type == PushMsgType.ALL) {
                selectedTypes.clear()
                selectedTypes.add(PushMsgType.ALL)
            } else {
                selectedTypes.remove(PushMsgType.ALL)
                if (!selectedTypes.remove(type)) {
                    selectedTypes.add(type)
                }
                if (selectedTypes.isEmpty()) {
                    selectedTypes.add(PushMsgType.ALL)
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = tags.size
}
