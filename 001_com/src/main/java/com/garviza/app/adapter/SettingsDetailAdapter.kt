/*
 * Shows a fixed list of four settings rows whose items are string resource IDs, added once at
 * construction. The cache-clear row can show extra text supplied through setCacheText, which
 * rebinds only that row. Row taps report the resource ID to the item click listener.
 */
package com.garviza.app.adapter

import android.content.Context
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemCommonBinding

class SettingsDetailAdapter(context: Context) :
    BaseDataBindingAdapter<RecyclerItemCommonBinding, Int>(
        context, R.layout.recycler_item_common) {
    private var cacheText : String? = null
    init {
        addItems(listOf(R.string.setting_privacy, R.string.setting_cache_clear,
            R.string.setting_connectivity_test, R.string.setting_registration_anomaly_detection))
    }

    fun setCacheText(cache : String) {
        cacheText = cache
        // The row is found by its resource ID, which init always adds.
        notifyItemChanged(data.indexOf(R.string.setting_cache_clear))
    }

    private fun bindCommonItem(
            binding: RecyclerItemCommonBinding,
            item: Int,
            holder: BaseViewHolder,
            position: Int
    ) {
        binding.firstText.setText(item)
        val dataSize = data.size
        // Every row except the last is marked selected. With four rows, positions 0 to 2 get true
        // and position 3 gets false.
        if (position < dataSize - 1) {
            binding.isSelected = true
        } else {
            binding.isSelected = false
        }
        // Null or empty cache text leaves binding.text as it was.
        if (item == R.string.setting_cache_clear && !cacheText.isNullOrEmpty()) binding.text = cacheText
        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, item)
        }
    }


    override fun bindItem(
            binding: RecyclerItemCommonBinding,
            itemData: Int,
            holder: BaseViewHolder,
            position: Int
    ) {
        bindCommonItem(binding, itemData, holder, position)
    }
}
