/*
 * Shows rows made of a title resource id and a value text, which callers supply because the list
 * starts empty. Each row gets a rounded top or bottom background by its position.
 * updateWechatStatus rewrites the value of the WeChat row in place.
 */
package com.garviza.app.adapter

import android.content.Context
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemCommonBinding

class AccountDetailAdapter(context: Context) :
    BaseDataBindingAdapter<RecyclerItemCommonBinding, Pair<Int, String>>(context, R.layout.recycler_item_common) {

    override fun bindItem(
        binding: RecyclerItemCommonBinding,
        itemData: Pair<Int, String>,
        holder: BaseViewHolder,
        position: Int
    ) {
        val (titleId, value) = itemData

        binding.firstText.setText(titleId)
        binding.text = value
        binding.isSelected = position < itemCount - 1
        binding.root.setBackgroundResource(
            if (position == 0) {
                R.drawable.shape_bg_corner_16_top
            } else if (position == itemCount - 1) {
                R.drawable.shape_bg_corner_16_bottom
            } else {
                R.color.hm_setting_group_bg_color
            }
        )
        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, holder.bindingAdapterPosition, itemData)
        }
    }


    fun updateWechatStatus(value: String) {
        // Only the first pair whose title is account_wechat is changed; if there is none, nothing
        // happens.
        val index = data.indexOfFirst { pair -> pair.first == R.string.account_wechat }
        if (index >= 0 && index < itemCount) {
            val oldItem = data[index]
            val newItem = Pair(oldItem.first, value)
            data[index] = newItem
            notifyItemChanged(index)
        }
    }

}
