package com.garviza.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import com.garviza.app.beans.TotalMessageV2
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.LayoutMsgDigestTipItemBinding
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.bumptech.glide.Glide

class DeviceMsgAbstractAdapter(val context: Context) : BaseDataBindingAdapter<LayoutMsgDigestTipItemBinding, TotalMessageV2>(
    context, R.layout.layout_msg_digest_tip_item) {
    private var listener: ItemClickListener? = null

    override fun bindItem(
        binding: LayoutMsgDigestTipItemBinding,
        itemData: TotalMessageV2,
        holder: BaseViewHolder,
        position: Int
    ) {
        val unreadCount = itemData.unreadCount
        if (unreadCount == 0) {
            binding.tvMsgNum.visibility = View.GONE
        } else {
            if (itemData.unreadCount > 99) binding.tvMsgNum.text =
                "99+" else binding.tvMsgNum.text = "${itemData.unreadCount}"
            binding.tvMsgNum.visibility = View.VISIBLE
        }
        if(unreadHidden){
            binding.tvMsgNum.visibility = View.GONE
        }
        binding.tvMsgDate.text = DateDiffUtil.formatTime(context, itemData.utcTime)
        binding.tvMsgType.text = itemData.title
        binding.tvMsgDes.text = itemData.content
        Log.i(className, "onBindViewHolder ${itemData.devIcon}")
        Glide.with(context).load(itemData.devIcon)
            .placeholder(R.drawable.icon_def_dev)
            .into(holder.binding.msgIcon)
        binding.rootLayout.setOnClickListener { listener?.onItemClick(itemData) }
    }

    fun getListener(): ItemClickListener? {
        return listener
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    private var unreadHidden = false

    @SuppressLint("NotifyDataSetChanged")
    fun hideUnread(){
        unreadHidden = true
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(v: TotalMessageV2)
    }
}
